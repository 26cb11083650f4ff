/*
 * Thin wrapper that restarts the notification through NotificationStarterHelper for a given caller
 * package, which may be null. It keeps only the application context, not the context passed in.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.notification.NotificationStarterHelper;

class NotificationStarterInteractor {
    @NonNull
    final Context appContext;

    NotificationStarterInteractor(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }

    final void startNotification(@Nullable String callerPackage) {
        NotificationStarterHelper.restartOnApplicationChanged(appContext, callerPackage);
    }
}
