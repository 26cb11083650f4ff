/*
 * Wraps the private "searchlib_settings" SharedPreferences file behind typed getters and setters
 * for identity, install, splash, notification, report and clid state. Most writes go through their
 * own editor and apply(), while the bulk removals collect their removals in one editor. The same
 * SharedPreferences instance is handed to an InformersDataPreferences, so informer keys live in
 * this file and its change listener sees writes made here. Several keys are built by joining a
 * prefix with a package name, API key or type, and the removals by prefix rely on those formats.
 */
package ru.yandex.searchlib.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.yandex.common.clid.ClidUtils;
import ru.yandex.common.clid.InstallTimeCache;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.CollectionUtils;

public class LocalPreferences {

    public static final String KEY_UUID = "key_uuid";
    public static final String KEY_INFORMERS_URL = "key_informers_url";
    public static final String KEY_WEATHER_ICONS_URL = "key_weather_icons_url";
    public static final String KEY_SUGGEST_URL = "key_suggest_url";

    public static final String KEY_PREV_MAX_VERSION_APPLICATION
            = "key_prev_max_version_application";

    public static final String KEY_SHOW_SPLASH_SCREEN_COUNT = "key_show_splash_screen_count";

    public static final String KEY_WIDGET_SPLASH_COUNT = "key_widget_splash_count";

    public static final String KEY_PREFS_VERSION = "key_prefs_version";

    private static final String KEY_OPT_IN_DISABLED = "opt_in_disabled";
    public static final String KEY_MAIN_ACTIVITY_HISTORY_MIGRATED
            = "key_main_activity_history_migrated";

    @NonNull
    private final Context context;

    @NonNull
    private final InformersDataPreferences informersDataPreferences;

    @NonNull
    private final InformersDataSetterFactory informersDataSetterFactory;

    @NonNull
    private final SharedPreferences prefs;

    public LocalPreferences(@NonNull final Context context,
            @NonNull InformersDataSetterFactory informersDataSetterFactory)
    {
        // Uses the application context so this long-lived object keeps no reference to the
        // Activity or Service that was passed in.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("searchlib_settings", Context.MODE_PRIVATE);
        // Created once here and returned by getInformersDataPreferences, so each LocalPreferences
        // registers one change listener.
        informersDataPreferences = new InformersDataPreferences(prefs);
        this.informersDataSetterFactory = informersDataSetterFactory;
    }

    private void putIntPref(@NonNull String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void removeKey(@NonNull String key) {
        prefs.edit().remove(key).apply();
    }

    @Nullable
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setString(@NonNull String key, @Nullable String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(@NonNull String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setTrackingId(@NonNull String trackingId) {
        prefs.edit().putString("key_tracking_id", trackingId).apply();
    }

    public void setMainActivityHistoryMigrated(boolean migrated) {
        prefs.edit().putBoolean(KEY_MAIN_ACTIVITY_HISTORY_MIGRATED, migrated).apply();
    }

    public boolean isMainActivityHistoryMigrated() {
        return prefs.getBoolean(KEY_MAIN_ACTIVITY_HISTORY_MIGRATED, false);
    }

    public void setHistoryMigrated(boolean migrated) {
        prefs.edit().putBoolean("key_history_migrated", migrated).apply();
    }

    public boolean isHistoryMigrated() {
        return prefs.getBoolean("key_history_migrated", false);
    }

    public void setInformersUpdateWaitingForNetwork(boolean waiting) {
        prefs.edit().putBoolean("key_informers_update_waiting_for_network", waiting).apply();
    }

    public boolean isInformersUpdateWaitingForNetwork() {
        return prefs.getBoolean("key_informers_update_waiting_for_network", false);
    }

    /**
     * True when splash screens must not ask for opt-in and show the opt-out variant instead.
     */
    public boolean isOptInDisabled() {
        return prefs.getBoolean(KEY_OPT_IN_DISABLED, false);
    }

    public void setPrevMaxVersionApplication(@Nullable String prevMaxPackage) {
        prefs.edit().putString(KEY_PREV_MAX_VERSION_APPLICATION, prevMaxPackage).apply();
    }

    @Nullable
    public String getPrevMaxVersionApplication() {
        return prefs.getString(KEY_PREV_MAX_VERSION_APPLICATION, null);
    }

    public void setUuid(@NonNull String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    @Nullable
    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public static final String KEY_INSTALL_TIME = "key_install_time";

    /**
     * Writes the install time only if none is stored, so later calls keep the first value.
     */
    public void initInstallTime(@NonNull InstallTimeCache installTimeCache) {
        if (!prefs.contains(KEY_INSTALL_TIME)) {
            long time = ClidUtils.getInstallTime(
                    context.getPackageManager(),
                    context.getPackageName(),
                    installTimeCache);
            // Long.MAX_VALUE is also what getInstallTime returns when nothing is stored. Replacing
            // it with the current time ensures a real time is saved.
            if (time == Long.MAX_VALUE) {
                time = System.currentTimeMillis();
            }
            prefs.edit().putLong(KEY_INSTALL_TIME, time).apply();
        }
    }

    public long getInstallTime() {
        return prefs.getLong(KEY_INSTALL_TIME, Long.MAX_VALUE);
    }

    public void setInstallTime(long time) {
        prefs.edit().putLong(KEY_INSTALL_TIME, time).apply();
    }

    public static final String KEY_INSTALL_TYPE = "key_install_type";

    public static final String START_VERSION = "startup_version";

    public void saveStartupVersion() {
        prefs.edit().putString(LocalPreferences.START_VERSION, SearchLibInternalCommon.getSearchLibName()).apply();
    }

    /**
     * First start is decided by whether the startup_version key exists, not by its value;
     * saveStartupVersion ends it.
     */
    public boolean isFirstStart() {
        return !prefs.contains(START_VERSION);
    }

    public boolean isStartupVersionChanged() {
        // Also true when nothing is stored yet, because the current name never equals null.
        return !SearchLibInternalCommon.getSearchLibName().equals(prefs.getString(START_VERSION, null));
    }

    @Nullable
    public String getInstallType() {
        return prefs.getString(KEY_INSTALL_TYPE, null);
    }

    public static final String KEY_WIDGET_INSTALL_AVAILABILITY_REPORTED_PREFIX
            = "key_widget_install_availability_reported_prefix";

    public void setWidgetInstallAvailabilityReported(@Nullable String packageName,
            boolean reported)
    {
        // A null packageName makes the key the prefix followed by "null".
        String key = KEY_WIDGET_INSTALL_AVAILABILITY_REPORTED_PREFIX + packageName;
        prefs.edit().putBoolean(key, reported).apply();
    }

    public boolean isWidgetInstallAvailabilityReported(@Nullable String packageName) {
        String key = KEY_WIDGET_INSTALL_AVAILABILITY_REPORTED_PREFIX + packageName;
        return prefs.getBoolean(key, false);
    }

    private static final String KEY_LAST_NOTIFICATION_PREFERENCES_UPDATE_TIME =
            "key_last_notification_preferences_update_time";

    private static final String KEY_FIRST_TIME_NOTIFICATION_PREFERENCES_SYNC =
            "key_first_time_notification_preferences_sync";

    public void updateNotificationPreferencesTime() {
        long time = System.currentTimeMillis();
        prefs.edit().putLong(KEY_LAST_NOTIFICATION_PREFERENCES_UPDATE_TIME, time).apply();
    }

    public void setFirstTimeNotificationPreferencesSync(boolean sync) {
        prefs.edit().putBoolean(KEY_FIRST_TIME_NOTIFICATION_PREFERENCES_SYNC, sync).apply();
    }

    public boolean isFirstTimeNotificationPreferencesSync() {
        return prefs.getBoolean(KEY_FIRST_TIME_NOTIFICATION_PREFERENCES_SYNC, true);
    }

    public long getTimeSinceNotificationPreferencesUpdate() {
        long lastUpdate = prefs.getLong(KEY_LAST_NOTIFICATION_PREFERENCES_UPDATE_TIME, 0);
        // Returns the milliseconds elapsed since the last stamp, or 0 when it was never stamped.
        return lastUpdate != 0 ? System.currentTimeMillis() - lastUpdate : 0;
    }

    public static final String KEY_LAST_POSTED_NOTIFICATION_IDS =
            "key_last_posted_notification_ids";

    /**
     * Ids are kept as decimal strings because SharedPreferences stores only string sets.
     */
    @NonNull
    public Set<Integer> getLastPostedNotificationIds() {
        Set<String> idsStrings = prefs.getStringSet(KEY_LAST_POSTED_NOTIFICATION_IDS, null);
        // An absent or empty set returns the shared empty set, which cannot be modified.
        if (CollectionUtils.isNullOrEmpty(idsStrings)) {
            return Collections.emptySet();
        } else {
            Set<Integer> ids = new HashSet<>(idsStrings.size());
            for (String idString : idsStrings) {
                // Entries that do not parse as an int are dropped, so the result may be smaller
                // than the stored set.
                try {
                    ids.add(Integer.valueOf(idString));
                } catch (NumberFormatException ignored) {
                }
            }
            return ids;
        }
    }

    public void setLastPostedNotificationIds(@NonNull Collection<Integer> ids) {
        Set<String> idsStrings = new HashSet<>(ids.size());
        for (Integer id : ids) {
            idsStrings.add(String.valueOf(id.intValue()));
        }
        prefs.edit().putStringSet(KEY_LAST_POSTED_NOTIFICATION_IDS, idsStrings).apply();
    }

    public static final String KEY_NEXT_DAILY_REPORT_TIME = "key_next_daily_report_time";

    public void setNextDailyReportTime(long thisTime) {
        // Stores the next due time, one day after thisTime: 1,000 becomes 1,000 + 86,400,000 =
        // 86,401,000.
        long nextTime = thisTime + TimeUnit.DAYS.toMillis(1);
        prefs.edit().putLong(KEY_NEXT_DAILY_REPORT_TIME, nextTime).apply();
    }

    public long getNextDailyReportTime() {
        return prefs.getLong(KEY_NEXT_DAILY_REPORT_TIME, 0);
    }

    private static final String KEY_HAS_INCOMPATIBLE_APPS = "has_incompatible_apps";

    public boolean hasIncompatibleApps() {
        return prefs.getBoolean(KEY_HAS_INCOMPATIBLE_APPS, false);
    }

    public void setHasIncompatibleApps(boolean hasIncompatibleApps) {
        prefs.edit().putBoolean(KEY_HAS_INCOMPATIBLE_APPS, hasIncompatibleApps).apply();
    }

    /**
     * A null install type gives false, as does any value other than "optout".
     */
    public boolean isOptedOut() {
        return "optout".equals(getInstallType());
    }

    /**
     * Counters start at 1 and grow on every call, including calls that return true. With
     * maxSplashScreens 3, the first two calls read 1 and 2 and return false. The third reads 3 and
     * returns true, and so does every later call.
     */
    public boolean checkAndIncrementSplashCount(int maxSplashScreens, boolean isMainActivity) {
        // The main activity and the widget keep separate counters; setSplashScreenCount touches
        // only the main-activity one.
        String key = isMainActivity ? KEY_SHOW_SPLASH_SCREEN_COUNT : KEY_WIDGET_SPLASH_COUNT;
        int splashScreenCount = prefs.getInt(key, 1);
        putIntPref(key, splashScreenCount + 1);
        return splashScreenCount >= maxSplashScreens;
    }

    public void setSplashScreenCount(int count) {
        putIntPref(KEY_SHOW_SPLASH_SCREEN_COUNT, count);
    }

    /**
     * Defaults to 0 for a file that was never migrated; LocalPreferencesHelper reads this to
     * choose which migration steps run.
     */
    public int getPrefsVersion() {
        return prefs.getInt(KEY_PREFS_VERSION, 0);
    }

    public void setPrefsVersion(int value) {
        prefs.edit().putInt(KEY_PREFS_VERSION, value).apply();
    }

    @NonNull
    public InformersDataPreferences getInformersDataPreferences() {
        return informersDataPreferences;
    }

    public static final String KEY_METRICA_CLID = "metrica_clid";

    public void saveMetricaClid(@NonNull String apiKey, @NonNull String packageName,
            @NonNull String clid1)
    {
        prefs.edit().putString(buildClidKey(apiKey, packageName), clid1).apply();
    }

    private static String buildClidKey(@NonNull String apiKey, @NonNull String packageName) {
        // Example: apiKey "k" and package "p" give metrica_clid_k_p, which clearMetricaClids
        // matches by the metrica_clid_ prefix.
        return KEY_METRICA_CLID + "_" + apiKey+ "_" + packageName;
    }

    /**
     * Removes all metrica clids from preferences.
     */
    public void clearMetricaClids() {
        SharedPreferences.Editor editor = prefs.edit();
        // Removals go into a separate editor, so the map being iterated does not change during the
        // loop, and one apply commits them all.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_METRICA_CLID + "_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public void setLong(@NonNull String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    private static final String KEY_APP_LAUNCHER = "key_app_launcher";

    private static final String KEY_CLID_PREFIX = "key_clid_";

    /**
     * True until the first clid update has stored the launcher flag in this file.
     */
    public boolean isMigrating() {
        return !prefs.contains(KEY_APP_LAUNCHER);
    }

    public void setAppLauncher(boolean appLauncher) {
        prefs.edit().putBoolean(KEY_APP_LAUNCHER, appLauncher).apply();
    }

    /**
     * The key is key_clid_ + type + "_" + packageName. A null clid removes the entry, and reset
     * clears every key with this prefix.
     */
    public void setClid(@NonNull String packageName, @NonNull String type, @Nullable String clid) {
        prefs.edit().putString(KEY_CLID_PREFIX + type + "_" + packageName, clid).apply();
    }

    /**
     * Drops the stored clids and the launcher flag, so the next clid update starts over.
     */
    public void reset() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_CLID_PREFIX)) {
                editor.remove(key);
            }
        }
        // Removing the launcher flag makes isMigrating return true again.
        editor.remove(KEY_APP_LAUNCHER).apply();
    }

    /**
     * Seeds the cache with this app's stored install time, so it is not asked from the package
     * manager again.
     */
    public void loadInstallTimes(@NonNull InstallTimeCache cache) {
        if (prefs.contains(KEY_INSTALL_TIME)) {
            cache.installTimes.put(context.getPackageName(), getInstallTime());
        }
    }
}
