/*
 * Supplies the NotificationStarter for a given context; implementations must not return null.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;

import androidx.annotation.NonNull;

public interface NotificationStarterProvider {
    @NonNull
    NotificationStarter getStarter(@NonNull Context context);
}
