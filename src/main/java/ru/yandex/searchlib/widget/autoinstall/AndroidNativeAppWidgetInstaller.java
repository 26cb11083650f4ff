/*
 * Platform pin-widget strategy, usable only from API 26 (Android O). It reports support when
 * AppWidgetManager says pinning is supported and the device maker is not on a small ban list.
 * requestInstall repeats that check, then asks the system to pin the widget. Its capabilities hold
 * only the confirmed bit, so the placement arguments are never used.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.Log;

final class AndroidNativeAppWidgetInstaller implements AppWidgetInstallerInternal {

    /**
     * Only IS_CONFIRMED_FLAG (512) is set. After a successful request, AppWidgetUtils reports
     * CONSENT_REQUIRED at once instead of polling for new ids.
     */
    @NonNull
    private final AppWidgetInstallerCapabilities capabilities =
            new AppWidgetInstallerCapabilities(false, false, false,
                    false, false, true);

    @NonNull
    @Override
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    public boolean isSupported(@NonNull final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            boolean requestPinAppWidgetSupported = appWidgetManager.isRequestPinAppWidgetSupported();
            if (Log.isEnabled()) {
                Log.debug("[SL:AndroidOWidgetInstaller]", "Native widget install support: " + requestPinAppWidgetSupported);
            }

            // Even when the platform reports pin support, a device matching either maker check
            // makes this return false.
            boolean banned = DeviceUtils.isXiaomi() || DeviceUtils.isManufacturer("meizu");
            if (Log.isEnabled()) {
                Log.debug("[SL:AndroidOWidgetInstaller]", "Native widget install support banned: " + banned);
            }
            return !banned && requestPinAppWidgetSupported;
        }

        return false;
    }

    @Nullable
    @Override
    public String getLauncherPackage() {
        // Null means this installer does not target any particular launcher package.
        return null;
    }

    @Override
    public boolean requestInstall(@NonNull final Context context,
                                  @NonNull final String packageName,
                                  @NonNull final String className,
                                  final int screenNum, final int cellX, final int cellY,
                                  final int spanX, final int spanY, final int width, final int height) {
        // The SDK check guards requestPinAppWidget, which exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(isSupported(context)) {
                try {
                    // The component is built from the calling context, so the packageName argument
                    // is not used here. The class must belong to this app.
                    ComponentName componentName = new ComponentName(context, className);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // It passes an empty options bundle and no success callback. True only means
                    // the request was handed on, not that the widget was placed.
                    return appWidgetManager.requestPinAppWidget(componentName, new Bundle(), null);
                } catch (IllegalStateException ignored) {
                    // An IllegalStateException is logged and the method falls through to return
                    // false.
                    Log.error("[SL:AndroidOWidgetInstaller]", "Could not install widget");
                }
            }
        }

        return false;
    }
}
