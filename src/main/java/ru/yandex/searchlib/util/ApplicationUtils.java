/*
 * Helpers that turn the app's own manifest components on and off through PackageManager, read
 * their state back, and pick from a map the key with the smallest value. setComponentEnabled and
 * isComponentEnabled build a ComponentName from a Context and a class, then pass it to their
 * PackageManager-level counterparts, which do the actual work.
 */
package ru.yandex.searchlib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;

public class ApplicationUtils {

    /**
     * A fixed-size list from Arrays.asList: entries can be read, but adding or removing one throws
     * UnsupportedOperationException.
     */
    public static final Collection<String> searchAppPackages = Arrays.asList(
            "ru.yandex.searchplugin",
            "ru.yandex.searchplugin.beta",
            "ru.yandex.searchplugin.dev",
            "ru.yandex.searchplugin.testing",
            "ru.yandex.searchplugin.nightly",
            "ru.yandex.searchplugin.next",

            "ru.yandex.searchplugin.fb"
    );

    public static void setComponentEnabled(@NonNull Context context, @NonNull Class<?> componentClass, boolean enabled) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, componentClass);
        setComponentEnabledSetting(packageManager, componentName, enabled);
    }

    public static void setComponentEnabledSetting(@NonNull PackageManager packageManager,
                                                  @NonNull ComponentName componentName, boolean enabled) {
        try {
            int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

            // DONT_KILL_APP keeps the process running after the change. Any Throwable is logged
            // and dropped, so callers get no sign of failure.
            packageManager.setComponentEnabledSetting(componentName, newState,
                    PackageManager.DONT_KILL_APP);
        } catch (Throwable e) {
            SearchLibInternalCommon.logException(e);
        }
    }

    /**
     * Walks the keys in order and skips any key with no value in the map; the strict < keeps the
     * first key on ties. For example, vals {a=5, b=3, c=3} with keys [a, b, c] returns b. Empty
     * keys, or no key present in vals, returns null.
     */
    @Nullable
    public static String findKeyWithMinValue(@NonNull Map<String /*key*/, Long /*value*/> vals, @NonNull Collection<String> keys) {
        String minValKey = null;
        long minVal = Long.MAX_VALUE;
        for (String key : keys) {
            Long val = vals.get(key);
            if (val != null && val < minVal) {
                minVal = val;
                minValKey = key;
            }
        }
        return minValKey;
    }

    public static boolean isComponentEnabled(@NonNull Context context, @NonNull Class<?> componentClass) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, componentClass);
        return isComponentEnabledState(packageManager, componentName);
    }

    public static boolean isComponentEnabledState(@NonNull PackageManager packageManager, @NonNull ComponentName componentName) {
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        // An explicit enabled or disabled setting answers directly; anything else, such as the
        // manifest default, falls through to the query below.
        switch (componentEnabledSetting) {
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return true;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return false;
            default:
                // The fallback resolves a broadcast intent aimed at this component, so it returns
                // true only when the component resolves as a broadcast receiver.
                List<ResolveInfo> list = packageManager.queryBroadcastReceivers(
                        new Intent().setComponent(componentName), 0);
                return list != null && !list.isEmpty();
        }
    }
}
