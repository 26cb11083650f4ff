/*
 * Sets up the broadcast-based install flow for one launcher. It is used only on devices whose
 * manufacturer string matches a fixed name, and it sends the widget component as its only extra.
 */
package ru.yandex.searchlib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;

final class LenovoAppWidgetInstaller extends BaseAppWidgetInstallerByBroadcastReceiver {

    /**
     * All flags are off, so placement arguments are ignored and the widget is reported as not
     * configurable.
     */
    private final AppWidgetInstallerCapabilities capabilities = new AppWidgetInstallerCapabilities(false, false, false, false, false, false);

    @NonNull
    @Override
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected void putComponent(@NonNull final Intent intent, @NonNull final String packageName, @NonNull final String className) {
        // Passed as a Parcelable ComponentName rather than as strings.
        intent.putExtra("com.android.launcher.extra.widget.COMPONENT", new ComponentName(packageName, className));
    }

    @Override
    public boolean isSupported(@NonNull final Context context) {
        // The case-insensitive manufacturer check runs first, so other devices skip the package
        // manager lookups.
        return "LENOVO".equalsIgnoreCase(Build.MANUFACTURER) && super.isSupported(context);
    }

    @NonNull
    @Override
    public String getLauncherPackage() {
        return "com.android.launcher3";
    }

    @NonNull
    @Override
    protected String getActivityClassName() {
        return "com.android.launcher2.Launcher";
    }

    @NonNull
    @Override
    protected String getReceiverClassName() {
        return "com.android.launcher2.InstallWidgetReceiver";
    }

    @NonNull
    @Override
    protected String getInstallAction() {
        return "com.android.launcher.action.INSTALL_WIDGET";
    }
}
