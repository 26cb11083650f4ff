/*
 * Turns a NavigationResponse into a NavigationAction by matching it against apps installed on the
 * device. It first looks for launchable activities whose package is named in the response. If none
 * is found, it matches installed activity labels against the response's title groups. If that also
 * fails, it falls back to opening the response's URL. Matches are wrapped by DefaultChooserIntents
 * into a ChooserNavigationAction, and whether title search produced them is passed on as the
 * action's isFinal flag.
 */
package ru.yandex.searchlib.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.deeplinking.NavigationDeepLinkBuilder;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.ApplicationUtils;
import ru.yandex.searchlib.util.Log;

public class DefaultNavigationActionProvider implements NavigationActionProvider {

    private static final String TAG = "SearchLib:" + DefaultNavigationActionProvider.class.getSimpleName();

    /**
     * A single WidgetStat is shared by every chooser action this provider creates.
     */
    @NonNull
    private final WidgetStat widgetStat;

    public DefaultNavigationActionProvider(@NonNull final MetricaLogger metricaLogger) {
        widgetStat = new WidgetStat(metricaLogger);
    }

    /**
     * Returns null when no packages are listed or no launch intents exist; otherwise it may return
     * an empty map when none of the listed packages is installed. Every launchable activity of a
     * listed package is kept, so one package with two launcher activities gives two entries. Order
     * follows the launch-intent map's iteration, not the order of the response's packages.
     */
    @Nullable
    private Map<ActivityInfo, Intent> filterActivitiesByPackages(@NonNull final Context context, @NonNull final PackageManager packageManager,
                                                                 @NonNull final String query, @Nullable final List<NavigationResponse.Package> packages) {
        if (packages == null || packages.isEmpty()) {
            return null;
        }
        final Set<String> packageNames = new HashSet<>(packages.size());
        for (NavigationResponse.Package packageModel : packages) {
            packageNames.add(packageModel.getName());
        }

        final Map<ActivityInfo, Intent> allActivities = ApplicationUtils.getLaunchIntents(packageManager, null);
        if (allActivities == null || allActivities.isEmpty()) {
            return null;
        }
        final Map<ActivityInfo, Intent> result = new LinkedHashMap<>(packages.size());
        for (Map.Entry<ActivityInfo, Intent> entry : allActivities.entrySet()) {
            final ActivityInfo activityInfo = entry.getKey();
            if (packageNames.contains(activityInfo.packageName)) {
                // Each intent is copied before NEW_TASK is added, so the map returned by
                // ApplicationUtils is left unchanged.
                result.put(activityInfo, new Intent(entry.getValue()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        return result;
    }

    @Nullable
    private NavigationAction createAction(@NonNull final Context context, @NonNull final String query,
                                          @Nullable final List<NavigationResponse.Package> packages,
                                          @Nullable final List<NavigationResponse.GeneralTitlesGroup> titlesGroups) {
        // With neither packages nor title groups there is nothing to match, and provide moves on
        // to the fallback URL.
        if ((packages == null || packages.isEmpty()) && (titlesGroups == null || titlesGroups.isEmpty())) {
            return null;
        }
        final PackageManager packageManager = context.getPackageManager();

        Map<ActivityInfo, Intent> launchInfos = filterActivitiesByPackages(context, packageManager, query, packages);
        final boolean isFinal;
        // isFinal is true only when title search is used. For example, a response that lists an
        // uninstalled package but whose title group matches an installed app's label yields an
        // action with isFinal true.
        if (launchInfos == null || launchInfos.isEmpty()) {
            launchInfos = findActivitiesByTitles(context, packageManager, query, titlesGroups);
            isFinal = true;
        } else {
            isFinal = false;
        }
        // Title search can also give null or an empty map, and then no chooser action is built.
        if (launchInfos == null || launchInfos.isEmpty()) {
            return null;
        }
        final ChooserIntents chooserIntents = DefaultChooserIntents.create(context, query, launchInfos, isFinal);
        return new ChooserNavigationAction(query, chooserIntents, isFinal, widgetStat);
    }

    @Nullable
    private Map<ActivityInfo, Intent> findActivitiesByTitles(@NonNull final Context context, @NonNull final PackageManager packageManager,
                                                             @NonNull final String query, @Nullable final List<NavigationResponse.GeneralTitlesGroup> titlesGroups) {
        if (titlesGroups == null || titlesGroups.isEmpty()) {
            return null;
        }
        // extract labels
        long startMsec = System.currentTimeMillis();
        // Labels are read for every launchable activity, and the time taken is logged when logging
        // is enabled.
        final Map<ActivityInfo, Intent> launchInfos = ApplicationUtils.getLaunchIntents(packageManager, null);
        final Map<ActivityInfo, Set<String>> labeledActivityInfos = launchInfos == null || launchInfos.isEmpty() ? null
                : ApplicationUtils.getActivityLabels(context, packageManager, launchInfos.keySet());
        if (Log.isEnabled()) {
            Log.d(TAG, String.format(Locale.US, "%d activities processed in %d msecs",
                    launchInfos == null ? 0 : launchInfos.size(), System.currentTimeMillis() - startMsec));
        }

        if (labeledActivityInfos == null || labeledActivityInfos.isEmpty()) {
            return null;
        }

        startMsec = System.currentTimeMillis();
        // The linked set drops activities matched by more than one group and keeps the order of
        // first match across groups.
        final Set<ActivityInfo> resolveInfos = new LinkedHashSet<>(labeledActivityInfos.size());
        for (NavigationResponse.GeneralTitlesGroup titlesGroup : titlesGroups) {
            final List<String> titles = titlesGroup.getTitles();
            final Set<ActivityInfo> activityInfos = ApplicationUtils.findActivitiesByLabels(labeledActivityInfos, titles);
            resolveInfos.addAll(activityInfos);
        }

        final Map<ActivityInfo, Intent> intents = new LinkedHashMap<>(resolveInfos.size());
        if (!resolveInfos.isEmpty()) {
            for (ActivityInfo activityInfo : resolveInfos) {
                // Each intent is built from the component as an explicit MAIN/LAUNCHER start in a
                // new task, with the task reset if needed.
                final Intent intent = new Intent()
                        .setAction(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(activityInfo.packageName, activityInfo.name))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intents.put(activityInfo, intent);
            }
        }

        if (Log.isEnabled()) {
            Log.d(TAG, String.format(
                    Locale.US, "Labels searched in %d msecs", System.currentTimeMillis() - startMsec));
        }
        // May be empty; createAction treats empty the same as null.
        return intents;
    }

    @Override
    @Nullable
    public NavigationAction provide(@NonNull final Context context, @NonNull final NavigationResponse response) {
        final String query = response.getQuery();
        NavigationAction navigationAction = createAction(context, query, response.getPackages(), response.getTitlesGroups());
        if (navigationAction != null) {
            return navigationAction;
        }
        // Reached only when no installed app matched. A null or empty URL gives null, meaning
        // there is nothing to navigate to.
        final String fallbackUrl = response.getFallbackUrl();
        return TextUtils.isEmpty(fallbackUrl) ? null : new IntentNavigationAction(query, NavigationDeepLinkBuilder.forUrl(query, Uri.parse(fallbackUrl)).build(context));
    }
}
