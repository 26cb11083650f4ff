/*
 * Static entry points that start, restart or hide the search notification bar. Each start variant
 * builds NotificationStarter.Params and passes them to a NotificationStarterRunnable on the
 * background executor, together with the shared clid manager and show-bar checker. That runnable
 * decides whether to show or hide the bar. hideNotification instead posts removal work to the main
 * thread. The clid checks here answer through ClidUtils and treat an IncompatibleAppException as
 * an answer of its own; the runnable also queries hasClidablePackages.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.ClidUtils;
import ru.yandex.common.clid.IncompatibleAppException;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public class NotificationStarterHelper {

    /**
     * Checks whether clid utils report any clidable packages.
     *
     * @param context A context.
     * @return True if any packages are reported or the application is incompatible. False otherwise.
     */
    public static boolean hasClidablePackages(@NonNull final Context context) {
        final int size;
        try {
            size = ClidUtils.getUnknownClids(context).size();
        } catch (final IncompatibleAppException ignore) {
            // An incompatible app counts as having packages, which makes
            // NotificationStarterRunnable hide the bar.
            return true;
        }
        return size > 0;
    }

    /**
     * True when this app has an activity that can serve as the home screen.
     */
    public static boolean isAppLauncher(@NonNull final Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName());
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True when the clid providers can't be asked, as for an incompatible app beside this one.
     */
    public static boolean hasIncompatibleApps(@NonNull final Context context) {
        try {
            // The returned clids are discarded; only whether the call throws matters.
            ClidUtils.getAllClids(context);
        } catch (final IncompatibleAppException ignore) {
            return true;
        }
        return false;
    }

    public static void startNotificationImmediately(@NonNull final Context context) {
        // Passes immediate = true, so the runnable throttles this call: it is dropped if a
        // previous run happened less than 15 minutes ago.
        startNotification(context, NotificationStarter.Params.DEFAULT, true);
    }

    public static void startNotification(@NonNull final Context context,
                                         @NonNull final NotificationStarter.Params params,
                                         final boolean immediate) {
        // The decision runs off the calling thread; the runnable itself posts any start back to
        // the main thread.
        SearchLibInternalCommon.getBackgroundExecutor().execute(
                new NotificationStarterRunnable(context,
                        params,
                        SearchLibInternalCommon.getClidManager(),
                        SearchLibInternalCommon.getShowBarChecker(),
                        immediate));
    }

    public static void startNotificationWithoutRender(@NonNull final Context context) {
        // Passing immediate = false skips the 15-minute throttle, so this always runs the full
        // check.
        startNotification(context, NotificationStarter.Params.DEFAULT, false);
    }

    public static void restartNotification(@NonNull final Context context) {
        // Delegates with immediatelyRender = false, so the params get useExecutor = false.
        restartOnSettingChanged(context, false);
    }

    public static void restartOnApplicationChanged(@NonNull final Context context,
                                                   @Nullable final String application) {
        // A null package name is only logged; no notification work is scheduled.
        if (application == null) {
            Log.error("[SL:NotificationStarterHelper]", "APPLICATION TO START NOTIFICATION BAR IS NULL");
            return;
        }

        Log.debug("[SL:NotificationStarterHelper]", "START NOTIFICATION: restartOnSettingChanged (application)");
        final NotificationStarter.Params.Builder builder = new NotificationStarter.Params.Builder();
        builder.packageName = application;
        startNotification(context, builder.build(), false);
    }

    public static void restartOnSettingChanged(@NonNull final Context context,
                                               final boolean immediatelyRender) {
        Log.debug("[SL:NotificationStarterHelper]",
                "START NOTIFICATION: restartOnSettingChanged; immediateRender: " + immediatelyRender);
        final NotificationStarter.Params.Builder builder = new NotificationStarter.Params.Builder();
        // The flag only travels inside the params; the runnable is still created with immediate =
        // false and so is not throttled.
        builder.useExecutor = immediatelyRender;
        startNotification(context, builder.build(), false);
    }

    public static void hideNotification(@NonNull final Context context) {
        final Context appContext = context.getApplicationContext();
        final NotificationStarter starter = SearchLibInternalCommon.getNotificationStarter();
        final NotificationController controller = SearchLibInternalCommon.getBarComponent().getNotificationController();
        // The starter and controller are looked up on the caller's thread. The removal work runs
        // on the main thread and removes notifications both before and after the starter is
        // cancelled.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                controller.removeNotifications(appContext);
                starter.cancel(appContext);
                controller.removeNotifications(appContext);
            }
        });
    }

    public static void restartNotificationDefault(@NonNull final Context context) {
        // Same as restartNotification: an unthrottled run with params from a fresh builder and
        // useExecutor = false.
        restartNotification(context);
    }
}
