/*
 * Picks an installer that fits the device's default launcher and drives a widget install through
 * it, reporting the outcome to an optional listener. Installers sit in a fixed priority list, and
 * the first whose isSupported returns true wins; the platform pin installer comes last.
 * installWidget first confirms the widget receiver exists and skips the request if the widget is
 * already placed, unless forced. It then sends the request and either reports that user consent is
 * needed or polls on the main thread with a backoff until new widget ids appear. notifyListener
 * always delivers on the main thread.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import ru.yandex.searchlib.util.ArrayUtils;
import ru.yandex.searchlib.util.Log;

public class AppWidgetUtils {

    /**
     * Iteration order is priority order, because findSupportedInstaller returns the first match.
     * The static block fills the list once per process.
     */
    private static final Collection<AppWidgetInstallerInternal> installers = new ArrayList<>(8);

    static {
        installers.add(new AlcatelAppWidgetInstaller());
        installers.add(new AsusAppWidgetInstaller());
        installers.add(new LenovoAppWidgetInstaller());
        installers.add(new Samsung2019AppWidgetInstaller());
        installers.add(new Samsung2017AppWidgetInstaller());
        installers.add(new Samsung2016AppWidgetInstaller());
        installers.add(new SamsungOld2016AppWidgetInstaller());
        installers.add(new SamsungOldAppWidgetInstaller());
        // add native impl as fallback
        installers.add(new AndroidNativeAppWidgetInstaller());
    }

    /**
     * This is a linear scan, and each isSupported call may query PackageManager again, so every
     * call re-resolves the default launcher. It returns null when no installer fits.
     */
    @Nullable
    private static AppWidgetInstallerInternal findSupportedInstaller(@NonNull final Context context) {
        for (AppWidgetInstallerInternal installer : installers) {
            if (installer.isSupported(context)) {
                return installer;
            }
        }

        return null;
    }

    /**
     * Each round asks the backoff whether to continue. If so, it posts a check to the main looper
     * after the backoff's delay. The check reports SUCCESS with only the added ids, or starts
     * another round with the same backoff instance, so its shouldRetry answer alone ends the loop.
     * When the backoff stops the loop, INSTALL_FAILED is reported with no ids. That happens on the
     * calling thread if it occurs on the first call, otherwise on the main thread.
     */
    static void checkInstallation(@NonNull final Context context,
                                  @NonNull final String packageName,
                                  @NonNull final String className,
                                  @NonNull final AppWidgetInstallerCapabilities capabilities,
                                  @Nullable final int[] previousIds,
                                  @NonNull final AppWidgetInstallListener listener,
                                  @NonNull final InstallationCheckBackoff backoff) {
        if (backoff.shouldRetry()) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable checkRunnable = new Runnable() {
                @Override
                public void run() {
                    int[] currentWidgetIds = getWidgetIds(context, packageName, className);
                    // Ids present now but absent from previousIds count as newly added.
                    // previousIds may be null when no instance existed before the request.
                    int[] addedWidgetIds = ArrayUtils.subtract(currentWidgetIds, previousIds);

                    if (!ArrayUtils.isEmptyInts(addedWidgetIds)) {
                        // The enabled argument is the installer's install-check capability bit,
                        // not something read from the new widget.
                        listener.onInstallResult(packageName, className, AppWidgetInstallListener.SUCCESS,
                                addedWidgetIds,
                                capabilities.hasFlag(AppWidgetInstallerCapabilities.REQUIRES_INSTALL_CHECK_FLAG));
                    } else {
                        checkInstallation(context, packageName, className, capabilities, previousIds,
                                listener, backoff);
                    }
                }
            };
            handler.postDelayed(checkRunnable, backoff.getDelayMillis());
        } else {
            listener.onInstallResult(packageName, className, AppWidgetInstallListener.INSTALL_FAILED, null, false);
        }
    }

    /**
     * A null listener makes this a no-op. Off the main thread the call is posted, so the listener
     * may run after installWidget has already returned.
     */
    private static void notifyListener(@Nullable final AppWidgetInstallListener listener,
                                       @NonNull final String packageName,
                                       @NonNull final String className,
                                       final int resultCode,
                                       @Nullable final int[] widgetIds, final boolean enabled) {
        if (listener != null) {
            boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isMainThread) {
                listener.onInstallResult(packageName, className, resultCode, widgetIds, enabled);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInstallResult(packageName, className, resultCode, widgetIds, enabled);
                    }
                });
            }
        }
    }

    @Nullable
    public static AppWidgetInstaller getInstaller(@NonNull final Context context) {
        return findSupportedInstaller(context);
    }

    /**
     * Resolves the activity that answers MAIN with CATEGORY_HOME, restricted to default matches.
     * Installers compare its package and activity name with their own launcher.
     */
    @Nullable
    public static ResolveInfo getDefaultLauncher(@NonNull final Context context) {
        final Intent intent = new Intent()
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME);

        final PackageManager packageManager = context.getPackageManager();
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Returns the ids of all placed instances of this provider in the given package.
     */
    @Nullable
    public static int[] getWidgetIds(@NonNull final Context context,
                                     @NonNull final String packageName,
                                     @NonNull final String className) {
        final ComponentName comp = new ComponentName(packageName, className);
        return AppWidgetManager.getInstance(context).getAppWidgetIds(comp);
    }

    /**
     * Returns true only when an installer accepted the request; every other path returns false. A
     * missing receiver returns false without telling the listener. Otherwise the listener gets one
     * of: DEFAULT_LAUNCHER_NOT_SUPPORTED, ALREADY_INSTALLED with the existing ids, INSTALL_FAILED,
     * CONSENT_REQUIRED, or the polled result. A null backoff falls back to the default one.
     */
    public static boolean installWidget(@NonNull final Context context,
                                        @NonNull final String packageName,
                                        @NonNull final String className,
                                        final int screenNum, final int cellX, final int cellY,
                                        final int spanX, final int spanY, final int width,
                                        final int height, final boolean force,
                                        @Nullable final AppWidgetInstallListener listener,
                                        @Nullable final InstallationCheckBackoff backoff) {
        ComponentName componentName = new ComponentName(packageName, className);
        try {
            // Throws NameNotFoundException when the widget receiver is not declared. That ends the
            // install before any launcher lookup.
            context.getPackageManager().getReceiverInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            // no receiver found
            return false;
        }

        // The default launcher is resolved here only for the debug log line; installer choice
        // resolves it again inside isSupported.
        final ResolveInfo defaultLauncher = getDefaultLauncher(context);
        String logString;
        if (defaultLauncher != null) {
            ComponentName defaultLauncherComponent = new ComponentName(
                    defaultLauncher.activityInfo.packageName,
                    defaultLauncher.activityInfo.name);
            logString = String.format(Locale.US, "Default launcher %s was found",
                    defaultLauncherComponent.flattenToString());
        } else {
            logString = "Default launcher was not found";
        }
        Log.debug("[SL:AppWidgetInstaller]", logString);

        AppWidgetInstallerInternal installer = findSupportedInstaller(context);

        if (installer != null) {
            final AppWidgetInstallerCapabilities capabilities = installer.getCapabilities();
            // Captured before the request so polling can tell new ids apart from instances that
            // already existed.
            final int[] previousIds = getWidgetIds(context, packageName, className);

            // With force true, another instance is requested even when some already exist.
            // Otherwise any existing id leads to ALREADY_INSTALLED.
            if (force || ArrayUtils.isEmptyInts(previousIds)) {
                final InstallationCheckBackoff retryBackoff = backoff != null
                        ? backoff
                        : InstallationCheckBackoffs.getDefault();

                if (installer.requestInstall(context, packageName, className, screenNum,
                        cellX, cellY, spanX, spanY, width, height)) {
                    // For installers without the confirmed bit, polling only starts when a
                    // listener exists. With no listener, nothing checks the outcome.
                    if (!capabilities.hasFlag(AppWidgetInstallerCapabilities.IS_CONFIRMED_FLAG)) {
                        if (listener != null) {
                            checkInstallation(context, packageName, className, capabilities, previousIds,
                                    listener, retryBackoff);
                        }
                    } else {
                        // For confirmed installers the result rests with the user, so
                        // CONSENT_REQUIRED is reported at once with no ids.
                        notifyListener(listener, packageName, className,
                                AppWidgetInstallListener.CONSENT_REQUIRED, null, false);
                    }

                    return true;
                } else {
                    notifyListener(listener, packageName, className,
                            AppWidgetInstallListener.INSTALL_FAILED, null, false);
                }
            } else {
                notifyListener(listener, packageName, className,
                        AppWidgetInstallListener.ALREADY_INSTALLED, previousIds, false);
            }
        } else {
            notifyListener(listener, packageName, className,
                    AppWidgetInstallListener.DEFAULT_LAUNCHER_NOT_SUPPORTED, null, false);
        }

        return false;
    }
}
