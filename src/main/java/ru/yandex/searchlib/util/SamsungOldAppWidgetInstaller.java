/*
 * Sets up the activity-based install flow for one launcher. The install intent targets the
 * launcher's home activity class itself with a custom action. It carries the component as a
 * Parcelable and the widget size as int extras.
 */
package ru.yandex.searchlib.util;

import android.content.ComponentName;
import android.content.Intent;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

final class SamsungOldAppWidgetInstaller extends BaseAppWidgetInstallerByActivity {

    /**
     * Flags 64 and 128 are set, so only size is used. A size below 1 falls back to 1, so both size
     * extras are always present.
     */
    private final AppWidgetInstallerCapabilities capabilities = new AppWidgetInstallerCapabilities(false, false, false, false, false, false, true, true, false, false);

    @NonNull
    @Override
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected void putComponent(@NonNull final Intent intent, @NonNull final String packageName, @NonNull final String className) {
        intent.putExtra("com.sec.launcher.intent.extra.COMPONENT", new ComponentName(packageName, className));
    }

    @NonNull
    @Override
    public String getLauncherPackage() {
        return "com.sec.android.app.launcher";
    }

    @NonNull
    @Override
    protected String getActivityClassName() {
        return "com.android.launcher2.Launcher";
    }

    @NonNull
    @Override
    protected String getReceiverClassName() {
        // Same class as the home activity, so isComponentAvailable resolves that activity for the
        // install action.
        return "com.android.launcher2.Launcher";
    }

    @NonNull
    @Override
    protected String getInstallAction() {
        return "com.sec.launcher.action.INSTALL_WIDGET";
    }

    @Override
    protected void putSizeX(@NonNull final Intent intent, @IntRange(from = 1) final int sizeX) {
        intent.putExtra("com.sec.launcher.intent.extra.sizeX", sizeX);
    }

    @Override
    protected void putSizeY(@NonNull final Intent intent, @IntRange(from = 1) final int sizeY) {
        intent.putExtra("com.sec.launcher.intent.extra.sizeY", sizeY);
    }
}
