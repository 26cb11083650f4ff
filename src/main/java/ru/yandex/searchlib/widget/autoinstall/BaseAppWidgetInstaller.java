/*
 * Template for launcher-specific installers. isSupported requires the subclass's launcher package
 * and activity to match the default home, a receiver for the install action, and the permission
 * hook. requestInstall repeats that check and builds an explicit intent to the receiver with the
 * install action. It then adds component extras, followed by screen, cell, span and size extras as
 * the capabilities allow, and hands the intent to startInstall. The put hooks default to no-ops,
 * so an aspect whose bit is set but whose hook is not overridden writes nothing.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.Locale;

import ru.yandex.searchlib.util.Log;

abstract class BaseAppWidgetInstaller implements AppWidgetInstallerInternal {

    /**
     * A null launcher package means unsupported. The && order means the receiver lookup and
     * permission check only run when the default home matches.
     */
    @Override
    public boolean isSupported(@NonNull final Context context) {
        String launcherPackage = getLauncherPackage();
        if (launcherPackage != null) {
            String launcherActivity = getLauncherActivity();
            ResolveInfo defaultLauncher = AppWidgetUtils.getDefaultLauncher(context);
            if (Log.isEnabled()) {
                String logString;
                if (defaultLauncher != null) {
                    final ComponentName defaultLauncherComponent = new ComponentName(
                            defaultLauncher.activityInfo.packageName,
                            defaultLauncher.activityInfo.name
                    );
                    // The message is built only when logging is enabled.
                    logString = String.format("Default launcher %s was found",
                            defaultLauncherComponent.flattenToString());
                } else {
                    logString = "Default launcher was not found";
                }

                Log.debug("[SL:AppWidgetInstaller]", logString);
            }
            // Both the package and the activity name must match exactly; a missing default home
            // fails the check.
            boolean isDefaultLauncherValid = defaultLauncher != null
                    && launcherPackage.equals(defaultLauncher.activityInfo.packageName)
                    && launcherActivity.equals(defaultLauncher.activityInfo.name);

            return isDefaultLauncherValid
                    && hasReceiver(context, launcherPackage, getReceiverClass(), getInstallAction())
                    && hasPermission(context);
        }

        return false;
    }

    @Override
    public final boolean requestInstall(@NonNull final Context context,
                                        @NonNull final String packageName,
                                        @NonNull final String className,
                                        final int screenNum, final int cellX, final int cellY,
                                        final int spanX, final int spanY, final int width, final int height) {

        // Support is checked again here because the default launcher may have changed since this
        // installer was chosen.
        if (isSupported(context)) {
            final String launcherPackage = getLauncherPackage();

            if (launcherPackage != null) {
                // The explicit class name means only this launcher's receiver can handle the
                // intent.
                final Intent shortcutIntent = new Intent()
                        .setClassName(launcherPackage, getReceiverClass())
                        .setAction(getInstallAction());
                if (Log.isEnabled()) {
                    Log.debug("[SL:AppWidgetInstaller]",
                            String.format(Locale.US, "screenNum: %d, cellX: %d, cellY: %d, spanX: %d, spanY: %d, width: %d, height: %d",
                                    screenNum, cellX, cellY, spanX, spanY, width, height));
                }

                putComponentExtras(shortcutIntent, packageName, className);

                final AppWidgetInstallerCapabilities capabilities = getCapabilities();
                // A negative screenNum means "any". With the fallback bit, screen 0 is written;
                // without it the extra is left out and the launcher chooses. For example,
                // screenNum -1 with a fallback writes 0.
                if (capabilities.hasFlag(AppWidgetInstallerCapabilities.SCREEN_FLAG)) {
                    if (screenNum >= 0) {
                        putScreenExtra(shortcutIntent, screenNum);
                    } else if (capabilities.hasFlag(AppWidgetInstallerCapabilities.SCREEN_FALLBACK_FLAG)) {
                        putScreenExtra(shortcutIntent, 0);
                    }
                }

                // X and Y are handled independently. For example, cellX 2 and cellY -1 without a
                // fallback write only X.
                if (capabilities.hasFlag(AppWidgetInstallerCapabilities.CELL_POSITION_FLAG)) {
                    final boolean hasFallback = capabilities.hasFlag(AppWidgetInstallerCapabilities.CELL_POSITION_FALLBACK_FLAG);
                    if (cellX >= 0) {
                        putCellXExtra(shortcutIntent, cellX);
                    } else if (hasFallback) {
                        putCellXExtra(shortcutIntent, 0);
                    }

                    if (cellY >= 0) {
                        putCellYExtra(shortcutIntent, cellY);
                    } else if (hasFallback) {
                        putCellYExtra(shortcutIntent, 0);
                    }
                }

                // A span of 0 or less means "any", and the fallback writes 1 cell.
                if (capabilities.hasFlag(AppWidgetInstallerCapabilities.SPAN_FLAG)) {
                    final boolean hasFallback = capabilities.hasFlag(AppWidgetInstallerCapabilities.SPAN_FALLBACK_FLAG);
                    if (spanX > 0) {
                        putSpanXExtra(shortcutIntent, spanX);
                    } else if (hasFallback) {
                        putSpanXExtra(shortcutIntent, 1);
                    }

                    if (spanY > 0) {
                        putSpanYExtra(shortcutIntent, spanY);
                    } else if (hasFallback) {
                        putSpanYExtra(shortcutIntent, 1);
                    }
                }

                // A size of 0 or less means "any", and the fallback writes 1 pixel.
                if (capabilities.hasFlag(AppWidgetInstallerCapabilities.SIZE_FLAG)) {
                    final boolean hasFallback = capabilities.hasFlag(AppWidgetInstallerCapabilities.SIZE_FALLBACK_FLAG);
                    if (width > 0) {
                        putWidthExtra(shortcutIntent, width);
                    } else if (hasFallback) {
                        putWidthExtra(shortcutIntent, 1);
                    }

                    if (height > 0) {
                        putHeightExtra(shortcutIntent, height);
                    } else if (hasFallback) {
                        putHeightExtra(shortcutIntent, 1);
                    }
                }

                // The return value is whatever startInstall reports about sending; placement
                // itself is checked later by AppWidgetUtils.
                return startInstall(context, shortcutIntent);
            }
        }

        return false;
    }

    protected abstract boolean startInstall(@NonNull final Context context,
                                            @NonNull final Intent shortcutIntent);

    /**
     * The default allows installing. Subclasses override it to require a granted permission.
     */
    protected boolean hasPermission(@NonNull final Context context) {
        return true;
    }

    @NonNull
    protected abstract String getInstallAction();

    @NonNull
    protected abstract String getLauncherActivity();

    @NonNull
    protected abstract String getReceiverClass();

    /**
     * Subclasses decide how to find a receiver in the launcher package for the given class and
     * action. A false result makes isSupported return false.
     */
    protected abstract boolean hasReceiver(@NonNull final Context context,
                                           @NonNull final String packageName,
                                           @NonNull final String className,
                                           @NonNull final String action);

    /**
     * The put hooks below do nothing by default. Subclasses override only the ones their launcher
     * understands, and requestInstall calls a hook only when the matching capability bit is set.
     */
    protected void putScreenExtra(@NonNull final Intent shortcutIntent,
                                  @IntRange(from = 0) final int screenNum) {

    }

    protected void putCellXExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 0) final int cellX) {

    }

    protected void putCellYExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 0) final int cellY) {

    }

    protected void putSpanXExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 1) final int spanX) {

    }

    protected void putSpanYExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 1) final int spanY) {

    }

    protected void putWidthExtra(@NonNull final Intent shortcutIntent,
                                 @IntRange(from = 1) final int width) {

    }

    protected void putHeightExtra(@NonNull final Intent shortcutIntent,
                                  @IntRange(from = 1) final int height) {

    }

    /**
     * Every install intent gets these extras first, before any placement extras, so the launcher
     * knows which widget provider to add.
     */
    protected abstract void putComponentExtras(@NonNull final Intent shortcutIntent,
                                               @NonNull final String packageName, @NonNull final String className);

}
