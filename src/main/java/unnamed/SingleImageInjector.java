package unnamed;

import de.prinomex.wallpaperChanger.settings.SingleImage;

/** Hilt's SingleImage_GeneratedInjector. */
public interface SingleImageInjector {
    void injectSingleImage(SingleImage singleImage);
}
