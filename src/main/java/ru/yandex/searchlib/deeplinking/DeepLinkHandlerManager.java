package ru.yandex.searchlib.deeplinking;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Maps a deep link authority to a single handler. Lookups go by the URI's authority.
 */
public interface DeepLinkHandlerManager {
    /**
     * Зарегистрировать обработчик диплинков по authority
     *
     * @param authority   authority поддерживаемых диплинков
     * @param deepLinkHandler обработчик диплинков
     */
    void register(@Nullable String authority, @NonNull DeepLinkHandler deepLinkHandler);

    /**
     * Найти зарегистрированный обработчик диплинков или null
     *
     * @param uri исходный диплинк
     * @return обработчик, если зарегистрирован, или null
     */
    @Nullable
    DeepLinkHandler findHandler(@NonNull Uri uri);
}
