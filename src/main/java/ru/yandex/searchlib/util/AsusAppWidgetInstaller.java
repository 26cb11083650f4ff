/*
 * Sets up the broadcast-based install flow for one launcher package. It maps component, screen,
 * cell and span to that launcher's own extra keys and names its install receiver and action.
 */
package ru.yandex.searchlib.util;

import android.content.Intent;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

final class AsusAppWidgetInstaller extends BaseAppWidgetInstallerByBroadcastReceiver {

    /**
     * Flags 1, 4, 16 and 512 are set. Screen, cell and span are passed only when supplied, since
     * there are no defaults. The confirmation flag makes AppWidgetUtils report result 4 right
     * after sending instead of checking for new ids.
     */
    private final AppWidgetInstallerCapabilities capabilities = new AppWidgetInstallerCapabilities(true, true, true, false, false, true);

    @NonNull
    @Override
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected void putScreen(@NonNull final Intent intent, @IntRange(from = 0) final int screen) {
        // Screen is sent as a long extra, unlike cells and spans, which stay int.
        intent.putExtra("widget_screen", (long) screen);
    }

    @Override
    protected void putComponent(@NonNull final Intent intent, @NonNull final String packageName, @NonNull final String className) {
        intent.putExtra("widget_package_name", packageName).putExtra("widget_class_name", className);
    }

    @NonNull
    @Override
    public String getLauncherPackage() {
        return "com.asus.launcher";
    }

    @Override
    protected void putCellX(@NonNull final Intent intent, @IntRange(from = 0) final int cellX) {
        intent.putExtra("widget_cellx", cellX);
    }

    @NonNull
    @Override
    protected String getActivityClassName() {
        // Must equal the resolved home activity exactly, or isSupported fails and this installer
        // is skipped.
        return "com.android.launcher3.Launcher";
    }

    @Override
    protected void putCellY(@NonNull final Intent intent, @IntRange(from = 0) final int cellY) {
        intent.putExtra("widget_celly", cellY);
    }

    @NonNull
    @Override
    protected String getReceiverClassName() {
        return "com.asus.launcher.AsusInstallWidgetReceiver";
    }

    @Override
    protected void putSpanX(@NonNull final Intent intent, @IntRange(from = 1) final int spanX) {
        intent.putExtra("widget_spanx", spanX);
    }

    @NonNull
    @Override
    protected String getInstallAction() {
        return "com.asus.launcher.INSTALL_WIDGET_RECEIVER";
    }

    @Override
    protected void putSpanY(@NonNull final Intent intent, @IntRange(from = 1) final int spanY) {
        intent.putExtra("widget_spany", spanY);
    }
}
