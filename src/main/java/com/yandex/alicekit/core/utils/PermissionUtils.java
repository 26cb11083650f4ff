/*
 * Wraps Android runtime-permission calls and records, in private shared preferences, which
 * permissions have been answered. Requests go through ActivityCompat with a request code.
 * buildGrantResults turns the arrays handed back to the activity's result callback into a
 * GrantResults map that is queried by permission. saveAnsweredPermissions merges new names into
 * the stored set, which getAnsweredPermissions reads back under the same file and key.
 */
package com.yandex.alicekit.core.utils;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionUtils {

    @NonNull
    public static GrantResults buildGrantResults(@NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        Map<String, Boolean> results = new ArrayMap<>();
        // Empty or mismatched arrays yield an empty map, which makes both isAllGranted and
        // isGranted false; a permission listed twice keeps its last result.
        if (permissions.length == 0
            || grantResults.length == 0
            || permissions.length != grantResults.length) {
            return new GrantResults(results);
        }
        for (int i = 0; i < permissions.length; i++) {
            results.put(permissions[i], grantResults[i] == PERMISSION_GRANTED);
        }
        return new GrantResults(results);
    }

    public static void requestPermission(@NonNull final Activity activity, final int requestCode,
                                         @NonNull final String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(@NonNull final Activity activity, final int requestCode,
                                          @NonNull final String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void openAppSettings(@NonNull final Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the package URI
        // opens this app's own details screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.getPackageName(), null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void saveAnsweredPermissions(@NonNull Context context, @NonNull String[] permissions) {
        // Works on a copy so the set returned by SharedPreferences is not modified; the merged set
        // then replaces the stored one, and apply writes it asynchronously.
        Set<String> newPermissionSet = new HashSet<>(getAnsweredPermissions(context));
        for (String permission : permissions) {
            if (!newPermissionSet.contains(permission)) {
                newPermissionSet.add(permission);
            }
        }
        context.getSharedPreferences("PermissionUtils.Prefs", Context.MODE_PRIVATE).edit()
            .putStringSet("prefs_key_answered_permission_set", newPermissionSet).apply();
    }

   public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
            == PERMISSION_GRANTED;
    }

    private static Set<String> getAnsweredPermissions(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PermissionUtils.Prefs", Context.MODE_PRIVATE);
        // Returns an empty set when nothing has been saved yet.
        return prefs.getStringSet("prefs_key_answered_permission_set", Collections.<String>emptySet());
    }

    public static class GrantResults {

        @NonNull
        private final Map<String, Boolean> results;

        GrantResults(@NonNull Map<String, Boolean> results) {
            this.results = results;
        }

        public boolean isAllGranted() {
            // An empty map, as produced from mismatched arrays, counts as not granted.
            if (results.isEmpty()) {
                return false;
            }
            for (boolean b : results.values()) {
                if (!b) {
                    return false;
                }
            }
            return true;
        }

        public boolean isGranted(@NonNull String permission) {
            // Checking the key first avoids unboxing a null Boolean for a permission that was
            // never reported.
            if (!results.containsKey(permission)) {
                return false;
            }
            return results.get(permission);
        }
    }
}
