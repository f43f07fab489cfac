package unnamed;

/**
 * The products of the billing dialog, in the order of its spinner: the albums product, then the
 * three donations.
 */
public final class ComponentLookup {
    public static final String ALBUMS_PRODUCT = "com.example.wallpaperchanger.billing.albums";

    public static final String[] PRODUCTS = {ALBUMS_PRODUCT, "one_donation", "two_donation", "five_donation"};

    private ComponentLookup() {
    }
}
