/*
 * Shared setup for two installers that target the same launcher package and home activity and
 * differ only in receiver class. The component goes as one flattened string, and spans go as int
 * extras.
 */
package ru.yandex.searchlib.util;

import android.content.ComponentName;
import android.content.Intent;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

abstract class BaseSamsungNewAppWidgetInstaller extends BaseAppWidgetInstallerByBroadcastReceiver {

    /**
     * Flags 1, 16 and 32 are set. Spans are always sent, since values below 1 fall back to 1.
     * Configure and confirmation are off, so AppWidgetUtils checks for new ids after sending.
     */
    private final AppWidgetInstallerCapabilities capabilities = new AppWidgetInstallerCapabilities(true, false, false, false, true, true, false, false, false, false);

    @NonNull
    @Override
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected void putComponent(@NonNull final Intent intent, @NonNull final String packageName, @NonNull final String className) {
        // flattenToString gives package/class form as a single string extra.
        intent.putExtra("componentName", new ComponentName(packageName, className).flattenToString());
    }

    @NonNull
    @Override
    public String getLauncherPackage() {
        return "com.sec.android.app.launcher";
    }

    @NonNull
    @Override
    protected String getActivityClassName() {
        return "com.sec.android.app.launcher.activities.LauncherActivity";
    }

    @Override
    protected void putSpanX(@NonNull final Intent intent, @IntRange(from = 1) final int spanX) {
        intent.putExtra("spanX", spanX);
    }

    @NonNull
    @Override
    protected String getInstallAction() {
        return "com.sec.android.launcher.action.BIND_WIDGET";
    }

    @Override
    protected void putSpanY(@NonNull final Intent intent, @IntRange(from = 1) final int spanY) {
        intent.putExtra("spanY", spanY);
    }
}
