/*
 * Publishes one image file as the only artwork of this app's Muzei art provider, MuzeiService.
 * publishArtwork inserts a row for the file and deletes every other row in one batch. It then
 * starts a background job with the service entry point and the path, and finally sends a broadcast
 * to the Muzei package. createArtwork builds the values for the inserted row.
 */
package de.prinomex.wallpaperChanger;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.BaseColumns;

import java.io.File;
import java.util.ArrayList;

import com.google.android.apps.muzei.api.provider.ProviderClient;
import com.google.android.apps.muzei.api.provider.ProviderContract;

import dagger.hilt.android.EntryPointAccessors;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public abstract class MuzeiPublisher {

    public static void publishArtwork(final Context context, String path) {
        if (path == null) {
            return;
        }
        // The title is the file name between the last slash and the last dot, e.g.
        // "/pics/a/sea.jpg" gives "sea".
        String name =
                path.substring(
                        path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        // The file URI becomes the artwork's persistent URI, and the path itself serves as both
        // token and byline.
        Uri fileUri = Uri.fromFile(new File(path));
        ProviderClient muzeiArtworkClient = ProviderContract.getProviderClient(context, MuzeiService.class);
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri contentUri = muzeiArtworkClient.getContentUri();
        // Operation 0 inserts the row, and its result carries the new row's URI, which the delete
        // below refers back to.
        operations.add(
                ContentProviderOperation.newInsert(contentUri)
                        .withValues(
                                createArtwork(
                                        path,
                                        name,
                                        path,
                                        null,
                                        fileUri,
                                        null
                                        ))
                        .build());
        // The single selection argument starts empty, and withSelectionBackReference(0, 0) fills
        // it with the ID from operation 0's result. This removes every row except the one just
        // inserted, e.g. inserting ID 7 deletes all rows with _ID != 7.
        operations.add(
                ContentProviderOperation.newDelete(contentUri)
                        .withSelection(
                                BaseColumns._ID + " != ?", new String[1])
                        .withSelectionBackReference(0, 0)
                        .build());
        // Both operations go through one applyBatch call. Any exception is swallowed, and the job
        // and broadcast below still run.
        try {
            String authority = muzeiArtworkClient.getAuthority();
            contentResolver.applyBatch(authority, operations);
        } catch (Exception ignored) {}

        MuzeiService.ServiceEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(context, MuzeiService.ServiceEntryPoint.class);
        // GlobalScope ties the job to no caller's lifecycle. The job gets the entry point looked
        // up from the application and the same path.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncWallpaperJob(entryPoint, path, null));
        // setPackage limits delivery to the Muzei package.
        context.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
            .setPackage("net.nurik.roman.muzei"));
    }

    /**
     * Maps the arguments to the provider's columns. Null attribution and metadata are stored as
     * nulls, while persistentUri must be non-null because toString is called on it.
     */
    private static ContentValues createArtwork(
            String token,
            String title,
            String byline,
            String attribution,
            Uri persistentUri,
            String metadata) {
        ContentValues values = new ContentValues();
        values.put("token", token);
        values.put("title", title);
        values.put("byline", byline);
        values.put("attribution", attribution);
        values.put("persistent_uri", persistentUri.toString());
        values.put("metadata", metadata);
        return values;
    }
}
