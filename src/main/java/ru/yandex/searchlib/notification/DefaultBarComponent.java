/*
 * Default bar component. It registers the notification deep link handler, builds a
 * BarNotificationController from the global SearchLibInternalCommon accessors, and keeps one
 * lazily created controller. It adds no installer and leaves bar settings unchanged.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.ComponentInstaller;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.deeplinking.BaseNotificationDeepLinkHandler;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.MetricaLogger;

public class DefaultBarComponent implements BarComponent {

    /**
     * Null until getNotificationController first runs; guarded by this object's monitor.
     */
    @Nullable
    private NotificationController notificationController;

    @Override
    public void registerDeepLinks(@NonNull final DeepLinkHandlerManager deepLinkHandlerManager, @NonNull NotificationDeepLinkHandlerProvider notificationDeepLinkHandlerProvider) {
        // The handler is created through the provider with an EmptyListener instance.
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
        // Returns a new controller on every call, each reading the current global settings and
        // services; getNotificationController is the cached path.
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
    public synchronized NotificationController getNotificationController() {
        if (notificationController == null) {
            notificationController = createController();
        }
        return notificationController;
    }

    /**
     * The bar is installed by InstallManager itself, so this component adds no installer.
     */
    @NonNull
    @Override
    public ComponentInstaller createInstaller(@NonNull final Context context,
                                              @NonNull final ClidManager clidManager,
                                              @NonNull final NotificationPreferences notificationPreferences,
                                              @NonNull final LocalPreferencesHelper localPreferencesHelper,
                                              @NonNull final MetricaLogger logger) {
        return ComponentInstaller.EMPTY;
    }

    /**
     * Returns the given settings object as is, without wrapping or copying.
     */
    @NonNull
    @Override
    public BarSettings applySettings(@NonNull BarSettings settings) {
        return settings;
    }
}
