/*
 * Callbacks bound to the Wallpapers screen, one per type byte, each returning Unit. The picker
 * types launch the system photo picker limited to images. The folder path first checks storage
 * access. When access is missing, it stores the AddFolder action in pendingAction and then asks
 * for access through a dialog or a permission launcher.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.settings.AddFolder;
import de.prinomex.wallpaperChanger.settings.Wallpapers;

/**
 * Type 0 picks one image and type 1 picks several. Type 2 runs type 3 behind the storage
 * permission, type 3 opens AddFolder for the current album, and any other type runs the host
 * controller.
 */
public final class WallpapersAction implements Function0<Unit> {
    public final byte type;
    public final Wallpapers wallpapers;

    public WallpapersAction(Wallpapers wallpapers, byte type) {
        this.type = type;
        this.wallpapers = wallpapers;
    }

    @Override
    public final Unit invoke() {
        switch (this.type) {
            case 0:
                // The null argument means no launch options; the picked image is delivered to the
                // launcher's own result callback.
                this.wallpapers.singlePickLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build(), null);
                return Unit.INSTANCE;
            case 1:
                this.wallpapers.multiPickLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build(), null);
                return Unit.INSTANCE;
            case 2: {
                Wallpapers context = this.wallpapers;
                WallpapersAction action = new WallpapersAction(context, (byte) 3);
                // With the permission granted the AddFolder action runs at once.
                if (ContextCompat.checkSelfPermission(context, Permissions.storagePermission()) == PackageManager.PERMISSION_GRANTED) {
                    action.invoke();
                } else {
                    // The action is stored before any dialog or launch, so it is in place
                    // whichever of the three request paths below is taken.
                    context.pendingAction = action;
                    // On API 34 and later with only user-selected media access, full access is
                    // asked for through the app's system settings instead.
                    if (Build.VERSION.SDK_INT >= 34
                            && ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                        PermissionDialogs.askForFullAccess(context, R.string.permission_storage_select_all, context.fullAccessLauncher);
                    } else {
                        // Android reports true here after the user has already denied the request,
                        // so a rationale is shown before asking again.
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Permissions.storagePermission());
                        ActivityResultLauncher launcher = context.storagePermissionLauncher;
                        if (showRationale) {
                            // The rationale dialog receives the launcher and the permission list
                            // so that it can start the same request; otherwise the request is
                            // launched directly.
                            PermissionDialogs.showRationale(context, R.string.permission_storage_rationale, launcher, Permissions.requestedPermissions());
                        } else {
                            launcher.launch(Permissions.requestedPermissions(), null);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ActivityResultLauncher launcher = this.wallpapers.addFolderLauncher;
                // The album id travels as the "album" extra, and the result comes back through
                // addFolderLauncher.
                Intent intent = new Intent(this.wallpapers, AddFolder.class).putExtra("album", this.wallpapers.albumId);
                launcher.launch(intent, null);
                return Unit.INSTANCE;
            }
            default: {
                // Every type outside 0 to 3 reaches this branch.
                this.wallpapers.controller.run();
                return Unit.INSTANCE;
            }
        }
    }
}
