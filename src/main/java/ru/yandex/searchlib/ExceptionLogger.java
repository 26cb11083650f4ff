/*
 * Callback that reports a throwable to whatever sink the implementation chooses.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

public interface ExceptionLogger {
    void logException(@NonNull Throwable throwable);
}
