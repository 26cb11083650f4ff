/*
 * Decides, for a given informer id, whether the bar should be shown.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

public interface ShowBarChecker {
    boolean shouldShowBar(@NonNull String informerId);
}
