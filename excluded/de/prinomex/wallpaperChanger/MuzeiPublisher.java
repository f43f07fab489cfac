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

import unnamed.a13;
import unnamed.no1;
import unnamed.qi2;
import unnamed.ql;
import unnamed.sl;
import unnamed.vm;
import unnamed.xb;

public abstract class MuzeiPublisher {

    /**
     * Publishes one file as the only artwork, then triggers a sync job and a broadcast. Null input
     * returns before anything happens.
     */
    public static void publishArtwork(final Context context, String uriString) {
        if (uriString == null) {
            return;
        }
        String name =
                uriString.substring(
                        a13.L(6, uriString, "/") + 1, a13.L(6, uriString, "."));
        Uri uri = Uri.fromFile(new File(uriString));
        Object contract = vm.l;
        ql muzeiArtworkClient = no1.l(context, MuzeiService.class);
        ContentResolver contentResolver = ((Context) muzeiArtworkClient.d).getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri uri1 = (Uri) muzeiArtworkClient.b;
        operations.add(
                ContentProviderOperation.newInsert(uri1)
                        .withValues(
                                createArtwork(
                                        uriString,
                                        name,
                                        uriString,
                                        null,
                                        uri,
                                        null
                                        ))
                        .build());
        // Deletes every row except the one just inserted. The back reference fills selection
        // argument 0 with the ID from result 0, so this must stay after the insert.
        operations.add(
                ContentProviderOperation.newDelete(uri1)
                        .withSelection(
                                BaseColumns._ID + " != ?", new String[1])
                        .withSelectionBackReference(0, 0)
                        .build());
        // Any failure of the batch is swallowed, and the sync job and broadcast below still run.
        try {
            String authority = (String) muzeiArtworkClient.c;
            ContentProviderResult[] results = contentResolver.applyBatch(authority, operations);
            Uri newArtworkUri = results[0].uri;
        } catch (Exception ignored) {}

        MuzeiService.ServiceEntryPoint entryPoint =
                (MuzeiService.ServiceEntryPoint) xb.u(context, MuzeiService.ServiceEntryPoint.class);
        qi2.x(sl.a, null, null, new SyncWallpaperJob(entryPoint, uriString, null), 3);
        // setPackage limits delivery to that one package.
        context.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
            .setPackage("net.nurik.roman.muzei"));
    }

    /**
     * Builds one artwork row. Null arguments are stored as explicit nulls. persistentUri must not
     * be null, because toString is called on it.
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
