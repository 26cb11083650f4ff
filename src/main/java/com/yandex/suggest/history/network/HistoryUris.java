/*
 * Groups the four history endpoints: deleting one text, clearing all history, exporting and
 * importing. The constructor is private, so DEFAULT is the only instance. It copies the SuggestSdk
 * Uri references once, when this class is initialized, so later reassignment of those fields does
 * not reach it.
 */
package com.yandex.suggest.history.network;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestSdk;

/**
 * Endpoints of the user history requests.
 */
final class HistoryUris {

    @NonNull
    static final HistoryUris DEFAULT = new HistoryUris(
            SuggestSdk.deleteTextUri,
            SuggestSdk.clearHistoryUri,
            SuggestSdk.exportUserHistoryUri,
            SuggestSdk.importUserHistoryUri);

    @NonNull
    final Uri deleteUri;
    @NonNull
    final Uri deleteAllUri;
    @NonNull
    final Uri exportUri;
    @NonNull
    final Uri importUri;

    private HistoryUris(@NonNull final Uri deleteUri, @NonNull final Uri deleteAllUri,
                        @NonNull final Uri exportUri, @NonNull final Uri importUri) {
        this.deleteUri = deleteUri;
        this.deleteAllUri = deleteAllUri;
        this.exportUri = exportUri;
        this.importUri = importUri;
    }
}
