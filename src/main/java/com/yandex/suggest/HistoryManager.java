package com.yandex.suggest;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Adds queries to the search history of one user.
 */
public interface HistoryManager {

    @AnyThread
    void append(@NonNull String text);
}
