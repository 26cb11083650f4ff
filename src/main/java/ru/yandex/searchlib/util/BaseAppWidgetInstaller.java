/*
 * Template for launcher install requests. Subclasses name the launcher, its home activity, install
 * target and action, choose a capability set, and override the put methods for the extras they
 * know. isSupported requires that launcher to be the current default home app and its install
 * target to resolve. install repeats that check, builds an explicit intent aimed at the install
 * target, and hands it to sendIntent. The two intermediate subclasses decide how sendIntent
 * delivers it.
 */
package ru.yandex.searchlib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

abstract class BaseAppWidgetInstaller implements AppWidgetInstaller {

    /**
     * Every subclass logs under the interface's simple name, not its own.
     */
    protected final static String TAG = AppWidgetInstaller.class.getSimpleName();

    /**
     * The put methods default to no-ops, so a capability flag without a matching override adds no
     * extra to the intent.
     */
    protected void putScreen(@NonNull final Intent intent, @IntRange(from = 0) final int screen) {
        // dummy
    }

    protected void putCellX(@NonNull final Intent intent, @IntRange(from = 0) final int cellX) {
        // dummy
    }

    protected void putCellY(@NonNull final Intent intent, @IntRange(from = 0) final int cellY) {
        // dummy
    }

    protected void putSpanX(@NonNull final Intent intent, @IntRange(from = 1) final int spanX) {
        // dummy
    }

    protected void putSpanY(@NonNull final Intent intent, @IntRange(from = 1) final int spanY) {
        // dummy
    }

    protected void putSizeX(@NonNull final Intent intent, @IntRange(from = 1) final int sizeX) {
        // dummy
    }

    protected void putSizeY(@NonNull final Intent intent, @IntRange(from = 1) final int sizeY) {
        // dummy
    }

    protected void putComponent(@NonNull final Intent intent, @NonNull final String packageName, @NonNull final String className) {
        // dummy
    }

    @NonNull
    private Intent buildIntent(@NonNull final Intent intent, @NonNull final String packageName, @NonNull final String className,
                               final int screen, final int cellX, final int cellY, final int spanX, final int spanY, final int sizeX, final int sizeY) {
        // putComponent is called unconditionally. Every other value depends on the capability
        // flags.
        putComponent(intent, packageName, className);
        final AppWidgetInstallerCapabilities capabilities = getCapabilities();
        if (capabilities.supportsScreen()) {
            // Screen and cell accept 0 and up. A negative value means unset: it falls back to 0
            // only with the default flag, otherwise nothing is put. Example: screen -1 with screen
            // but not defaultScreen sends no screen extra.
            if (screen >= 0) {
                putScreen(intent, screen);
            } else if (capabilities.supportsDefaultScreen()) {
                putScreen(intent, 0);
            }
        }
        if (capabilities.supportsCell()) {
            final boolean defaultCell = capabilities.supportsDefaultCell();
            // X and Y are decided independently. For example, cellX 2 with cellY -1 and no default
            // sends only the X extra.
            if (cellX >= 0) {
                putCellX(intent, cellX);
            } else if (defaultCell) {
                putCellX(intent, 0);
            }
            if (cellY >= 0) {
                putCellY(intent, cellY);
            } else if (defaultCell) {
                putCellY(intent, 0);
            }
        }
        if (capabilities.supportsSpan()) {
            final boolean defaultSpan = capabilities.supportsDefaultSpan();
            // Span and size treat values below 1 as unset. With the default flag, spanX 0 becomes
            // 1.
            if (spanX >= 1) {
                putSpanX(intent, spanX);
            } else if (defaultSpan) {
                putSpanX(intent, 1);
            }
            if (spanY >= 1) {
                putSpanY(intent, spanY);
            } else if (defaultSpan) {
                putSpanY(intent, 1);
            }
        }
        if (capabilities.supportsSize()) {
            final boolean defaultSize = capabilities.supportsDefaultSize();
            if (sizeX >= 1) {
                putSizeX(intent, sizeX);
            } else if (defaultSize) {
                putSizeX(intent, 1);
            }
            if (sizeY >= 1) {
                putSizeY(intent, sizeY);
            } else if (defaultSize) {
                putSizeY(intent, 1);
            }
        }
        return intent;
    }

    protected abstract boolean sendIntent(@NonNull final Context context, @NonNull final Intent intent);

    protected abstract boolean isComponentAvailable(@NonNull final Context context, @NonNull final String packageName, @NonNull final String className, @NonNull final String action);

    @NonNull
    protected abstract String getActivityClassName();

    @NonNull
    protected abstract String getReceiverClassName();

    @NonNull
    protected abstract String getInstallAction();

    private boolean isDefaultLauncher(@NonNull final Context context, @NonNull final String packageName, @NonNull final String className) {
        final ResolveInfo resolveInfo = AppWidgetUtils.getHomeResolveInfo(context);
        Log.d(TAG, resolveInfo != null ?
                String.format("Default launcher %s was found", new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name).flattenToString()) :
                "Default launcher was not found");
        // Needs an exact match of both package and activity class. A null resolution means no
        // match.
        return resolveInfo != null && packageName.equals(resolveInfo.activityInfo.packageName) && className.equals(resolveInfo.activityInfo.name);
    }

    @Override
    public boolean isSupported(@NonNull final Context context) {
        final String launcherPackage = getLauncherPackage();
        // The short-circuit order keeps the component lookup from running when the launcher is not
        // the default home app.
        return launcherPackage != null && isDefaultLauncher(context, launcherPackage, getActivityClassName()) &&
                isComponentAvailable(context, launcherPackage, getReceiverClassName(), getInstallAction());
    }

    @Override
    public boolean install(@NonNull final Context context, @NonNull final String packageName, @NonNull final String className, final int screen,
                           final int cellX, final int cellY, final int spanX, final int spanY, final int sizeX, final int sizeY) {
        // isSupported is re-run even after findInstaller selected this installer, so the default
        // launcher and the target are checked again at send time.
        if (isSupported(context)) {
            // The intent is explicit: the package comes from getLauncherPackage, the class from
            // getReceiverClassName and the action from getInstallAction. The result is whatever
            // sendIntent reports.
            return sendIntent(context, buildIntent(new Intent().setClassName(getLauncherPackage(), getReceiverClassName()).setAction(getInstallAction()),
                    packageName, className, screen, cellX, cellY, spanX, spanY, sizeX, sizeY));
        }
        return false;
    }
}
