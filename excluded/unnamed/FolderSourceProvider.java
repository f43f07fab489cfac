package unnamed;

import de.prinomex.wallpaperChanger.settings.AddFolder;

public final class FolderSourceProvider implements Function0 {
    public final byte variant;
    public final AddFolder folder;

    public FolderSourceProvider(AddFolder folder, byte variant) {
        this.variant = variant;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the store, 1 the factory, and any other value the extras.
        switch (variant) {
            case 0:
                return folder.viewModelStore();
            case 1:
                return folder.viewModelFactory();
            default:
                return folder.viewModelExtras();
        }
    }
}
