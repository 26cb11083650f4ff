/*
 * Persists one region as three entries in a private shared-preferences file and rebuilds it as a
 * RegionImpl when read; a missing id or a missing title reads back as no region.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionImpl;

/**
 * Stores the selected region in shared preferences
 */
public class RegionPreferences {

    private static final String PREFS_NAME = "searchlib_region_preferences";

    private static final String KEY_ID = "region_id";
    private static final String KEY_TITLE = "region_title";
    private static final String KEY_SUBTITLE = "region_subtitle";

    @Nullable
    public static Region getRegion(@NonNull final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);

        // -1 marks a missing id, so a region saved with id -1 also reads back as null.
        final int id = sp.getInt(KEY_ID, -1);
        if (id == -1) {
            return null;
        }

        // A title is required; the subtitle may be absent and is then passed on as null.
        final String title = sp.getString(KEY_TITLE, null);
        if (title == null) {
            return null;
        }

        return new RegionImpl(id, title, sp.getString(KEY_SUBTITLE, null));
    }

    /**
     * A null region clears all three keys. apply updates the in-memory preferences at once and
     * writes to disk in the background, so a following getRegion already sees the change. Putting
     * a null title removes that key, so such a region reads back as null.
     */
    public static void saveRegion(@NonNull final Context context, @Nullable final Region region) {
        if (region != null) {
            context.getSharedPreferences(PREFS_NAME, 0).edit()
                    .putInt(KEY_ID, region.getId())
                    .putString(KEY_TITLE, region.getTitle())
                    .putString(KEY_SUBTITLE, region.getSubtitle())
                    .apply();
        } else {
            context.getSharedPreferences(PREFS_NAME, 0).edit()
                    .remove(KEY_ID)
                    .remove(KEY_TITLE)
                    .remove(KEY_SUBTITLE)
                    .apply();
        }
    }

    /**
     * Check whether region is set
     *
     * @param context Context
     * @return True if region is not set
     */
    public static boolean isRegionUnset(@NonNull final Context context) {
        return getRegion(context) == null;
    }

}
