/*
 * Upgrades the stored preferences format on first access, before handing out LocalPreferences. The
 * stored prefs version selects the first migration step. The steps copy install time, uuid,
 * informer values and splash count from older preference files into the settings file, and then
 * version 4 is written. Double-checked locking on a volatile flag keeps the steps to one run per
 * helper, even when several threads call getMigratedPreferences together. isFreshInstall is
 * captured in the constructor, before migration rewrites the version.
 */
package ru.yandex.searchlib.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import ru.yandex.common.clid.CommonPreferences;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.compat.LocalPreferencesMigration;
import ru.yandex.searchlib.notification.NotificationPreferences;

/**
 * Helper class to create {@link LocalPreferences} that has migrated format.
 */
public class LocalPreferencesHelper {

    @NonNull
    private final LocalPreferences localPreferences;

    @NonNull
    private final Context context;

    private volatile boolean initialized = false;

    /**
     * Read before any migration runs, so it still reflects the original version 0 after
     * getMigratedPreferences has written 4.
     */
    private final boolean isFreshInstall;

    public LocalPreferencesHelper(@NonNull Context context,
            @NonNull LocalPreferences localPreferences)
    {
        this.context = context;
        this.localPreferences = localPreferences;
        isFreshInstall = localPreferences.getPrefsVersion() == 0;
    }

    /**
     * Calling getMigratedPreferences here runs the migration as a side effect if it has not run
     * yet. The result is true only when no startup version has been saved and the file started at
     * version 0.
     */
    public boolean isMigrationNeeded() {
        return getMigratedPreferences().isFirstStart() && isFreshInstall;
    }

    /**
     * @return Updated preferences
     */
    @NonNull
    public LocalPreferences getMigratedPreferences() {
        // The unlocked check avoids locking once migration is done. The second check inside the
        // lock stops a thread that was waiting from repeating the steps.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    LocalPreferencesMigration localPreferencesMigration
                            = new LocalPreferencesMigration(context);
                    LocalPreferences localPreferences = this.localPreferences;
                    // Each step falls through, so all steps after the stored version are applied
                    switch (localPreferences.getPrefsVersion()) {
                        case 0: {
                            SharedPreferences clidPrefs = localPreferencesMigration.context
                                    .getSharedPreferences("clid", Context.MODE_PRIVATE);
                            // Copied only when the old key exists, so an absent value does not
                            // overwrite the install time with 0.
                            if (clidPrefs.contains("time")) {
                                localPreferences.setInstallTime(clidPrefs.getLong("time", 0L));
                            }
                        }
                        case 1: {
                            SharedPreferences settingsPrefs = localPreferencesMigration.context
                                    .getSharedPreferences("settings", Context.MODE_PRIVATE);
                            if (settingsPrefs.contains("uuid")) {
                                String uuid = settingsPrefs.getString("uuid", null);
                                // Null or empty uuids are skipped, so getUuid stays null instead
                                // of returning an empty string.
                                if (!TextUtils.isEmpty(uuid)) {
                                    localPreferences.setUuid(uuid);
                                }
                            }
                        }
                        case 2:
                            // When the bar is hidden, no informer data is copied, but case 3 still
                            // runs.
                            if (!SearchLibInternalCommon.isBarHidden()) {
                                CommonPreferences oldPreferences = NotificationPreferences
                                        .createCommonPreferences(localPreferencesMigration.context);
                                // A value stored under an unexpected type throws
                                // ClassCastException. It is logged, the remaining informer copies
                                // in this block are skipped, and migration still goes on to case
                                // 3.
                                try {
                                    InformersDataPreferences informersDataPreferences
                                            = localPreferences.getInformersDataPreferences();
                                    Pattern pattern = Pattern.compile("\\d+(\\D?)(\\d*)");
                                    LocalPreferencesMigration.migrateFormattedRates(informersDataPreferences,
                                            pattern, oldPreferences, 0);
                                    LocalPreferencesMigration.migrateFormattedRates(informersDataPreferences,
                                            pattern, oldPreferences, 1);
                                    informersDataPreferences.setDataInvalid(
                                            oldPreferences.getBoolean("yandex_bar_data_invalid", false));
                                    informersDataPreferences.setCurrentUpdateInterval(
                                            oldPreferences.getLong("bar_current_update_interval", -1L));
                                    informersDataPreferences.setScheduledUpdateTime(
                                            oldPreferences.getLong("bar_scheduled_update_time", -1L));
                                    // These deprecated setters apply at once. A non-null currency
                                    // written here can trigger the informers change listener and
                                    // stamp a last successful update time.
                                    informersDataPreferences.setRatesCurrency(oldPreferences.getString(
                                            InformersDataPreferences.buildIndexedKey("yandex_bar_rates_currency",
                                                    0), null), 0);
                                    informersDataPreferences.setRatesCurrency(oldPreferences.getString(
                                            InformersDataPreferences.buildIndexedKey("yandex_bar_rates_currency",
                                                    1), null), 1);
                                    informersDataPreferences.setRatesTrend(oldPreferences.getString(
                                            InformersDataPreferences.buildIndexedKey("yandex_bar_rates_trend",
                                                    0), null), 0);
                                    informersDataPreferences.setRatesTrend(oldPreferences.getString(
                                            InformersDataPreferences.buildIndexedKey("yandex_bar_rates_trend",
                                                    1), null), 1);
                                    LocalPreferencesMigration.migrateNumericRates(informersDataPreferences,
                                            oldPreferences, 0);
                                    LocalPreferencesMigration.migrateNumericRates(informersDataPreferences,
                                            oldPreferences, 1);
                                    informersDataPreferences.setTrafficColor(
                                            oldPreferences.getString("yandex_bar_traffic_color", null));
                                    informersDataPreferences.setTrafficDescription(
                                            oldPreferences.getString("yandex_bar_traffic_description", null));
                                    informersDataPreferences.setTrafficValue(
                                            oldPreferences.getInt("yandex_bar_traffic_value", -1));
                                    informersDataPreferences.setWeatherDescription(
                                            oldPreferences.getString("yandex_bar_weather_description", null));
                                    informersDataPreferences.setWeatherIconContentUri(
                                            oldPreferences.getString("yandex_bar_weather_icon_content_uri", null));
                                    // Only a weather value that is present gets copied. Readings
                                    // at or below -274 become null, which setWeatherValue turns
                                    // into removal of the key.
                                    if (oldPreferences.contains("yandex_bar_weather_value")) {
                                        int weatherValue = oldPreferences.getInt("yandex_bar_weather_value", -274);
                                        informersDataPreferences.setWeatherValue(
                                                weatherValue > -274 ? Integer.valueOf(weatherValue) : null);
                                    }
                                } catch (ClassCastException e) {
                                    SearchLibInternalCommon.logException(e);
                                }
                            }
                        case 3:
                            // Clears the last-update stamp and carries over the splash counter,
                            // which defaults to 1 as in checkAndIncrementSplashCount.
                            localPreferences.getInformersDataPreferences().resetLastUpdate();
                            localPreferences.setSplashScreenCount(NotificationPreferences
                                    .createCommonPreferences(localPreferencesMigration.context)
                                    .getInt("splash-screen-count", 1));
                    }
                    // Writing 4 means later runs match no case. initialized is set last, so other
                    // threads see true only after the steps and the version write.
                    localPreferences.setPrefsVersion(4);
                    initialized = true;
                }
            }
        }
        return localPreferences;
    }
}
