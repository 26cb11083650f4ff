/*
 * Implements SharedPreferences over two backing files per name: one holds the values, and the
 * other holds the millisecond time each value was last written, under the same keys. The nested
 * Editor writes both files together and records each change in a pair of bundles. Its commit hands
 * those bundles to the SyncPreferencesStrategy. In the other direction, requestSync asks the
 * strategy to gather data, and applyBundle merges incoming values key by key, keeping only those
 * with a newer timestamp than the local one. Reads go to the value file only; a read of the wrong
 * type reports the stored entry and deletes the key.
 */
package ru.yandex.common.clid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.PrefsHacks;

public class CommonPreferences implements SharedPreferences {

    private static final String TAG = "[SL:CommonPreferences]";

    @NonNull
    final Context context;

    /**
     * Logical preference name without the package prefix. sendUpdate and requestSync pass this
     * name to the strategy, while the file names add the package prefix.
     */
    @NonNull
    final String name;

    // this prefs contains real values
    @NonNull
    final SharedPreferences valuePrefs;

    // this prefs contains update time of values
    @NonNull
    final SharedPreferences timePrefs;

    /**
     * Decides through isEnabled whether bundles are produced and accepted. It also carries them
     * out and in through handleBundle and applyPreferences.
     */
    @NonNull
    private final SyncPreferencesStrategy syncStrategy;

    public CommonPreferences(@NonNull Context context, @NonNull String name, @NonNull SyncPreferencesStrategy syncStrategy) {
        this.context = context;
        this.name = name;
        this.syncStrategy = syncStrategy;

        // For package "pkg" and name "clids" the files are "pkg.clids" for values and, through
        // getTimePrefs, "pkg.clids_time" for times.
        String rawName = context.getPackageName() + "." + name;
        int mode = Context.MODE_PRIVATE;
        valuePrefs = getValuePrefs(context, rawName, mode);
        timePrefs = getTimePrefs(context, rawName, mode);
    }

    /**
     * Inner class, so each editor writes to this instance's two files and uses its context and
     * name. Changes are buffered in two platform editors, which are created when the Editor is
     * constructed, and in two lazily created bundles until commit.
     */
    public class Editor implements SharedPreferences.Editor {
        @NonNull
        private final SharedPreferences.Editor valuesEditor = valuePrefs.edit();

        @NonNull
        private final SharedPreferences.Editor timeEditor = timePrefs.edit();

        @Nullable
        private Bundle valuesBundle = null;

        @Nullable
        private Bundle timeBundle = null;

        @SuppressLint("CommitPrefEdits")
        protected Editor() {}

        @Override
        @NonNull
        public SharedPreferences.Editor putString(@NonNull String key, @Nullable String value) {
            // Local writes are stamped with the current wall-clock time, which applyBundle on the
            // receiving side compares against its stored time.
            long now = System.currentTimeMillis();
            return putStringWithTime(key, value, now);
        }

        /**
         * Package-private variant used by putValue to keep the timestamp that arrived with a
         * bundle instead of the current time. The merged value therefore keeps its original time.
         */
        @NonNull
        SharedPreferences.Editor putStringWithTime(@NonNull String key, String value, long updateTime) {
            Log.d(TAG, context.getPackageName() + " put " + key + "=" + value + " time: " + updateTime);
            valuesEditor.putString(key, value);
            // Value and time go under the same key, so each written key has a matching entry in
            // the time file.
            timeEditor.putLong(key, updateTime);

            // The same change is also recorded in the bundles; only commit passes these on to the
            // strategy.
            getValuesBundle().putString(key, value);
            getTimeBundle().putLong(key, updateTime);
            return this;
        }

        /**
         * Commits values before times. Because of &&, a failed value commit skips the time commit.
         * An ArrayIndexOutOfBoundsException or OutOfMemoryError thrown while writing is logged and
         * turned into false. Unlike commit, this method sends nothing to the strategy.
         */
        public boolean commitAll() {
            try {
                return valuesEditor.commit() && timeEditor.commit();
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                Log.e(TAG, "", ex);
                return false;
            }
            catch (OutOfMemoryError e) {
                SearchLibInternalCommon.logException(e);
                return false;
            }
        }

        @Override
        @NonNull
        public SharedPreferences.Editor putStringSet(@NonNull String key, @Nullable Set<String> values) {
            // Returns the editor without recording anything, so string sets are neither stored nor
            // sent.
            return this;
        }

        @Override
        @NonNull
        public SharedPreferences.Editor putInt(@NonNull String key, int value) {
            long now = System.currentTimeMillis();
            return putIntWithTime(key, value, now);
        }

        @NonNull
        SharedPreferences.Editor putIntWithTime(@NonNull String key, int value, long updateTime) {
            Log.d(TAG, context.getPackageName() + " put " + key + "=" + value + " time: " + updateTime);
            valuesEditor.putInt(key, value);
            timeEditor.putLong(key, updateTime);

            getValuesBundle().putInt(key, value);
            getTimeBundle().putLong(key, updateTime);
            return this;
        }

        @Override
        @NonNull
        public SharedPreferences.Editor putLong(@NonNull String key, long value) {
            long now = System.currentTimeMillis();
            return putLongWithTime(key, value, now);
        }

        @NonNull
        SharedPreferences.Editor putLongWithTime(@NonNull String key, long value, long updateTime) {
            Log.d(TAG, context.getPackageName() + " put " + key + "=" + value + " time: " + updateTime);
            valuesEditor.putLong(key, value);
            timeEditor.putLong(key, updateTime);

            getValuesBundle().putLong(key, value);
            getTimeBundle().putLong(key, updateTime);
            return this;
        }

        @Override
        @NonNull
        public SharedPreferences.Editor putFloat(@NonNull String key, float value) {
            long now = System.currentTimeMillis();
            return putFloatWithTime(key, value, now);
        }

        @NonNull
        SharedPreferences.Editor putFloatWithTime(@NonNull String key, float value, long updateTime) {
            Log.d(TAG, context.getPackageName() + " put " + key + "=" + value + " time: " + updateTime);
            valuesEditor.putFloat(key, value);
            timeEditor.putLong(key, updateTime);

            getValuesBundle().putFloat(key, value);
            getTimeBundle().putLong(key, updateTime);
            return this;
        }

        @Override
        @NonNull
        public SharedPreferences.Editor putBoolean(@NonNull String key, boolean value) {
            long now = System.currentTimeMillis();
            return putBooleanWithTime(key, value, now);
        }

        @NonNull
        SharedPreferences.Editor putBooleanWithTime(@NonNull String key, boolean value, long updateTime) {
            Log.d(TAG, context.getPackageName() + " put " + key + "=" + value + " time: " + updateTime);
            valuesEditor.putBoolean(key, value);
            timeEditor.putLong(key, updateTime);

            getValuesBundle().putBoolean(key, value);
            getTimeBundle().putLong(key, updateTime);
            return this;
        }

        @Override
        @NonNull
        public SharedPreferences.Editor remove(@NonNull String key) {
            Log.d(TAG, context.getPackageName() + " remove " + key);

            // A removal deletes the key from both files.
            valuesEditor.remove(key);
            timeEditor.remove(key);

            // The removal is marked in the values bundle under a reserved key whose value is the
            // removed key's name. applyBundle recognises that reserved key and removes the named
            // key on its side.
            getValuesBundle().putString("__bundle-key-remove", key);
            return this;
        }

        @Override
        @NonNull
        public SharedPreferences.Editor clear() {
            Log.d(TAG, context.getPackageName() + " clear!");

            valuesEditor.clear();
            timeEditor.clear();
            // Clearing travels as a reserved boolean flag in the values bundle; the time bundle
            // gets no entry for it.
            getValuesBundle().putBoolean("__bundle-key-clear", true);
            return this;
        }

        @Override
        public boolean commit() {
            // Writes both files first, then hands the accumulated changes to the strategy under
            // the logical name.
            boolean result = commitAll();
            sendUpdate(name, buildBundle());

            // Dropping the bundles lets the same editor be reused without resending earlier
            // changes.
            valuesBundle = null;
            timeBundle = null;
            return result;
        }

        @Override
        public void apply() {
            // Runs the same synchronous commit, including the hand-off to the strategy, and
            // ignores its result.
            commit();
        }

        @NonNull
        private Bundle getValuesBundle() {
            if (valuesBundle == null) {
                valuesBundle = new Bundle();
            }
            return valuesBundle;
        }

        @NonNull
        private Bundle getTimeBundle() {
            if (timeBundle == null) {
                timeBundle = new Bundle();
            }
            return timeBundle;
        }

        @NonNull
        private Bundle buildBundle()
        {
            // Same two-key layout that packToBundle produces and applyBundle reads.
            Bundle bundle = new Bundle();
            bundle.putBundle("bundle-values", getValuesBundle());
            bundle.putBundle("bundle-time", getTimeBundle());
            return bundle;
        }
    }

    @Override
    public boolean contains(@NonNull String key) {
        // Presence is judged by the value file alone; the time file is not consulted.
        return valuePrefs.contains(key);
    }

    @Override
    @NonNull
    public Editor edit() {
        return new Editor();
    }

    @Override
    @NonNull
    public Map<String, ?> getAll() {
        // Returns values only; the timestamps are not included.
        return valuePrefs.getAll();
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        // A ClassCastException means the key holds another type. The entry is reported and
        // deleted, and the caller gets defValue. The other typed getters below follow the same
        // pattern.
        try {
            return valuePrefs.getBoolean(key, defValue);
        }
        catch (ClassCastException e) {
            reportTypeError(key, Boolean.class, e);
            return defValue;
        }
    }

    @Override
    public float getFloat(@NonNull String key, float defValue) {
        try {
            return valuePrefs.getFloat(key, defValue);
        }
        catch (ClassCastException e) {
            reportTypeError(key, Float.class, e);
            return defValue;
        }
    }

    @Override
    public int getInt(@NonNull String key, int defValue) {
        try {
            return valuePrefs.getInt(key, defValue);
        }
        catch (ClassCastException e) {
            reportTypeError(key, Integer.class, e);
            return defValue;
        }
    }

    @Override
    public long getLong(@NonNull String key, long defValue) {
        try {
            return valuePrefs.getLong(key, defValue);
        }
        catch (ClassCastException e) {
            reportTypeError(key, Long.class, e);
            return defValue;
        }
    }

    @Override
    @Nullable
    public Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defValues) {
        // Always returns defValues, matching putStringSet, which stores nothing.
        return defValues;
    }

    @Override
    @Nullable
    public String getString(@NonNull String key, @Nullable String defValue) {
        try {
            return valuePrefs.getString(key, defValue);
        }
        catch (ClassCastException e) {
            reportTypeError(key, String.class, e);
            return defValue;
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(@NonNull OnSharedPreferenceChangeListener listener) {
        // Not supported
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(@NonNull OnSharedPreferenceChangeListener listener) {
        // Not supported
    }

    /**
     * Static, so the files can be deleted without an instance. It builds the same two raw names as
     * the constructor and passes each to PrefsHacks.deleteSharedPrefs.
     */
    public static void clearPrefs(@NonNull Context context, @NonNull String name) {
        String rawName = context.getPackageName() + "." + name;
        PrefsHacks.deleteSharedPrefs(context, rawName);
        PrefsHacks.deleteSharedPrefs(context, rawName + "_time");
    }

    /**
     * DefaultSyncPreferencesStrategy also calls these two helpers to open another package's files
     * by the same naming scheme.
     */
    @NonNull
    public static SharedPreferences getTimePrefs(@NonNull Context context, @NonNull String rawName, int mode) {
        return context.getSharedPreferences(rawName + "_time", mode);
    }

    @NonNull
    public static SharedPreferences getValuePrefs(@NonNull Context context, @NonNull String rawName, int mode) {
        return context.getSharedPreferences(rawName, mode);
    }

    /**
     * The description is built before removal because describeKey reads the stored entry. Deleting
     * the key from both files lets the next read return its default without throwing.
     */
    private void reportTypeError(@NonNull String key, @NonNull Class<?> expectedClass, @NonNull Exception e) {
        SearchLibInternalCommon.logException(new IllegalStateException(describeKey(key, expectedClass), e));
        removeKey(key);
    }

    /**
     * Example: a getInt of key "k" where the string "5" is stored yields "key k (class
     * java.lang.Integer) is class java.lang.String = 5; ". A key absent from the file ends with
     * "was not found".
     */
    @NonNull
    private String describeKey(@NonNull String key, @NonNull Class<?> expectedClass) {
        Map<String, ?> all = valuePrefs.getAll();
        StringBuilder result = new StringBuilder();
        result.append("key ").append(key).append(" (").append(expectedClass).append(") ");
        boolean found = false;
        // Scanning the entries tells a stored null apart from a missing key, which a plain get on
        // the map could not.
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (TextUtils.equals(entry.getKey(), key)) {
                found = true;
                Object value = entry.getValue();
                if (value == null) {
                    result.append("is null; ");
                }
                else {
                    result.append("is ")
                            .append(value.getClass())
                            .append(" = ")
                            .append(value)
                            .append("; ");
                }
            }
        }
        if (!found) {
            result.append("was not found");
        }
        return result.toString();
    }

    private void removeKey(@NonNull String key) {
        // Uses the platform editors directly, so this removal is neither timestamped nor passed to
        // the strategy.
        valuePrefs.edit().remove(key).apply();
        timePrefs.edit().remove(key).apply();
    }

    /**
     * Converts a value map and a time map, such as two getAll results, into the
     * "bundle-values"/"bundle-time" layout. A key is carried only if its time is a Long and its
     * value is a String, Integer, Long, Float or Boolean.
     */
    public static void packToBundle(@NonNull Map<String, ?> values, @NonNull Map<String, ?> times, @NonNull Bundle bundle, @NonNull String tag) {
        Bundle valuesBundle = new Bundle(values.size());
        Bundle timeBundle = new Bundle(values.size());

        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String key = entry.getKey();
            Object updateTime = times.get(key);
            // A key sent without a time would be read by the receiver as Long.MIN_VALUE, which
            // never beats a stored time. Such keys are therefore skipped here.
            if (updateTime == null || !(updateTime instanceof Long)) {
                Log.w(TAG, tag + ": no time for key: " + key);
                continue;
            }

            Object value = entry.getValue();
            // A null value is never packed. With logging on it is reported here; otherwise it
            // falls through to the unknown-type branch below.
            if (value == null && Log.isEnabled()) {
                Log.d(TAG, tag + ": no value for key: " + key);
            }
            else if (value instanceof String) {
                valuesBundle.putString(key, (String) value);
            }
            else if (value instanceof Integer) {
                valuesBundle.putInt(key, (Integer) value);
            }
            else if (value instanceof Long) {
                valuesBundle.putLong(key, (Long) value);
            }
            else if (value instanceof Float) {
                valuesBundle.putFloat(key, (Float) value);
            }
            else if (value instanceof Boolean) {
                valuesBundle.putBoolean(key, (Boolean) value);
            }
            else {
                Log.w(TAG, tag + ": unknown value type: " + value + " for key: " + key);
            }

            // Adding the time only after the value keeps both bundles over the same key set, so
            // null or unsupported values leave no stray time entry.
            if (valuesBundle.containsKey(key)) {
                timeBundle.putLong(key, (Long) updateTime);
            }
        }

        bundle.putBundle("bundle-values", valuesBundle);
        bundle.putBundle("bundle-time", timeBundle);
    }

    /**
     * Dispatches a bundle value to the matching ...WithTime method so the sender's timestamp is
     * stored with it. Null and unsupported types are only logged, and the local entry stays as it
     * was.
     */
    private void putValue(@NonNull Editor edit, @NonNull String key,
                          @Nullable Object value, long updateTime) {
        String tag = context.getPackageName();
        if (Log.isEnabled()) {
            Log.d(TAG, tag + " update " + key + " - " + value);
        }

        if (value == null) {
            Log.w(TAG, tag + " update null value for key " + key);
        }
        else if (value instanceof String) {
            edit.putStringWithTime(key, (String) value, updateTime);
        }
        else if (value instanceof Integer) {
            edit.putIntWithTime(key, (Integer) value, updateTime);
        }
        else if (value instanceof Long) {
            edit.putLongWithTime(key, (Long) value, updateTime);
        }
        else if (value instanceof Float) {
            edit.putFloatWithTime(key, (Float) value, updateTime);
        }
        else if (value instanceof Boolean) {
            edit.putBooleanWithTime(key, (Boolean) value, updateTime);
        }
        else {
            Log.w(TAG, tag + " not updated, unknown value type: " + value + " for key: " + key);
        }
    }

    public void writeToBundle(@NonNull Bundle bundle) {
        // With sync disabled, the caller's bundle is left untouched.
        if (!syncStrategy.isEnabled()) {
            return;
        }
        packToBundle(valuePrefs.getAll(), timePrefs.getAll(), bundle, context.getPackageName());
    }

    @VisibleForTesting
    void sendUpdate(@NonNull String name, @NonNull Bundle bundle) {
        Log.d(TAG, "BEFORE SEND UPDATE INTENT");
        if (Log.isEnabled()) {
            Map<String, ?> all = valuePrefs.getAll();
            Log.d(TAG, context.getPackageName() + " ALL PREFERENCES " + context.getPackageName() + "." + name + " " + all.keySet().toString());
        }
        syncStrategy.handleBundle(name, bundle);
    }

    public void requestSync(@NonNull String tag) {
        // Passes this instance so the strategy can merge what it gathers through applyBundle; the
        // tag is handed through unchanged.
        syncStrategy.applyPreferences(tag, name, this);
    }

    public void applyBundle(@NonNull Bundle bundle) {
        // Defaults to the synchronous path, which writes through commitAll and so does not pass
        // the merged changes on to the strategy.
        applyBundle(bundle, false);
    }

    /**
     * Applies bundle with preferences whose update time is newer than the stored one.
     * @param bundle applying bundle
     * @param async if true stores changes through {@link Editor#apply()},
     * otherwise only commits them locally.
     */
    public void applyBundle(@NonNull Bundle bundle, boolean async) {
        // Both directions are gated on the strategy: a disabled one neither produces nor accepts
        // bundles.
        if (!syncStrategy.isEnabled()) {
            return;
        }

        Bundle values = bundle.getBundle("bundle-values");
        Bundle times = bundle.getBundle("bundle-time");
        // A bundle lacking either part is ignored as a whole.
        if (values == null || times == null) {
            return;
        }

        Editor edit = edit();
        boolean edited = false;
        String tag = context.getPackageName();
        for (String key : values.keySet()) {
            // The reserved keys from Editor.remove and Editor.clear carry no time and are applied
            // unconditionally.
            if ("__bundle-key-remove".equals(key)) {
                String toRemove = values.getString(key);
                if (toRemove != null) {
                    edit.remove(toRemove);
                    edited = true;
                }
                continue;
            }

            if ("__bundle-key-clear".equals(key)) {
                // The platform editor applies clear before the other edits at commit, whatever
                // order the bundle's keys come in.
                edit.clear();
                edited = true;
                continue;
            }

            // Long.MIN_VALUE as default means a key never written locally loses to any sent time,
            // and a key sent without a time never wins. Example: local 1000 and sent 2000 gives
            // 1000 < 2000, so the value is stored with time 2000. Equal times change nothing.
            long newTime = times.getLong(key, Long.MIN_VALUE);
            long currentTime = timePrefs.getLong(key, Long.MIN_VALUE);
            if (Log.isEnabled()) {
                Log.d(TAG, tag + " key " + key + " time: " + currentTime + " new time: " + newTime);
            }

            if (currentTime < newTime) {
                Object value = values.get(key);
                putValue(edit, key, value, newTime);
                edited = true;
            }
        }
        Log.d(TAG, tag + " edited = " + edited);
        // Nothing is written when no key won. With async, apply runs commit, which also passes
        // these changes to the strategy; otherwise commitAll writes them without sending.
        if (edited) {
            if (async) {
                edit.apply();
            }
            else {
                edit.commitAll();
            }
        }
    }
}
