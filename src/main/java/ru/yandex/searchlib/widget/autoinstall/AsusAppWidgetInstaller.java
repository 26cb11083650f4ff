/*
 * Install-by-broadcast strategy for the launcher named by getLauncherPackage, whose home activity
 * must be com.android.launcher3.Launcher. It supports screen, cell position and span, each written
 * under a widget_-prefixed key, with no fallbacks. Any argument left as "any" is therefore omitted
 * from the intent. Its confirmed bit makes AppWidgetUtils report CONSENT_REQUIRED after sending
 * instead of polling. It does not override hasPermission, so the base default of true applies.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.Intent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

final class AsusAppWidgetInstaller extends BaseAppWidgetInstallerByBroadcastReceiver {

    /**
     * The screen, cell, span and confirmed bits give 1 + 4 + 16 + 512 = 533.
     */
    @NonNull
    private static final AppWidgetInstallerCapabilities capabilities =
            new AppWidgetInstallerCapabilities(true, true, true, false, false, true);

    @NonNull
    @Override
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @NonNull
    @Override
    protected String getInstallAction() {
        return "com.asus.launcher.INSTALL_WIDGET_RECEIVER";
    }

    @NonNull
    @Override
    public String getLauncherPackage() {
        return "com.asus.launcher";
    }

    @NonNull
    @Override
    protected String getLauncherActivity() {
        // The home activity's package differs from the launcher package. isSupported checks both
        // strings against the resolved default home.
        return "com.android.launcher3.Launcher";
    }

    @NonNull
    @Override
    protected String getReceiverClass() {
        return "com.asus.launcher.AsusInstallWidgetReceiver";
    }

    @Override
    protected void putScreenExtra(@NonNull final Intent shortcutIntent,
                                  @IntRange(from = 0) final int screenNum) {
        // The screen index is stored as a long, so a receiver reading it as an int would not get
        // this value.
        shortcutIntent.putExtra("widget_screen", (long) screenNum);
    }

    @Override
    protected void putComponentExtras(@NonNull final Intent shortcutIntent,
                                      @NonNull final String packageName, @NonNull final String className) {
        shortcutIntent
                .putExtra("widget_package_name", packageName)
                .putExtra("widget_class_name", className);
    }

    @Override
    protected void putCellXExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 0) final int cellX) {
        // This is only reached with cellX of 0 or more, because the capabilities carry no cell
        // fallback.
        shortcutIntent.putExtra("widget_cellx", cellX);
    }

    @Override
    protected void putCellYExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 0) final int cellY) {
        shortcutIntent.putExtra("widget_celly", cellY);
    }

    @Override
    protected void putSpanXExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 1) final int spanX) {
        // This is only reached with spanX above 0, because the capabilities carry no span
        // fallback.
        shortcutIntent.putExtra("widget_spanx", spanX);
    }

    @Override
    protected void putSpanYExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 1) final int spanY) {
        shortcutIntent.putExtra("widget_spany", spanY);
    }

}
