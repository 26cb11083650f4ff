/*
 * Reads splash settings from the app's manifest metadata, with an integer resource as fallback.
 * The splash count is loaded lazily and cached in a volatile field guarded by a synchronized
 * loader. The button count is read fresh on every call.
 */
package ru.yandex.searchlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import ru.yandex.searchlib.util.Log;

public class DefaultSplashConfig implements SplashConfig {
    @NonNull
    private final Context context;
    /**
     * A value of -1 means "not loaded yet". It also stays -1 when neither source has a value, so
     * every later `getSplashCount` call tries loading again.
     */
    private volatile int splashCount = -1; // -1 means not loaded yet

    public DefaultSplashConfig(@NonNull Context context) {
        this.context = context;
    }

    @WorkerThread
    private synchronized void loadSplashCount() {
        // Rechecked inside the lock, so when two threads race, only the first one does the
        // package-manager and resource lookups.
        if (splashCount != -1) {
            return;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Manifest metadata comes first; a missing key or missing metadata bundle gives -1.
            splashCount = ai.metaData != null ? ai.metaData.getInt("ru.yandex.nbar.splash.count", -1) : -1;
        } catch (PackageManager.NameNotFoundException e) {
            splashCount = -1;
            Log.e("DefaultSplashConfig", "Splash count is not found in AndroidManifest", e);
        }
        try {
            if (splashCount == -1) {
                // When the resource is not found, `getIdentifier` returns 0, and `getInteger(0)`
                // throws `NotFoundException`, which is caught below.
                int resourceId = context.getResources().getIdentifier("ru_yandex_nbar_splash_count",
                        "integer", context.getPackageName());
                splashCount = context.getResources().getInteger(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            splashCount = -1;
            Log.e("DefaultSplashConfig", "Splash count is not found in Resources", e);
        }
    }

    @Override
    public int getSplashLimit() {
        // Always 0 in this implementation.
        return 0;
    }

    @Override
    @IntRange(from = 0L)
    @WorkerThread
    public int getSplashCount() {
        // This check runs outside the lock, so it is cheap once a value has been cached.
        if (splashCount == -1) {
            loadSplashCount();
        }
        // Negative values from either source are reported as 0, which keeps the result within the
        // declared range of 0 and up.
        if (splashCount < 0) {
            return 0;
        }
        return splashCount;
    }

    @Override
    public int getSplashButtons() {
        // Defaults to 2 when the metadata has no value for this key.
        int buttons = 2;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            buttons = ai.metaData != null ? ai.metaData.getInt("ru.yandex.nbar.splash.buttons", 2) : 2;
            // Only 0, 1 and 2 are accepted. Any other value, such as 5 or -1, becomes 2.
            switch (buttons) {
                case 0:
                case 1:
                case 2:
                    break;
                default:
                    buttons = 2;
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DefaultSplashConfig", "unreachable", e);
        }
        return buttons;
    }
}
