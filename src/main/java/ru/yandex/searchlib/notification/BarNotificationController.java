/*
 * Posts the search bar as a single notification. showBar records the fixed id as the last posted
 * one and hands the old and new ids to cancelNotifications. It then loads informer data, builds
 * the notification through the creator with a renderer chosen by theme, and shows it. The theme
 * and device checks are separate methods so tests can replace them.
 */
package ru.yandex.searchlib.notification;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.voice.VoiceEngine;

class BarNotificationController extends NotificationController {

    @NonNull
    private final NotificationCreator creator;

    @NonNull
    private final BarSettings settings;

    @NonNull
    private final InformersSettings informersSettings;

    @NonNull
    private final TrendSettings trendSettings;

    @NonNull
    private final VoiceEngine voiceEngine;

    @NonNull
    private final InformersUpdater informersUpdater;
    @NonNull
    private final UiConfig uiConfig;
    @NonNull
    private final NotificationConfig notificationConfig;

    BarNotificationController(@NonNull NotificationCreator notificationCreator,
                              @NonNull NotificationPreferences notificationPreferences,
                              @NonNull BarSettings barSettings,
                              @NonNull InformersSettings informersSettings,
                              @NonNull TrendSettings trendSettings,
                              @NonNull ClidManager clidManager,
                              @NonNull VoiceEngine voiceEngine,
                              @NonNull InformersUpdater informersUpdater,
                              @NonNull UiConfig uiConfig,
                              @NonNull NotificationConfig notificationConfig,
                              @NonNull LocalPreferencesHelper localPreferencesHelper) {
        super(notificationPreferences, clidManager, informersUpdater, localPreferencesHelper);
        this.creator = notificationCreator;
        this.settings = barSettings;
        this.informersSettings = informersSettings;
        this.trendSettings = trendSettings;
        this.voiceEngine = voiceEngine;
        this.informersUpdater = informersUpdater;
        this.uiConfig = uiConfig;
        this.notificationConfig = notificationConfig;
    }

    /**
     * Loads informer data synchronously before building, which is why this runs on a worker
     * thread; the creator receives every setting this controller holds.
     */
    @NonNull
    @WorkerThread
    private Notification createNotification(@NonNull final Context context,
                                            @NonNull final NotificationCreator notificationCreator,
                                            @NonNull final NotificationRenderer<SearchBarViewModel> notificationRenderer,
                                            @NonNull final NotificationDeepLinkBuilder deepLinkBuilder,
                                            @Nullable final SearchBarViewModel viewModel,
                                            @Nullable final String sortKey) throws NotificationRenderingException {
        final Map<String, InformerData> informers =
                informersUpdater.loadInformersData(context);
        Notification notification = notificationCreator.createNotification(context, informers, voiceEngine, notificationConfig, settings, informersSettings, trendSettings, notificationRenderer, deepLinkBuilder, uiConfig, viewModel, sortKey);
        // FLAG_NO_CLEAR keeps the bar from being removed by the user's clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        return notification;
    }

    @Override
    @WorkerThread
    protected void showBar(@NonNull final Context context) {
        final LocalPreferences preferences = getPreferencesHelper().getMigratedPreferences();
        // The ids posted last time are read before being overwritten, so they can still be passed
        // to cancelNotifications.
        final Set<Integer> oldNotificationIds = preferences.getLastPostedNotificationIds();
        // The bar always uses this one id, which matches the id passed to showNotification below.
        final List<Integer> notificationIds = Collections.singletonList(19810816);
        preferences.setLastPostedNotificationIds(notificationIds);
        cancelNotifications(context, oldNotificationIds, notificationIds);
        try {
            // A null view model and sort key make the creator build its own view model and leave
            // the sort key unset.
            Notification notification = createNotification(context, creator, createRenderer(context), new NotificationDeepLinkBuilder(), null, null);
            showNotification(context, notification, "SEARCHLIB_BAR", 19810816);
        } catch (NotificationRenderingException e) {
            // On a rendering failure nothing is posted, but the new id list has already been
            // stored.
            Log.error("[SL:BarNotificationController]", "Could not show notification", e);
        }
    }


    @NonNull
    @VisibleForTesting
    String getThemeName(@NonNull final Context context) {
        boolean darkTheme = isDarkTheme(context);
        Integer deviceThemeId = getDeviceThemeId();
        // The light theme is chosen only when the system is not dark and the device theme id is
        // exactly 12; the null check keeps unboxing from failing. E.g. not dark with 12 gives
        // light, dark with 12 gives dark, and not dark with null gives dark.
        boolean isWhiteMiuiTheme = !darkTheme && deviceThemeId != null && deviceThemeId == 12;
        return (isWhiteMiuiTheme ? "light" : "dark");
    }

    @NonNull
    protected NotificationRenderer<SearchBarViewModel> createRenderer(@NonNull final Context context) {
        // The renderer provider receives only the theme name, "light" or "dark".
        return NotificationRendererProvider.createRenderer(getThemeName(context));
    }

    @Nullable
    @VisibleForTesting
    Integer getDeviceThemeId() {
        // Kept overridable so tests can substitute the device theme id.
        return DeviceUtils.getMiuiVersion();
    }

    @VisibleForTesting
    boolean isDarkTheme(@NonNull Context context) {
        // Overridable for tests, like getDeviceThemeId.
        return DeviceUtils.isDarkTheme(context);
    }
}
