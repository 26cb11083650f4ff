/*
 * Asks the package manager which apps take part in clid exchange: those exporting a service for
 * the configured clid action and those with a receiver for the clidable broadcast. getAllClids
 * returns the union of the two, and getUnknownClids returns the clidable apps that have no
 * service. Query failures are rethrown as IncompatibleAppException, so callers handle a single
 * checked type.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;

public class ClidUtils {

    @NonNull
    public static Set<String> getAllClids(@NonNull Context context) throws IncompatibleAppException {
        Set<String> apps = getClidServicePackages(context);

        Set<String> clidable = getClidableApps(context);
        apps.addAll(clidable);

        return apps;
    }

    /**
     * The query includes disabled components, and a result is then dropped when its application is
     * disabled; an entry with no application info is kept. A package with several matching
     * services appears only once, because the result is a set.
     */
    @NonNull
    public static Set<String> getClidServicePackages(@NonNull Context context) throws IncompatibleAppException {
        try {
            final Intent serviceIntent = new Intent(SearchLibInternalCommon.getCommunicationConfig().getClidServiceAction());

            PackageManager pacMan = context.getPackageManager();
            List<ResolveInfo> apps = pacMan.queryIntentServices(serviceIntent, PackageManager.GET_DISABLED_COMPONENTS);

            Set<String> result = new HashSet<>(apps.size());
            for (ResolveInfo app : apps) {
                ApplicationInfo appInfo = app.serviceInfo.applicationInfo;
                if (appInfo != null && !appInfo.enabled) {
                    continue;
                }
                result.add(app.serviceInfo.packageName);
            }
            return result;
        } catch (Exception e) {
            Log.error("[YClidLib:ClidUtils]", "", e);
            throw new IncompatibleAppException(e);
        }
    }

    /**
     * Reads through an optional cache keyed by package name. A failed lookup returns
     * Long.MAX_VALUE, and that value is cached too, so later calls with the same cache do not
     * retry the lookup.
     */
    public static long getInstallTime(
            @NonNull PackageManager pacMan,
            @NonNull String packageName,
            @Nullable InstallTimeCache cache) {
        if (cache != null) {
            Long cachedInstallTime = cache.installTimes.get(packageName);
            if (cachedInstallTime != null) {
                return cachedInstallTime;
            }
        }

        long installTime = queryInstallTime(pacMan, packageName);
        if (cache != null) {
            cache.installTimes.put(packageName, installTime);
        }
        return installTime;
    }

    private static long queryInstallTime(@NonNull PackageManager pacMan, @NonNull String packageName) {
        long time = Long.MAX_VALUE;
        try {
            PackageInfo info = pacMan.getPackageInfo(packageName, 0);
            time = info.firstInstallTime;
            Log.debug("[YClidLib:ClidUtils]", " INSTALLATION TIME for " + packageName + " = " + time);
        } catch (Exception e) {
            Log.error("[YClidLib:ClidUtils]", "", e);
        }
        return time;
    }

    /**
     * Clidable apps minus those already exporting a clid service. Example: clidable {a, b, c} and
     * services {b} give {a, c}.
     */
    @NonNull
    public static Set<String> getUnknownClids(@NonNull Context context) throws IncompatibleAppException {
        Set<String> clidable = getClidableApps(context);
        Set<String> services = getClidServicePackages(context);
        clidable.removeAll(services);
        return clidable;
    }

    /**
     * When the configuration disables clidable apps this returns an empty set without querying the
     * package manager; otherwise package names come from each receiver's activityInfo.
     */
    @NonNull
    static Set<String> getClidableApps(@NonNull Context context) throws IncompatibleAppException {
        if (!SearchLibInternalCommon.getCommunicationConfig().isClidableAppsEnabled()) {
            return Collections.emptySet();
        }
        try {
            Intent intent = new Intent("ru.yandex.common.clid.intent.CLIDABLE");
            List<ResolveInfo> apps = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            Set<String> clidable = new HashSet<>(apps.size());
            for (ResolveInfo info : apps) {
                clidable.add(info.activityInfo.packageName);
            }
            return clidable;
        } catch (Exception e) {
            Log.error("[YClidLib:ClidUtils]", "", e);
            throw new IncompatibleAppException(e);
        }
    }
}
