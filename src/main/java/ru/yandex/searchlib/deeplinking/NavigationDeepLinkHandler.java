/*
 * Routes deep-link URIs by their first path segment: "launch" starts an activity intent carried in
 * the extras, and "url" opens a target URL through a LaunchStrategy. The launch path refuses
 * intents without an explicit component or whose component is not an exported activity, then
 * strips any selector and URI-grant flags before starting it. The url path tries a
 * YaBroStrategyStep and then a UriHandlerStrategyStep. Both paths report statistics through one
 * shared WidgetStat built from the logger. handle returns false only for a missing or empty path
 * or an unknown segment.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.Log;

public class NavigationDeepLinkHandler implements DeepLinkHandler {

    private static final String logTag = NavigationDeepLinkHandler.class.getSimpleName();

    @NonNull
    final WidgetStat widgetStat;

    public NavigationDeepLinkHandler(@NonNull MetricaLogger logger) {
        widgetStat = new WidgetStat(logger);
    }

    @Override
    public boolean handle(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle extras) {
        final List<String> pathSegments = uri.getPathSegments();
        // With no path segments there is nothing to dispatch on, so the URI is reported as not
        // handled.
        if (pathSegments == null || pathSegments.isEmpty()) {
            return false;
        }

        // Stays true for "launch" even when extras are missing, because the segment was
        // recognised; only the default branch clears it.
        boolean result = true;
        final String mainPath = pathSegments.get(0);
        switch (mainPath) {
            case "launch":
                if (extras != null) {
                    handleLaunch(context, uri, extras);
                } else {
                    Log.d(logTag, "Unable to handle launch uri " + uri.toString() + " without extras");
                }
                break;
            case "url":
                handleUrl(context, uri);
                break;
            default:
                Log.d(logTag, "Unable to handle uri " + uri.toString());
                result = false;
                break;
        }
        return result;
    }

    private void handleUrl(@NonNull Context context, @NonNull Uri uri) {
        final String query = uri.getQueryParameter("query");
        final String url = uri.getQueryParameter("url");
        final Uri targetUri = Uri.parse(url);

        // Both reports are made in the listener and use the package name passed to onLaunched, so
        // nothing is reported here before launching.
        final LaunchStrategy launchStrategy = new LaunchStrategy(new LaunchStrategy.LaunchListener() {
            @Override
            public void onLaunched(@NonNull String packageName) {
                widgetStat.reportNavigationUrl(query, targetUri);
                widgetStat.reportLaunch(packageName, "navigation", "url", url);
            }
        });

        // Steps are added in this order, with the YaBroStrategyStep registered ahead of the
        // generic URI handler step for the same target.
        launchStrategy
                .addStep(new LaunchStrategies.YaBroStrategyStep(targetUri))
                .addStep(new LaunchStrategies.UriHandlerStrategyStep(targetUri))
                .launch(context);
    }

    private void handleLaunch(@NonNull Context context, @NonNull Uri uri, @NonNull Bundle extras) {
        // Each guard below logs and returns before startActivity, so a rejected intent is neither
        // started nor reported.
        final Intent launchIntent = extras.getParcelable("launch_intent");
        if (launchIntent == null) {
            Log.d(logTag, "Unable to handle launch uri " + uri.toString() + " without launch intent");
            return;
        }

        final ComponentName componentName = launchIntent.getComponent();
        if (componentName == null) {
            Log.d(logTag, "Unable to handle launch uri " + uri.toString() + " without component");
            return;
        }

        // Only activities whose ActivityInfo says exported are started; a missing package counts
        // as not exported.
        if (!isExportedActivity(context, componentName)) {
            Log.d(logTag, "Unable to handle launch uri " + uri.toString() + " with non-exported component");
            return;
        }

        // A null selector makes Android resolve the intent by its explicit component alone, not by
        // a selector intent that could point elsewhere.
        launchIntent.setSelector(null);
        // Clears all four URI-permission grant flags, so the incoming intent cannot pass URI
        // access granted by this app to the started activity.
        launchIntent.setFlags(launchIntent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // NEW_TASK is needed to start an activity from a non-activity context; with CLEAR_TASK any
        // existing task of that activity is cleared first.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launchIntent);

        // Reporting follows startActivity, so if starting throws, no statistics are sent.
        final String query = uri.getQueryParameter("query");
        final boolean faromain = extras.getBoolean("general");
        final String[] packages = extras.getStringArray("packages");
        // A missing "packages" array is reported as an empty array rather than null.
        widgetStat.reportNavigationLaunch(query, componentName, packages == null ? new String[0] : packages, faromain);

        widgetStat.reportLaunch(componentName.getPackageName(), "navigation", "main", null);
    }

    /**
     * Returns false both when the component cannot be found and when it exists but is not
     * exported.
     */
    private static boolean isExportedActivity(@NonNull Context context, @NonNull ComponentName componentName) {
        try {
            final ActivityInfo info = context.getPackageManager().getActivityInfo(componentName, 0);
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
