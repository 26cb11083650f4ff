/*
 * Contract for the bar component: it registers notification deep links, builds or returns a
 * notification controller, and may adjust bar settings before they are used.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibComponent;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;

public interface BarComponent extends SearchLibComponent {
    void registerDeepLinks(@NonNull DeepLinkHandlerManager deepLinkHandlerManager, @NonNull NotificationDeepLinkHandlerProvider provider);
    @NonNull
    NotificationController createController();
    @NonNull
    NotificationController getNotificationController();
    @NonNull
    BarSettings applySettings(@NonNull final BarSettings barSettings);
}
