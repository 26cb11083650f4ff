/*
 * Sends the widget install request as a broadcast to a launcher, and offers it only on devices
 * whose manufacturer is Lenovo. The widget travels as a ComponentName extra. The request goes to
 * the launcher2 InstallWidgetReceiver class inside the launcher3 package with the INSTALL_WIDGET
 * action. Its capability flags are all false.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

final class LenovoAppWidgetInstaller extends BaseAppWidgetInstallerByBroadcastReceiver {
    @NonNull
    private static final AppWidgetInstallerCapabilities capabilities =  new AppWidgetInstallerCapabilities(
            false,
            false,
            false,
            false,
            false,
            false
    );

    @NonNull
    @Override
    public final AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected final void putComponentExtras(@NonNull final Intent intent,
                                            @NonNull final String packageName,
                                            @NonNull final String className) {
        // The component is passed as a parcelable ComponentName, not as a string.
        intent.putExtra("com.android.launcher.extra.widget.COMPONENT", new ComponentName(packageName, className));
    }

    @Override
    public final boolean isSupported(@NonNull final Context context) {
        // The manufacturer test comes first, so the inherited support checks run only on Lenovo
        // devices; case is ignored, so "Lenovo" also matches.
        return "LENOVO".equalsIgnoreCase(Build.MANUFACTURER)
                && super.isSupported(context);
    }

    @NonNull
    @Override
    public final String getLauncherPackage() {
        return "com.android.launcher3";
    }

    @NonNull
    @Override
    protected final String getLauncherActivity() {
        return "com.android.launcher2.Launcher";
    }

    @NonNull
    @Override
    protected final String getReceiverClass() {
        return "com.android.launcher2.InstallWidgetReceiver";
    }

    @NonNull
    @Override
    protected final String getInstallAction() {
        return "com.android.launcher.action.INSTALL_WIDGET";
    }
}
