package ru.yandex.searchlib.splash;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.Locale;

import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.Log;

class SplashAnimationController {
    @NonNull
    final SplashAnimationHolder animationHolder;

    public SplashAnimationController(@NonNull Activity activity) {
        // Skip animation in the second power-save check or when the system animator scale is 0.
        boolean noAnimation = DeviceUtils.isPowerSaveMode2(activity)
                || Float.compare(getAnimatorDurationScale(activity), 0) == 0;
        if (noAnimation) {
            animationHolder = new NoSplashAnimationHolder(activity);
        } else {
            final ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // The threshold is 1 GiB (1073741824 bytes) of total RAM and must be strictly
            // exceeded.
            final boolean enoughMemory = mi.totalMem > 1024 * 1024 * 1024;

            final long processors = Runtime.getRuntime().availableProcessors();
            if (Log.isEnabled()) Log.d("SplashAnimationControl", String.format(Locale.US, "Memory: %f, processors: %d", mi.totalMem / 1073741824.0, processors));
            // The hand animation needs more than 2 cores or more than 1 GiB. For example, 2 cores
            // with exactly 1 GiB gets the light animation.
            boolean enoughDevice = processors > 2 || enoughMemory;
            animationHolder = enoughDevice
                    ? new HandSplashAnimationHolder(activity)
                    : new LightSplashAnimationHolder(activity);
        }
    }

    public final void stop() {
        animationHolder.stop();
    }

    private static float getAnimatorDurationScale(@NonNull Context context) {
        try {
            return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        } catch (Settings.SettingNotFoundException e) {
            // ignore
        }
        // If the setting is absent, it is treated as the normal scale, so animation stays on.
        return 1.0f;
    }

}
