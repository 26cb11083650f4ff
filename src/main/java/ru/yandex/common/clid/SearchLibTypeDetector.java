/*
 * Caches, per package, the host kind read from the META_DATA_TYPE meta-data key, with a default by
 * package name when the key is absent. getType fills the cache lazily on first request; refresh
 * clears it and refills it for every package ClidManager has stored.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import java.util.Map;

import ru.yandex.searchlib.util.Log;

/**
 * Tells which kind of search library host a package is ("searchapp", "application", ...). The
 * kind is read from the package's meta-data and kept until the next refresh or reset.
 */
class SearchLibTypeDetector {

    static final String META_DATA_TYPE = "ru.yandex.searchlib.type";

    @NonNull
    private final Context context;
    @NonNull
    private final ClidManager clidManager;
    /**
     * Guarded by its own monitor; null values are stored too, meaning the package was not found or
     * could not be read.
     */
    @NonNull
    private final Map<String, String> typesByPackage = new ArrayMap<>();

    SearchLibTypeDetector(@NonNull final Context context, @NonNull final ClidManager clidManager) {
        this.context = context.getApplicationContext();
        this.clidManager = clidManager;
    }

    @Nullable
    String getType(@NonNull final String packageName) {
        synchronized (typesByPackage) {
            // containsKey rather than a null check, so a cached null is returned without asking
            // the package manager again.
            if (typesByPackage.containsKey(packageName)) {
                return typesByPackage.get(packageName);
            }
        }
        // Detection runs outside the lock, so two threads may both read the same package; the
        // later put overwrites the earlier one.
        final String type = detectType(packageName);
        synchronized (typesByPackage) {
            typesByPackage.put(packageName, type);
        }
        return type;
    }

    void reset() {
        synchronized (typesByPackage) {
            typesByPackage.clear();
        }
    }

    /**
     * Reads the kind of every stored package again.
     */
    @WorkerThread
    void refresh() throws InterruptedException {
        reset();
        for (final String packageName : clidManager.getStoredPackages()) {
            getType(packageName);
        }
    }

    @Nullable
    private String detectType(@NonNull final String packageName) {
        try {
            final ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            final Bundle metaData = info.metaData;
            final String type = metaData != null ? metaData.getString(META_DATA_TYPE) : null;
            if (type != null) {
                return type;
            }
            // Without the key, one package name maps to "searchapp" and every other installed
            // package to "application".
            return "ru.yandex.searchplugin".equals(packageName) ? "searchapp" : "application";
        } catch (PackageManager.NameNotFoundException e) {
            // Uninstalled packages give null without logging; other runtime failures are logged
            // and also give null.
            return null;
        } catch (RuntimeException e) {
            Log.e("[SL:SearchLibTypeDetector]", "", e);
            return null;
        }
    }
}
