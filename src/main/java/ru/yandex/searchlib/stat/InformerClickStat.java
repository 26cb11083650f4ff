/*
 * Reports a click on a named informer for a given UI kind.
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;

public interface InformerClickStat {
    void reportClick(@NonNull final String kind, @NonNull String informerName);
}
