package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.deeplinking.BaseNotificationDeepLinkHandler;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;

/**
 * Default bar wiring. It registers the notification deep link handler, builds a
 * BarNotificationController from the shared SearchLibInternalCommon instances, and leaves settings
 * unchanged.
 */
public class DefaultBarComponent implements BarComponent {

    @Override
    public void registerDeepLinks(@NonNull final DeepLinkHandlerManager deepLinkHandlerManager, @NonNull NotificationDeepLinkHandlerProvider notificationDeepLinkHandlerProvider) {
        // The handler gets a no-op listener, so handling a link triggers no extra callback.
        BaseNotificationDeepLinkHandler.HandlerListener emptyListener =
                new BaseNotificationDeepLinkHandler.HandlerListener.EmptyListener();
        BaseNotificationDeepLinkHandler notificationDeepLinkHandler =
                notificationDeepLinkHandlerProvider.createHandler(emptyListener);
        // Links under the "notification" key are routed to this handler.
        deepLinkHandlerManager.register("notification", notificationDeepLinkHandler);
    }

    @NonNull
    @Override
    public NotificationController createController() {
        // Each call builds a new controller and creator. All dependencies come from
        // SearchLibInternalCommon.
        return new BarNotificationController(
                new BarNotificationCreator(),
                SearchLibInternalCommon.getNotificationPreferences(),
                SearchLibInternalCommon.getBarSettings(),
                SearchLibInternalCommon.getDefaultInformersSettings(),
                SearchLibInternalCommon.getTrendSettings(),
                SearchLibInternalCommon.getClidManager(),
                SearchLibInternalCommon.getVoiceEngine(),
                SearchLibInternalCommon.getInformersUpdater(),
                SearchLibInternalCommon.getUiConfig(),
                SearchLibInternalCommon.getNotificationConfig(),
                SearchLibInternalCommon.getLocalPreferencesHelper()
        );
    }

    @NonNull
    @Override
    public BarSettings applySettings(@NonNull BarSettings settings) {
        // Settings are returned exactly as given.
        return settings;
    }
}
