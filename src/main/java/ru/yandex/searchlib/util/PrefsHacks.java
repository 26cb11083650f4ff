/*
 * Deletes a named shared preferences XML file directly from disk, locating it in the shared_prefs
 * directory next to the app's files directory.
 */
package ru.yandex.searchlib.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import ru.yandex.searchlib.SearchLibInternalCommon;

public final class PrefsHacks {

    @Nullable
    private static File getPrefsFile(@NonNull final Context context, @NonNull final String name) {
        try {
            // Resolves to shared_prefs/<name>.xml beside the files directory through a relative
            // parent segment. Any failure is logged and yields null.
            return new File(context.getFilesDir(), "../shared_prefs/" + name + ".xml");
        } catch (Throwable e) {
            SearchLibInternalCommon.logException(e);
            return null;
        }
    }

    public static void deleteSharedPrefs(@NonNull final Context context,
                                         @NonNull final String prefFile) {
        final File file = PrefsHacks.getPrefsFile(context, prefFile);
        if (file != null) {
            // A missing file is not an error. A failed delete is logged as an IOException and not
            // thrown.
            if (file.exists() && !file.delete()) {
                SearchLibInternalCommon.logException(
                        new IOException("Failed to delete shared prefs file " + prefFile));
            }
        }
    }

}
