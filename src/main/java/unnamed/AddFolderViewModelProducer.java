package unnamed;

import de.prinomex.wallpaperChanger.settings.AddFolder;

import kotlin.jvm.functions.Function0;

public final class AddFolderViewModelProducer implements Function0 {
    public final byte variant;
    public final AddFolder activity;

    public AddFolderViewModelProducer(AddFolder activity, byte variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the factory, 1 the store, and any other value the extras: AddFolder
        // passes variant 1 as the store producer and variant 0 as the factory producer.
        switch (variant) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
