// Stand-in for com.google.android.apps.muzei:muzei-api ProviderClient (only the members called).
package com.google.android.apps.muzei.api.provider;

import android.net.Uri;

public interface ProviderClient {
    Uri getContentUri();

    String getAuthority();
}
