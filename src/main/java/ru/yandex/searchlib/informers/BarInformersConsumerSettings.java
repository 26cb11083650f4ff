/*
 * Chooses between two informer settings each time it is queried: a NoInformersSettings fallback,
 * and a combination of informer, bar, notification and trend settings. The combination is used
 * only while app notifications and the searchlib channel are allowed, the notification preferences
 * report notifications enabled, and the given clid equals the clid manager's active bar
 * application. Nothing is cached, so each isEnabled or isInformerEnabled call re-reads all these
 * conditions.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.notification.BarSettings;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationUtils;

public class BarInformersConsumerSettings implements InformersSettings {

    @NonNull
    private final Context context;
    @NonNull
    private final InformersSettings noInformersSettings;
    @NonNull
    private final InformersSettings barInformersSettings;
    @NonNull
    private final NotificationPreferences preferences;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final String clid;

    /**
     * Private so instances come from create, which builds both delegate settings.
     */
    @VisibleForTesting
    private BarInformersConsumerSettings(@NonNull final Context context,
                                         @NonNull final InformersSettings noInformersSettings,
                                         @NonNull final InformersSettings barInformersSettings,
                                         @NonNull final NotificationPreferences preferences,
                                         @NonNull final ClidManager clidManager,
                                         @NonNull final String clid) {
        this.context = context;
        this.noInformersSettings = noInformersSettings;
        this.barInformersSettings = barInformersSettings;
        this.preferences = preferences;
        this.clidManager = clidManager;
        this.clid = clid;
    }

    @NonNull
    public static BarInformersConsumerSettings create(@NonNull final Context context,
                                                      @NonNull final InformersSettings informersSettings,
                                                      @NonNull final TrendSettings trendSettings,
                                                      @NonNull final BarSettings barSettings,
                                                      @NonNull final NotificationConfig config,
                                                      @NonNull final NotificationPreferences preferences,
                                                      @NonNull final ClidManager clidManager,
                                                      @NonNull final String clid) {
        // Both delegates are built up front; selectSettings only picks between them.
        final InformersSettings noInformersSettings = new NoInformersSettings();
        final InformersSettings barInformersSettings = new BarWithInformersSettings(
                informersSettings, barSettings, config, trendSettings);
        return new BarInformersConsumerSettings(
                context, noInformersSettings, barInformersSettings, preferences, clidManager, clid);
    }

    @NonNull
    private InformersSettings selectSettings() {
        // Starts from the fallback and switches only when both checks pass, e.g. notifications
        // allowed but another application active still gives the fallback.
        InformersSettings result = noInformersSettings;
        if (!isNotificationsBlocked() && isClidActive()) {
            result = barInformersSettings;
        }
        return result;
    }

    private boolean isClidActive() {
        boolean result = false;
        try {
            // The preference check runs first, so the clid manager is asked only when
            // notifications are enabled; an interrupt during that call is swallowed and yields
            // false, which selects the fallback.
            result = preferences.isNotificationEnabled()
                    && clid.equals(clidManager.getActiveBarApplication());
        } catch (InterruptedException ignored) {
        }
        return result;

    }

    @VisibleForTesting
    private boolean isNotificationsBlocked() {
        // Counts as blocked when notifications are off for the app as a whole or the fixed
        // searchlib_channel is reported disabled.
        return !NotificationUtils.areNotificationsEnabled(context)
                || !NotificationUtils.isChannelEnabledOrLegacy(context, "searchlib_channel");
    }

    @Override
    public boolean isEnabled() {
        // Choosing the delegate on every call means a change in notification or clid state takes
        // effect on the next query.
        return selectSettings().isEnabled();
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String informerId) {
        return selectSettings().isInformerEnabled(informerId);
    }
}
