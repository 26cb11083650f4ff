package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;

/**
 * Gives the srv name the suggest requests are sent with.
 */
public interface SuggestSrvProvider {

    @NonNull
    String getSrv();
}
