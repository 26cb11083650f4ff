/*
 * Stores informer values (traffic, weather, currency rates) and update-timing bookkeeping in one
 * SharedPreferences file. Static put* helpers write a single value into an editor the caller owns,
 * so several values can be committed in one apply. The deprecated set* methods wrap each helper in
 * its own editor. A change listener registered in the constructor watches for non-empty traffic,
 * weather or currency values and stamps the last successful update time. The timing methods track
 * the last attempt, the last successful update, a delayed-update window and the scheduled update
 * time, each under its own key.
 */
package ru.yandex.searchlib.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InformersDataPreferences {
    @NonNull
    private final SharedPreferences prefs;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
     * listener held only by a local could be collected and stop firing.
     */
    @NonNull
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    InformersDataPreferences(@NonNull final SharedPreferences prefs) {
        this.prefs = prefs;

        changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                //Update last successful update time when new informers values are applied
                boolean updated = false;
                // Traffic counts as present unless it reads -1, and weather unless it reads -274,
                // so writing that default or removing the key leaves the timestamp alone. The
                // listener's own write of yandex_bar_last_successful_update falls into default and
                // fails the prefix test, so it causes no second stamp.
                switch (key) {
                    case "yandex_bar_traffic_value":
                        updated = sharedPreferences.getInt(key, -1) != -1; break;
                    // The default label sitting before the weather case does not change matching.
                    // Only currency keys can trigger here; trend, numeric value and format keys
                    // never do. For example, a non-null string written under
                    // yandex_bar_rates_currency - 1 stamps the time, and a null write does not.
                    default:
                        // Rates currency keys carry an index suffix, see buildIndexedKey.
                        updated = key.startsWith("yandex_bar_rates_currency - ")
                                && sharedPreferences.getString(key, null) != null; break;
                    case "yandex_bar_weather_value":
                        updated = sharedPreferences.getInt(key, -274) != -274; break;
                }
                if (updated) {
                    setLastSuccessfulUpdate(System.currentTimeMillis());
                }
            }
        };

        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }

    /**
     * The static helpers take the caller's editor and never apply it, so the caller decides when
     * the batch is committed. Passing null to putString removes the key.
     */
    static void putTrafficDescription(@NonNull SharedPreferences.Editor editor,
            @Nullable String value)
    {
        editor.putString("yandex_bar_traffic_description", value);
    }

    static void putTrafficValue(@NonNull SharedPreferences.Editor editor, int value) {
        editor.putInt("yandex_bar_traffic_value", value);
    }

    static void putTrafficColor(@NonNull SharedPreferences.Editor editor, @Nullable String color) {
        editor.putString("yandex_bar_traffic_color", color);
    }

    static void putWeatherDescription(@NonNull SharedPreferences.Editor editor,
            @Nullable String value)
    {
        editor.putString("yandex_bar_weather_description", value);
    }

    /**
     * A null value removes the key instead of storing a number, so readers fall back to their own
     * default.
     */
    static void putWeatherValue(@NonNull SharedPreferences.Editor editor, @Nullable Integer value) {
        if (value != null) {
            editor.putInt("yandex_bar_weather_value", value);
        } else {
            editor.remove("yandex_bar_weather_value");
        }
    }

    static void putWeatherIconContentUri(@NonNull SharedPreferences.Editor editor,
            @Nullable String value)
    {
        editor.putString("yandex_bar_weather_icon_content_uri", value);
    }

    /**
     * rateNumber becomes the key suffix through buildIndexedKey, so rateNumber 0 writes
     * yandex_bar_rates_currency - 0.
     */
    static void putRatesCurrency(@NonNull SharedPreferences.Editor editor, @Nullable String value,
            int rateNumber)
    {
        editor.putString(buildIndexedKey("yandex_bar_rates_currency",
                rateNumber), value);
    }

    static void putRatesTrend(@NonNull SharedPreferences.Editor editor, @Nullable String value,
            int rateNumber)
    {
        editor.putString(buildIndexedKey("yandex_bar_rates_trend",
                rateNumber), value);
    }

    /**
     * The numeric value and its format are written or removed together, so for a given rateNumber
     * one never exists without the other.
     */
    static void putRatesValue(@NonNull SharedPreferences.Editor editor, @Nullable Float value,
            @Nullable String format, int rateNumber)
    {
        if (value != null) {
            editor.putFloat(buildIndexedKey("yandex_bar_rates_numeric_value",
                    rateNumber), value);
            editor.putString(buildIndexedKey("yandex_bar_rates_value_format",
                    rateNumber), format);
        } else {
            editor.remove(buildIndexedKey("yandex_bar_rates_numeric_value",
                    rateNumber));
            editor.remove(buildIndexedKey("yandex_bar_rates_value_format",
                    rateNumber));
        }
    }

    /**
     * Example: ("yandex_bar_rates_trend", 1) gives "yandex_bar_rates_trend - 1". The change
     * listener matches currency keys by this same " - " format, so changing the separator would
     * stop currency writes from stamping the update time.
     */
    @NonNull
    public static String buildIndexedKey(@NonNull String prefsKey, int index) {
        return prefsKey + " - " + index;
    }

    private void putLastUpdate(long lastUpdate) {
        prefs.edit().putLong("yandex_bar_last_update", lastUpdate).apply();
    }

    /**
     * Each deprecated setter opens its own editor and applies it at once, so a run of them commits
     * one key per apply instead of one batch.
     */
    @Deprecated
    public void setTrafficDescription(@Nullable String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        putTrafficDescription(editor, value);
        editor.apply();
    }

    @Deprecated
    public void setTrafficValue(int value) {
        final SharedPreferences.Editor editor = prefs.edit();
        putTrafficValue(editor, value);
        editor.apply();
    }

    @Deprecated
    public void setTrafficColor(@Nullable final String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        putTrafficColor(editor, value);
        editor.apply();
    }

    @Deprecated
    public void setWeatherDescription(@Nullable final String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        putWeatherDescription(editor, value);
        editor.apply();
    }

    @Deprecated
    public void setWeatherValue(@Nullable final Integer value) {
        final SharedPreferences.Editor editor = prefs.edit();
        putWeatherValue(editor, value);
        editor.apply();
    }

    @Deprecated
    public void setWeatherIconContentUri(@Nullable final String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        putWeatherIconContentUri(editor, value);
        editor.apply();
    }

    @Deprecated
    public void setRatesCurrency(@Nullable String value, int rateNumber) {
        final SharedPreferences.Editor editor = prefs.edit();
        putRatesCurrency(editor, value, rateNumber);
        editor.apply();
    }

    @Deprecated
    public void setRatesTrend(@Nullable String value, int rateNumber) {
        final SharedPreferences.Editor editor = prefs.edit();
        putRatesTrend(editor, value, rateNumber);
        editor.apply();
    }

    @Deprecated
    public void setRatesValue(@Nullable Float value, @Nullable String format, int rateNumber) {
        final SharedPreferences.Editor editor = prefs.edit();
        putRatesValue(editor, value, format, rateNumber);
        editor.apply();
    }

    private void putUpdateDelayedDuration(long duration) {
        prefs.edit().putLong("yandex_bar_update_delayed_duration", duration).apply();
    }

    private void putUpdateDelayedTime(long time) {
        prefs.edit().putLong("yandex_bar_update_delayed_time", time).apply();
    }

    /**
     * Records when the delay started and how long it lasts, in two separate applies.
     * getUpdateDelayedTime and getUpdateDelayedDuration return 0 when unset.
     */
    public void setUpdateDelayed(long durationMs) {
        putUpdateDelayedTime(System.currentTimeMillis());
        putUpdateDelayedDuration(durationMs);
    }

    /**
     * Stamps both the resettable last-update key and yandex_bar_last_update_not_null.
     * resetLastUpdate zeroes only the first, so the second keeps the latest attempt. Each stamp
     * reads the clock separately, so the two values may differ by a few milliseconds.
     */
    public void markUpdated() {
        putLastUpdate(System.currentTimeMillis());
        long time = System.currentTimeMillis();
        prefs.edit().putLong("yandex_bar_last_update_not_null", time).apply();
    }

    /**
     * A stored 0, or a key never written, maps to null in all three of these getters, so callers
     * must read null as no update yet.
     */
    @Nullable
    public Long getLastSuccessfulUpdate() {
        long lastUpdate = prefs.getLong("yandex_bar_last_successful_update", 0);
        return lastUpdate > 0 ? lastUpdate : null;
    }

    @Nullable
    public Long getLastUpdateNotNull() {
        long lastUpdate
                = prefs.getLong("yandex_bar_last_update_not_null", 0);
        return lastUpdate > 0 ? lastUpdate : null;
    }

    @Nullable
    public Long getLastUpdate() {
        long lastUpdate = prefs.getLong("yandex_bar_last_update", 0);
        return lastUpdate > 0 ? lastUpdate : null;
    }

    public long getUpdateDelayedDuration() {
        return prefs.getLong("yandex_bar_update_delayed_duration", 0);
    }

    public long getUpdateDelayedTime() {
        return prefs.getLong("yandex_bar_update_delayed_time", 0);
    }

    /**
     * Defaults to true, so data counts as invalid until setDataInvalid(false) has been written.
     */
    public boolean isDataInvalid() {
        return prefs.getBoolean("yandex_bar_data_invalid", true);
    }

    public void resetUpdateDelay() {
        putUpdateDelayedTime(0);
        putUpdateDelayedDuration(0);
    }

    /**
     * Zeroes the scheduled time and removes both descriptions in a single apply.
     */
    public void clearScheduledUpdate() {
        prefs.edit()
                .putLong("bar_scheduled_update_time", 0)
                .putString("yandex_bar_weather_description", null)
                .putString("yandex_bar_traffic_description", null)
                .apply();
    }

    public void resetLastUpdate() {
        putLastUpdate(0);
    }

    public void setCurrentUpdateInterval(long interval) {
        prefs.edit().putLong("bar_current_update_interval",
                interval).apply();
    }

    public void setScheduledUpdateTime(long time) {
        prefs.edit().putLong("bar_scheduled_update_time",
                time).apply();
    }

    public void setDataInvalid(boolean dataInvalid) {
        prefs.edit().putBoolean("yandex_bar_data_invalid",
                dataInvalid).apply();
    }

    public void setLastSuccessfulUpdate(long time) {
        prefs.edit().putLong("yandex_bar_last_successful_update",
                time).apply();
    }
}
