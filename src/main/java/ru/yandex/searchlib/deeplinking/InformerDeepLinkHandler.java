/*
 * Declares a single callback that handles the data URI of an informer widget within a given
 * context.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

public interface InformerDeepLinkHandler {
    void handle(@NonNull Context context,
                @NonNull Uri informerWidgetData);
}
