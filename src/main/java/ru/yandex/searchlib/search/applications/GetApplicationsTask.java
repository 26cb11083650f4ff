/*
 * A background task that builds application search items from the launchable activities the lookup
 * returns. It publishes each new item with the query as soon as the item is made, so results can
 * appear before loading ends, and it returns the full list at the end.
 */
package ru.yandex.searchlib.search.applications;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.items.ApplicationSearchItem;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.search.BaseSearchTask;
import ru.yandex.searchlib.util.ApplicationUtils;

class GetApplicationsTask extends BaseSearchTask {
    GetApplicationsTask(@NonNull final BaseSearchActivity activity, @NonNull final ApplicationsSearchProvider provider, @NonNull String query) {
        super(activity, provider, query);
    }

    protected List<ApplicationSearchItem> loadApplications(Void... params) {
        final PackageManager packageManager = activity.getPackageManager();
        final Map<ActivityInfo, Intent> apps = ApplicationUtils.getLaunchableActivities(packageManager, null);
        final List<ApplicationSearchItem> items;
        if (apps != null && !apps.isEmpty()) {
            items = new ArrayList<>(apps.size());
            for (ActivityInfo app : apps.keySet()) {
                ApplicationSearchItem item = ApplicationSearchItem.make(packageManager, app);
                // Duplicates are detected by equals, so each distinct item is added and published
                // only once even when several activities yield equal items.
                if (item != null && !items.contains(item)) {
                    items.add(item);
                    publishProgress(new SearchItemResult<>(item, query));
                }
            }
        } else {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The task's parameters are passed through as Void varargs.
        return loadApplications((Void[]) params);
    }
}
