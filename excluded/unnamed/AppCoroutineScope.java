package unnamed;

public abstract class AppCoroutineScope {
    /**
     * One scope shared across the app, created when this class is first loaded.
     */
    public static final i70 scope = zp1.d(q71.v(yp1.c(), yg0.a));
}
