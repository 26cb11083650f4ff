/*
 * Builds the Android intents that QR actions launch. These are view intents around a Uri, view
 * intents around Uris that UriUtils derives from a string, and a search intent that carries a
 * query.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

class IntentUtils {

    @NonNull
    static Intent createViewIntent(@NonNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        return intent;
    }

    @NonNull
    public static Intent createViewIntentForUrl(@NonNull String url) {
        return createViewIntent(UriUtils.telUri(url));
    }

    @NonNull
    public static Intent createViewIntentForAddress(@NonNull String address) {
        return createViewIntent(UriUtils.playStoreUri(address));
    }

    @NonNull
    public static Intent createSearchIntent(@NonNull String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        // The query goes in an extra keyed "query" and no data Uri is set; launchStoreFallback
        // passes a Uri scheme here as the query.
        intent.putExtra("query", query);
        return intent;
    }
}
