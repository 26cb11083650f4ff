/*
 * Answers permission questions in two ways: against the permissions the package declares, read
 * once from PackageManager and cached for the process, and against the runtime grant state through
 * PermissionChecker. The set-level checks build on the single-permission checks.
 * getGrantedPermissions turns the parallel arrays of a permission request result into a set of
 * granted names. The SDK checks tell whether the device, and also the app's target level, fall
 * under runtime permissions.
 */
package ru.yandex.searchlib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;

public class PermissionUtils {

    /**
     * Declared permissions of this package, filled on first use and never refreshed. It is
     * volatile so the unsynchronized read in getRequestedPermissions sees a fully built set.
     */
    private static volatile Set<String> cachedPermissions;

    @NonNull
    private static final Object cacheLock = new Object();

    /**
     * Returns true when every name in the set appears among the package's declared permissions.
     * Example: declared {A, B} with {A} gives true, and with {A, C} gives false.
     */
    public static boolean areAllPermissionsGranted(@NonNull final Context context,
                                                   @Nullable final Set<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            // no permissions needed
            return true;
        } else {
            return getRequestedPermissions(context).containsAll(permissions);
        }
    }

    public static boolean arePermissionsGranted(@NonNull final Context context,
                                                @Nullable final Collection<String> permissions) {
        // Checks each permission against the runtime grant state and stops at the first one not
        // granted. A null or empty collection returns true.
        if (permissions != null && !permissions.isEmpty()) {
            final String[] allPermissions = permissions.toArray(new String[permissions.size()]);
            boolean granted = true;
            if (allPermissions != null && allPermissions.length > 0) {
                for (String perm : allPermissions) {
                    if (!isPermissionGranted(context, perm)) {
                        granted = false;
                        break;
                    }
                }
            }
            return granted;
        }
        return true;
    }

    public static boolean isPermissionGranted(@NonNull final Context context,
                                              @NonNull final String permission) {
        // Any runtime exception from the check is logged and counted as not granted, so callers
        // get false instead of a crash.
        try {
            return PermissionChecker.checkCallingOrSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            SearchLibInternalCommon.logException(e);
            return false;
        }
    }

    @NonNull
    private static Set<String> getRequestedPermissions(@NonNull final Context context) {
        // The package lookup runs outside the lock, so two threads may both load. Only the first
        // thread to enter the lock stores its result.
        if (cachedPermissions == null) {
            final String[] requestedArray = loadRequestedPermissions(context);
            synchronized (cacheLock) {
                if (cachedPermissions == null) {
                    // A missing package record or an empty declaration list caches an empty set,
                    // so the lookup is not repeated.
                    if (requestedArray == null || requestedArray.length <= 0) {
                        cachedPermissions = Collections.emptySet();
                    } else {
                        final Set<String> loaded = new HashSet<>(requestedArray.length);
                        Collections.addAll(loaded, requestedArray);
                        cachedPermissions = loaded;
                    }
                }
            }
        }
        return cachedPermissions;
    }

    @NonNull
    public static Set<String> getGrantedPermissions(@NonNull final Context context,
                                                    @NonNull final String[] permissions,
                                                    final int[] grantResults) {
        // Names and results are paired by index up to the shorter array. Names [A, B, C] with
        // results [GRANTED, DENIED] give {A}.
        if (permissions.length > 0) {
            final Set<String> result = new HashSet<String>(permissions.length);
            final int count = Math.min(permissions.length, grantResults.length);
            for (int idx = 0; idx < count; ++idx) {
                if (grantResults[idx] == PackageManager.PERMISSION_GRANTED) {
                    result.add(permissions[idx]);
                }
            }
            return result;
        } else {
            return Collections.emptySet();
        }
    }

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True only when the app targets API 23 (M) or later and the device runs API 23 or later.
     */
    public static boolean isRuntimePermissionRequired(@NonNull final Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                && isRuntimePermissionSupported();
    }

    /**
     * Returns null when the package is not found or has no record; getRequestedPermissions treats
     * that as no declared permissions.
     */
    @Nullable
    private static String[] loadRequestedPermissions(@NonNull final Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo packageInfo =
                    pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                return packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

}
