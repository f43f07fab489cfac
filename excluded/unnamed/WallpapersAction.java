package unnamed;

import android.content.Intent;
import android.os.Build;

import de.prinomex.wallpaperChanger.settings.AddFolder;
import de.prinomex.wallpaperChanger.settings.Wallpapers;

/**
 * Type 0 picks files and type 1 picks a directory. Type 2 runs type 3 behind the storage
 * permission, type 3 opens AddFolder for the current album, and any other type runs the host
 * controller.
 */
public final class WallpapersAction implements Function0 {
    public final byte type;
    public final Wallpapers wallpapers;

    public WallpapersAction(Wallpapers wallpapers, byte b) {
        this.type = b;
        this.wallpapers = wallpapers;
    }

    @Override
    public final Object a() {
        switch (this.type) {
            case 0:
                this.wallpapers.filePicker.launch(PickerRequests.imageRequest(), null);
                return Unit.a;
            case 1:
                this.wallpapers.directoryPicker.launch(PickerRequests.imageRequest(), null);
                return Unit.a;
            case 2: {
                int stable = Wallpapers.stableFlag;
                Wallpapers context = this.wallpapers;
                WallpapersAction action = new WallpapersAction(context, (byte) 3);
                // 0 is the granted result, so the AddFolder action runs at once.
                if (ContextPermissions.check(context, Permissions.storagePermission()) == 0) {
                    action.a();
                } else {
                    // The type-3 action is kept on the activity while permission is still being
                    // requested.
                    context.scrollState = action;
                    // On API 34 and later with only user-selected media access, full access is
                    // requested through the image picker instead.
                    if (Build.VERSION.SDK_INT >= 34
                            && ContextPermissions.check(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                        PermissionDialogs.askForFullAccess(context, 2131755378, context.imagePicker);
                    } else {
                        boolean showRationale = FutureAwaiter.shouldShowRationale(context, Permissions.storagePermission());
                        ResultLauncher launcher = context.albumPicker;
                        // Shows the rationale dialog before the system request when the platform
                        // asks for it.
                        if (showRationale) {
                            PermissionDialogs.showRationale(context, 2131755377, launcher, Permissions.requestedPermissions());
                        } else {
                            launcher.launch(Permissions.requestedPermissions(), null);
                        }
                    }
                }
                return Unit.a;
            }
            case 3: {
                ResultLauncher launcher = this.wallpapers.cropLauncher;
                Intent intent = new Intent(this.wallpapers, AddFolder.class).putExtra("album", this.wallpapers.albumId);
                launcher.launch(intent, null);
                return Unit.a;
            }
            default: {
                int stable = Wallpapers.stableFlag;
                this.wallpapers.getHost().getController().run();
                return Unit.a;
            }
        }
    }
}
