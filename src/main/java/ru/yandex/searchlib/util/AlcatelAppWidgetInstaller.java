/*
 * Configures the shared broadcast-based install flow for one launcher package. It names the
 * launcher's home activity, its install receiver and action, and maps the component, screen and
 * cell values to the extra keys that receiver reads. The component is sent as two separate string
 * extras.
 */
package ru.yandex.searchlib.util;

import android.content.Intent;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

final class AlcatelAppWidgetInstaller extends BaseAppWidgetInstallerByBroadcastReceiver {

    /**
     * Flags 1, 4 and 256 are set. Screen and cell extras are sent only when the caller gives
     * values of at least 0, because no defaults are enabled. Installed widgets are reported as
     * configurable.
     */
    private final AppWidgetInstallerCapabilities capabilities = new AppWidgetInstallerCapabilities(true, true, false, false, true, false);

    @NonNull
    @Override
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected void putScreen(@NonNull final Intent intent, @IntRange(from = 0) final int screen) {
        intent.putExtra("screen", screen);
    }

    @Override
    protected void putComponent(@NonNull final Intent intent, @NonNull final String packageName, @NonNull final String className) {
        intent.putExtra("packageName", packageName).putExtra("className", className);
    }

    @NonNull
    @Override
    public String getLauncherPackage() {
        return "com.tct.launcher";
    }

    @Override
    protected void putCellX(@NonNull final Intent intent, @IntRange(from = 0) final int cellX) {
        intent.putExtra("x", cellX);
    }

    @NonNull
    @Override
    protected String getActivityClassName() {
        return "com.tct.launcher.Launcher";
    }

    @Override
    protected void putCellY(@NonNull final Intent intent, @IntRange(from = 0) final int cellY) {
        intent.putExtra("y", cellY);
    }

    @NonNull
    @Override
    protected String getReceiverClassName() {
        return "com.tct.launcher.InstallShortcutReceiver";
    }

    @NonNull
    @Override
    protected String getInstallAction() {
        return "com.android.launcher.action.INSTALL_WIDGET";
    }
}
