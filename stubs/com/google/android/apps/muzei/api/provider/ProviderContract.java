// Stand-in for com.google.android.apps.muzei:muzei-api ProviderContract.getProviderClient.
package com.google.android.apps.muzei.api.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class ProviderContract {
    private ProviderContract() {
    }

    public static ProviderClient getProviderClient(Context context,
            Class<? extends MuzeiArtProvider> provider) {
        final String authority;
        try {
            authority = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, provider), 0).authority;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("Invalid MuzeiArtProvider: " + provider, e);
        }
        final Uri contentUri = new Uri.Builder().scheme("content").authority(authority).build();
        // The returned client only reports the URI and authority; the library's client also adds
        // and sets artwork.
        return new ProviderClient() {
            @Override
            public Uri getContentUri() {
                return contentUri;
            }

            @Override
            public String getAuthority() {
                return authority;
            }
        };
    }
}
