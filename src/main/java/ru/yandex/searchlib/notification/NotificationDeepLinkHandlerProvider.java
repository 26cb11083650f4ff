/*
 * Creates a deep-link handler bound to the given listener.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.deeplinking.BaseNotificationDeepLinkHandler;

public interface NotificationDeepLinkHandlerProvider {

    @NonNull
    BaseNotificationDeepLinkHandler createHandler(@NonNull BaseNotificationDeepLinkHandler.HandlerListener listener);
}
