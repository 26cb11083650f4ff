/*
 * Holds the install request format shared by the newer Samsung launchers: a broadcast with the
 * BIND_WIDGET action to the Samsung launcher package, carrying the widget as a flattened component
 * string plus column and row spans. Subclasses choose the receiver class. The launcher activity,
 * action, capabilities and permission check are left non-final, so subclasses may also replace
 * them. The capabilities allow installation checks and setting columns and rows, but not pinning
 * or pixel sizes.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.util.PermissionUtils;

abstract class BaseSamsungNewAppWidgetInstaller extends BaseAppWidgetInstallerByBroadcastReceiver {
    private static final String EXTRA_COMPONENT_NAME = "componentName";
    private static final String EXTRA_SPAN_X = "spanX";
    private static final String EXTRA_SPAN_Y = "spanY";

    @NonNull
    private static final AppWidgetInstallerCapabilities capabilities =  new AppWidgetInstallerCapabilities(
            true, // canCheckInstallation
            false, // canPinWidget
            false, // isPinAsync
            false, // canBeNonInteractive
            true, // canSetColumns
            true, // canSetRows
            false, // canSetWidth
            false, // canSetHeight
            false, // canSetSize
            false // canCheckPermission
    );

    @Override
    @NonNull
    public AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected final void putComponentExtras(@NonNull final Intent intent,
                                            @NonNull final String packageName,
                                            @NonNull final String className) {
        // The component is sent as a string, so packageName a.b and className a.b.W give
        // "a.b/a.b.W"; the Lenovo and old Samsung installers send a ComponentName object instead.
        intent.putExtra(EXTRA_COMPONENT_NAME, new ComponentName(packageName, className).flattenToString());
    }

    @Override
    protected boolean hasPermission(@NonNull final Context context) {
        // Checks that the app holds the Samsung launcher bind permission;
        // SamsungOld2016AppWidgetInstaller overrides this and skips the check.
        return PermissionUtils.isPermissionGranted(context, "com.sec.android.launcher.permission.BIND_WIDGET");
    }

    @Override
    protected final void putSpanXExtra(@NonNull final Intent intent,
                                       @IntRange(from = 1) final int columnCount) {
        intent.putExtra(EXTRA_SPAN_X, columnCount);
    }

    @Override
    protected final void putSpanYExtra(@NonNull final Intent intent,
                                       @IntRange(from = 1) final int rowCount) {
        intent.putExtra(EXTRA_SPAN_Y, rowCount);
    }

    @NonNull
    @Override
    public final String getLauncherPackage() {
        return "com.sec.android.app.launcher";
    }

    @NonNull
    @Override
    protected String getLauncherActivity() {
        return "com.sec.android.app.launcher.activities.LauncherActivity";
    }

    @NonNull
    @Override
    protected String getInstallAction() {
        return "com.sec.android.launcher.action.BIND_WIDGET";
    }
}
