/*
 * Registers a deep link handler under an informer's name; both arguments must be non-null.
 */
package ru.yandex.searchlib.deeplinking;

import androidx.annotation.NonNull;

public interface InformerDeepLinkHandlerManager {

    void registerInformerHandler(@NonNull String informerName,
                                 @NonNull InformerDeepLinkHandler handler);
}
