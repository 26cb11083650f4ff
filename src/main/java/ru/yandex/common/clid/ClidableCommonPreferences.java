/*
 * Extends the common preferences to store clid items, each kept as five entries whose keys are a
 * fixed prefix followed by the item's identity. getClidItem reads the five entries back, and the
 * inner Editor writes or removes all five together.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClidableCommonPreferences extends CommonPreferences {

    public ClidableCommonPreferences(
            @NonNull Context context,
            @NonNull String name,
            @NonNull SyncPreferencesStrategy strategy) {
        super(context, name, strategy);
    }

    @Override
    @NonNull
    public ClidableCommonPreferences.Editor edit() {
        return new ClidableCommonPreferences.Editor();
    }

    /**
     * Returns null unless all five values are present and both version and time are positive, so a
     * partly written or partly removed item reads as absent. Example: suffix "x" reads keys such
     * as "key_bar_clid_appx" and "key_bar_clidx".
     */
    @Nullable
    public ClidItem getClidItem(@NonNull String suffix) {
        String pkg = getString("key_bar_clid_app" + suffix, null);
        String type = getString("key_bar_clid_type" + suffix, null);
        int version = getInt("key_bar_clid_version" + suffix, -1);
        long time = getLong("key_bar_clid_time" + suffix, -1L);
        String clid = getString("key_bar_clid" + suffix, null);

        if (pkg == null || type == null || version <= 0 || time <= 0 || clid == null) {
            return null;
        }

        return new ClidItem(suffix, type, pkg, version, time, clid);
    }

    /**
     * Inner rather than static, so it belongs to this preferences object; edit() returns it so
     * that callers can reach putClidItem and removeClid.
     */
    public class Editor extends CommonPreferences.Editor {
        @NonNull
        public SharedPreferences.Editor putClidItem(@NonNull ClidItem clidItem) {
            String suffix = clidItem.getIdentity();
            return putString("key_bar_clid_app" + suffix, clidItem.getApplication())
                    .putString("key_bar_clid_type" + suffix, clidItem.getType())
                    .putInt("key_bar_clid_version" + suffix, clidItem.getVersion())
                    .putLong("key_bar_clid_time" + suffix, clidItem.getTime())
                    .putString("key_bar_clid" + suffix, clidItem.getClid());
        }

        @NonNull
        public SharedPreferences.Editor removeClid(@NonNull String suffix) {
            return remove("key_bar_clid_app" + suffix)
                    .remove("key_bar_clid_type" + suffix)
                    .remove("key_bar_clid_version" + suffix)
                    .remove("key_bar_clid_time" + suffix)
                    .remove("key_bar_clid" + suffix);
        }
    }
}
