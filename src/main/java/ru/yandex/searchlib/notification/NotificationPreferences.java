/*
 * Stores the search bar's notification and widget settings in one shared preferences file named
 * "preferences", which getPreferences opens lazily, and also acts as the bar's clid storage. Reads
 * go straight to that file with fixed defaults. Writes go through Editor, which compares each new
 * value with the stored one and queues only real changes. Enabling or disabling the bar, its
 * source code and its status code are held back until apply. There, applyChanges checks them
 * together against DeviceBan before it writes the flag, the clid, the install times and the codes.
 * Informer and widget keys come from the static key helpers.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.yandex.common.clid.BarClidStorage;
import ru.yandex.common.clid.ClidItem;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.common.clid.ClidableCommonPreferences;
import ru.yandex.common.clid.CommonPreferences;
import ru.yandex.common.clid.SyncPreferencesStrategy;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.stat.MetricaLogger;

public class NotificationPreferences implements BarClidStorage, InformersSettings {

    /**
     * One day in milliseconds: the least time since the last preferences update before
     * resetPreferencesIfNeeded may reset.
     */
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Preference keys for the four built-in informer ids; any other id falls back to a key built
     * from the id in getInformerEnabledKey.
     */
    private static final Map<String, String> informerEnabledKeys = new ArrayMap<>(4);
    /**
     * Statistic names for the same ids, reported through MetricaLogger when an informer is
     * toggled.
     */
    private static final Map<String, String> informerStatNames = new ArrayMap<>(4);

    @NonNull
    final NotificationConfig config;
    @NonNull
    final Context context;
    @NonNull
    final MetricaLogger metricaLogger;
    /**
     * Created on first use by getPreferences; volatile so the double-checked lazy init hands a
     * fully built object to other threads.
     */
    @Nullable
    private volatile ClidableCommonPreferences clidPreferences;
    @NonNull
    private final SyncPreferencesStrategy syncStrategy;

    static {
        informerEnabledKeys.put("weather", "weather-enabled");
        informerEnabledKeys.put("traffic", "traffic-enabled");
        informerEnabledKeys.put("currency", "rates-enabled");
        informerEnabledKeys.put("trend", "trends-enabled");

        informerStatNames.put("weather", "weather");
        informerStatNames.put("traffic", "traffic");
        informerStatNames.put("currency", "rates");
        informerStatNames.put("trend", "trends");
    }

    public NotificationPreferences(@NonNull Context context, @NonNull NotificationConfig config,
                                   @NonNull MetricaLogger metricaLogger,
                                   @NonNull SyncPreferencesStrategy syncPreferencesStrategy) {
        this.context = context;
        this.config = config;
        this.metricaLogger = metricaLogger;
        this.syncStrategy = syncPreferencesStrategy;
    }

    /**
     * Known ids use the table and others get a key built from the id, so "news" gives
     * "side-informer-news-enabled".
     */
    @NonNull
    static String getInformerEnabledKey(@NonNull String informerId) {
        final String key = informerEnabledKeys.get(informerId);

        if (key != null) {
            return key;
        }

        return "side-informer-" + informerId + "-enabled";
    }

    /**
     * Same lookup for statistics: "currency" gives "rates", and an unknown "news" gives
     * "side_informer_news".
     */
    @NonNull
    static String getInformerStatName(@NonNull String informerId) {
        final String statName = informerStatNames.get(informerId);

        if (statName != null) {
            return statName;
        }

        return "side_informer_" + informerId;
    }

    // Keys for 1 (the notification bar) have no prefix, all others are widget keys.
    @NonNull
    static String getWidgetKey(final int appWidgetId, @NonNull String textKey) {
        final String textSuffix;

        if (appWidgetId == 1) {
            textSuffix = "";
        } else {
            textSuffix = "widget-";
        }

        // Every widget id other than 1 gets the same "widget-" prefix, so ids 2 and 7 both read
        // and write "widget-splash-screen-time"; widget values are shared, not kept per widget.
        return textSuffix + textKey;
    }

    /**
     * Opens the same "preferences" file as a plain CommonPreferences, using the library-wide sync
     * strategy instead of the one passed to the constructor.
     */
    @NonNull
    public static CommonPreferences createCommonPreferences(@NonNull Context context) {
        return new CommonPreferences(context, "preferences",
                SearchLibInternalCommon.getSyncPreferencesStrategy());
    }

    /**
     * Batches changes for one apply call. Most setters write straight into a lazily created
     * underlying editor, but the bar's enable state, source code and status code are only recorded
     * here and written in applyChanges, so the device ban check sees them together.
     */
    public class Editor {

        @NonNull
        private final ClidableCommonPreferences preferences;
        /**
         * Pending bar values recorded by setNotificationEnabled and setStatusCode; null means the
         * value was not requested in this batch.
         */
        @Nullable
        private ClidItem clidItem = null;
        @Nullable
        private Boolean enabled = null;
        @Nullable
        private Integer sourceCode = null;
        @Nullable
        private Integer statusCode = null;
        /**
         * Created on the first real write; while it stays null, apply knows that no setter queued
         * anything.
         */
        @Nullable
        private ClidableCommonPreferences.Editor prefsEditor;

        Editor(ClidableCommonPreferences preferences) {
            this.preferences = preferences;
        }

        @NonNull
        private ClidableCommonPreferences.Editor getEditor() {
            if (prefsEditor == null) {
                this.prefsEditor = preferences.edit();
            }
            return prefsEditor;
        }

        /**
         * Null-safe inequality: two nulls are equal, null against a value differs, and otherwise
         * equals decides.
         */
        private static <T> boolean differs(@Nullable T currentValue, @Nullable T newValue) {
            return (currentValue == null && newValue != null)
                    || (currentValue != null && (newValue == null || !currentValue.equals(newValue)));
        }

        /**
         * A missing key counts as changed even when the new value equals the default, so the value
         * is written explicitly; e.g. key absent, new value true, default true gives true.
         */
        @VisibleForTesting
        boolean isBooleanChanged(@NonNull String key, boolean newValue, boolean defaultValue) {
            return !preferences.contains(key) || preferences.getBoolean(key, defaultValue) != newValue;
        }

        @VisibleForTesting
        boolean isIntChanged(@NonNull String key, int newValue, int defaultValue) {
            return !preferences.contains(key) || preferences.getInt(key, defaultValue) != newValue;
        }

        private boolean isLongChanged(@NonNull String key, long newValue, long defaultValue) {
            return !preferences.contains(key) || preferences.getLong(key, defaultValue) != newValue;
        }

        private boolean isStringChanged(@NonNull String key, @Nullable String value, @Nullable String defaultValue) {
            return !preferences.contains(key) || !TextUtils.equals(preferences.getString(key, defaultValue), value);
        }

        @NonNull
        public Editor removeClid(@NonNull String clidType) {
            getEditor().removeClid(clidType);
            return this;
        }

        @NonNull
        public Editor putClid(@NonNull ClidItem clidItem) {
            // Writes the clid only when it differs from the one stored for its type, so saving an
            // equal item queues nothing.
            if (differs(clidItem, preferences.getClidItem(clidItem.getType()))) {
                getEditor().putClidItem(clidItem);
            }
            return this;
        }

        @NonNull
        public Editor setNotificationEnabled(@NonNull ClidManager clidManager,
                                             final boolean enabled, int sourceCode) {
            // Skips the whole request when the stored flag already matches; a missing key still
            // counts as a change.
            if (!isBooleanChanged("notification-enabled", enabled, false)) {
                return this;
            }

            // Nothing is written yet; applyChanges writes the flag, the bar clid and the install
            // times later.
            this.enabled = enabled;
            this.sourceCode = sourceCode;

            try {
                // If this lookup is interrupted, the interrupt flag is restored; without a clid
                // item, applyChanges writes neither the flag nor the clid.
                this.clidItem = clidManager.getClidItemByType("bar");
            } catch (InterruptedException e) {
                SearchLibInternalCommon.logException(e);
                Thread.currentThread().interrupt();
            }

            return this;
        }

        @NonNull
        public Editor setInstallTime(long installTime) {
            // -1 is the default meaning no install time; applyChanges writes -1 when the bar is
            // disabled.
            if (isLongChanged("key_bar_install_time", installTime, -1)) {
                getEditor().putLong("key_bar_install_time", installTime);
            }
            return this;
        }

        /**
         * Start of the current usage period; applyChanges calls this only when the bar was never
         * disabled or had been off for at least a day.
         */
        @NonNull
        public Editor setInstallTimeWithoutPause(long installTime) {
            if (differs("key_bar_install_time_without_pause", -1L)) {
                getEditor().putLong("key_bar_install_time_without_pause", installTime);
            }
            return this;
        }

        @NonNull
        public Editor setInformerEnabled(@NonNull String informerId, final boolean enabled) {
            final String propKey = getInformerEnabledKey(informerId);

            // Informers default to enabled, so turning on an informer with no stored key still
            // writes true. A real change also sets "prefs-changed" and reports the informer's stat
            // name.
            if (isBooleanChanged(propKey, enabled, true)) {
                getEditor().putBoolean("prefs-changed", true)
                        .putBoolean(propKey, enabled);

                final String statName = getInformerStatName(informerId);

                metricaLogger.reportInformersChanged(statName, enabled);
            }

            return this;
        }

        @NonNull
        Editor setSourceCode(final int appWidgetId, final int value) {
            // The bar's source code defaults to -1, matching getSourceCode.
            final String propKey = getWidgetKey(appWidgetId, "notification-source-code");

            if (isIntChanged(propKey, value, -1)) {
                getEditor().putInt(propKey, value);
            }

            return this;
        }

        @NonNull
        public Editor setStatusCode(final int appWidgetId, final int value) {
            // The bar's status code (id 1) waits for applyChanges and its device ban check; widget
            // status codes are written at once.
            if (1 == appWidgetId) {
                this.statusCode = value;
            } else {
                putStatusCode(appWidgetId, value);
            }

            return this;
        }

        private void putStatusCode(final int appWidgetId, final int value) {
            final String propKey = getWidgetKey(appWidgetId, "notification-status-code");

            if (isIntChanged(propKey, value, 0)) {
                getEditor().putInt(propKey, value);
            }
        }

        @NonNull
        public Editor setLockNotificationEnabled(final boolean enabled) {
            // The lock screen notification defaults to enabled; a real change is also reported
            // under "lockscreen_bar".
            if (isBooleanChanged("lock-notification-enabled", enabled, true)) {
                getEditor().putBoolean("lock-notification-enabled", enabled);
                metricaLogger.reportSettingsChanged("lockscreen_bar", enabled);
            }
            return this;
        }

        @NonNull
        public Editor setStatusPackage(final int appWidgetId, @NonNull String value) {
            final String propKey = getWidgetKey(appWidgetId, "notification-status-package");

            // TextUtils.equals treats two nulls as equal, so only a different package or a missing
            // key queues a write.
            if (isStringChanged(propKey, value, null)) {
                getEditor().putString(propKey, value);
            }

            return this;
        }

        @NonNull
        public Editor setSplashScreenTime(final int appWidgetId, final long value) {
            final String propKey = getWidgetKey(appWidgetId, "splash-screen-time");

            // Long.MAX_VALUE is the default meaning no splash time was recorded, matching
            // getSplashScreenTime.
            if (isLongChanged(propKey, value, Long.MAX_VALUE)) {
                getEditor().putLong(propKey, value);
            }

            return this;
        }

        public void apply() {
            // Deferred bar fields count as pending work even when no underlying editor exists yet.
            boolean needToSave = prefsEditor != null
                            || enabled != null
                            || statusCode != null
                            || sourceCode != null;

            if (!needToSave) {
                return;
            }

            // Must run before the check below, because applyChanges can create prefsEditor, e.g.
            // when it only enables the bar; checking first would drop those writes.
            applyChanges();

            if (prefsEditor != null) {
                prefsEditor.apply();
            }
            // Cleared so the next setter opens a fresh underlying editor; the deferred bar fields
            // keep their values.
            prefsEditor = null;
        }

        @VisibleForTesting
        void applyChanges() {
            // A source code alone, with no enable or status change, writes nothing here.
            final boolean nothingChanged = enabled == null && statusCode == null;

            if (nothingChanged) {
                return;
            }

            // Unrequested values fall back to the stored ones, so DeviceBan compares complete old
            // and new states.
            final boolean newEnabled = enabled != null ? enabled : isNotificationEnabled();
            final int newStatusCode = statusCode != null ? statusCode : getStatusCode(1);
            final int newSourceCode = sourceCode != null ? sourceCode : getSourceCode(1);

            // When the ban check rejects the change, none of the deferred bar values are written;
            // setter writes already queued in prefsEditor are still applied by apply.
            if (DeviceBan.isBarBannedOnYPhone(context, newEnabled, isNotificationEnabled(),
                    newStatusCode, getStatusCode(1), newSourceCode)) {
                return;
            }

            // The flag and clid are written only when a bar clid was found; without one, the
            // enable request is dropped, while a status code below can still be written.
            if (enabled != null && clidItem != null) {
                putClid(clidItem);

                getEditor().putBoolean("notification-enabled", newEnabled);
                final long currentTime = System.currentTimeMillis();

                if (newEnabled) {
                    setInstallTime(currentTime);
                    // -1 means the bar has never been disabled.
                    final long lastUninstallTime = preferences.getLong("key_bar_last_uninstall_time", -1);

                    // Re-enabling within a day keeps the earlier start of the usage period:
                    // disabled at 10:00 and re-enabled at 18:00 is 8 hours, less than a day, so
                    // the pause-free time is not touched.
                    if (lastUninstallTime == -1
                            || currentTime - lastUninstallTime >= TimeUnit.DAYS.toMillis(1)) {
                        setInstallTimeWithoutPause(currentTime);
                    }
                } else {
                    // Disabling resets the install time to its -1 default and records when the bar
                    // was turned off, which the one-day check above uses.
                    setInstallTime(-1);
                    if (differs("key_bar_last_uninstall_time", -1L)) {
                        getEditor().putLong("key_bar_last_uninstall_time", currentTime);
                    }
                }

                if (sourceCode != null) {
                    setSourceCode(1, newSourceCode);

                    // The flag written above is only queued, so this still reads the old stored
                    // value; with no stored flag and a request to disable, both are false and
                    // nothing is reported.
                    if (enabled != isNotificationEnabled()) {
                        metricaLogger.reportEnableBar(enabled, newSourceCode);
                    }
                }
            }

            // Uses default 0 through putStatusCode, matching getStatusCode.
            if (statusCode != null) {
                putStatusCode(1, newStatusCode);
            }
        }

        /**
         * Records the current wall-clock time as the splash screen time.
         */
        @NonNull
        public Editor setSplashScreenTimeNow(final int appWidgetId) {
            return setSplashScreenTime(appWidgetId, System.currentTimeMillis());
        }
    }

    /**
     * Clids are read straight from the preferences; writes below go through Editor, so unchanged
     * items are skipped.
     */
    @Nullable
    @Override
    public ClidItem getClidItem(@NonNull String clidType) {
        return getPreferences().getClidItem(clidType);
    }

    @Override
    public void saveClidItem(@NonNull ClidItem clidItem) {
        edit().putClid(clidItem).apply();
    }

    @Override
    public void removeClid(@NonNull String clidType) {
        edit().removeClid(clidType).apply();
    }

    /**
     * This storage reports itself as always enabled.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Each call returns a new Editor with its own pending state, bound to the shared preferences
     * object.
     */
    @NonNull
    public Editor edit() {
        return new Editor(getPreferences());
    }

    @Override
    public boolean isNotificationEnabled() {
        // The bar stays off until enabled explicitly, while the lock screen notification and
        // informers default to on.
        return getPreferences().getBoolean("notification-enabled", false);
    }

    public boolean isLockNotificationEnabled() {
        return getPreferences().getBoolean("lock-notification-enabled", true);
    }

    @Override
    public boolean isInformerEnabled(@NonNull String informerId) {
        return getPreferences().getBoolean(getInformerEnabledKey(informerId), true);
    }

    public int getSourceCode(final int appWidgetId) {
        return getPreferences().getInt(getWidgetKey(appWidgetId, "notification-source-code"), -1);
    }

    public int getStatusCode(final int appWidgetId) {
        return getPreferences().getInt(getWidgetKey(appWidgetId, "notification-status-code"), 0);
    }

    @Nullable
    public String getStatusPackage(final int appWidgetId) {
        return getPreferences().getString(getWidgetKey(appWidgetId, "notification-status-package"), null);
    }

    public long getSplashScreenTime(final int appWidgetId) {
        return getPreferences().getLong(getWidgetKey(appWidgetId, "splash-screen-time"), Long.MAX_VALUE);
    }

    @NonNull
    public String getBarStyle() {
        // Falls back to the config's style when nothing is stored; isAskForTurnOff does the same
        // with the config's flag.
        return getPreferences().getString("bar_style", config.getDefaultBarStyle());
    }

    public boolean isAskForTurnOff() {
        return getPreferences().getBoolean("ask_for_turn_off", config.isAskForTurnOff());
    }

    public void clearPreferences() {
        CommonPreferences.clearPrefs(context, "preferences");
    }

    /**
     * Double-checked locking: the unsynchronized read is the fast path, and the second check
     * inside the lock keeps two threads from both creating the object.
     */
    @NonNull
    final ClidableCommonPreferences getPreferences() {
        if (clidPreferences == null) {
            synchronized (this) {
                if (clidPreferences == null) {
                    clidPreferences = new ClidableCommonPreferences(context, "preferences", syncStrategy);
                }
            }
        }
        return clidPreferences;
    }

    public long getInstallTime() {
        return getPreferences().getLong("key_bar_install_time", -1);
    }

    /**
     * Encodes the bar state in one number: 10 when the bar is off and 0 when on, plus 1 for
     * weather only, 2 for traffic only, or 3 for both; e.g. bar off with only weather gives "11".
     */
    @NonNull
    public String getStatusString() {
        final boolean barEnabled = isNotificationEnabled();
        int statusCode = barEnabled ? 0 : 10;
        final boolean weatherEnabled = isInformerEnabled("weather");
        final boolean trafficEnabled = isInformerEnabled("traffic");
        if (weatherEnabled && trafficEnabled) {
            statusCode += 3;
        } else if (weatherEnabled) {
            statusCode += 1;
        } else if (trafficEnabled) {
            statusCode += 2;
        }
        return Integer.toString(statusCode);
    }

    public void resetPreferencesIfNeeded() {
        // Resets only when at least a day has passed since the last update and the local hour is 2
        // or more but below 7; e.g. 06:59 resets and 07:00 does not.
        boolean needToReset = SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                .getTimeSinceNotificationPreferencesUpdate() >= DAY_MILLIS;
        if (needToReset) {
            final Calendar calendar = Calendar.getInstance();
            needToReset = calendar.get(Calendar.HOUR_OF_DAY) >= 2 && calendar.get(Calendar.HOUR_OF_DAY) < 7;
        }

        if (needToReset) {
            resetNotificationPreferences();
        }
    }

    /**
     * Falls back first to the install time, then to now, and stores what it found so later calls
     * read the key directly; when even the install time is missing, now is also saved as the
     * install time.
     */
    public long getInstallTimeWithoutPause() {
        long startingTime = getPreferences().getLong("key_bar_install_time_without_pause", -1);
        if (startingTime == -1) {
            startingTime = getInstallTime();
            if (startingTime == -1) {
                startingTime = System.currentTimeMillis();
                edit().setInstallTime(startingTime).apply();
            }
            edit().setInstallTimeWithoutPause(startingTime).apply();
        }
        return startingTime;
    }

    public void resetNotificationPreferences() {
        // Stamping the update time first makes resetPreferencesIfNeeded wait another day before
        // resetting again.
        SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                .updateNotificationPreferencesTime();
        getPreferences().requestSync("NOTIFICATION_PREFERENCES");
    }

}
