/*
 * Targets an older Samsung launcher that takes the newer Samsung extras but listens under
 * launcher2 names: the BindWidgetReceiver class, the launcher2 Launcher activity and the plain
 * com.android BIND_WIDGET action. It keeps the parent's broadcast delivery and launcher package.
 * It returns true from the permission check instead of checking.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.Context;

import androidx.annotation.NonNull;

final class SamsungOld2016AppWidgetInstaller extends BaseSamsungNewAppWidgetInstaller {
    /**
     * These flags have the same values as the parent's capabilities: an installation check plus
     * columns and rows.
     */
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

    @NonNull
    @Override
    public final AppWidgetInstallerCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    protected final boolean hasPermission(@NonNull final Context context) {
        // The permission check is skipped for this launcher.
        return true;
    }

    @NonNull
    @Override
    protected final String getLauncherActivity() {
        return "com.android.launcher2.Launcher";
    }

    @NonNull
    @Override
    protected final String getReceiverClass() {
        return "com.android.launcher2.BindWidgetReceiver";
    }

    @NonNull
    @Override
    protected final String getInstallAction() {
        return "com.android.launcher.action.BIND_WIDGET";
    }
}
