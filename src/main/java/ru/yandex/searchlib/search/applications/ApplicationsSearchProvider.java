/*
 * Searches installed applications by matching the query against a cached list of application
 * items. filter reads the cache under lockObj and keeps items whose title or app label passes
 * isFoundByDelimeter with a space delimiter. getSearchTask supplies the task that loads the list.
 * updatePackageEntries refreshes one package: it looks up that package's launchable activities
 * outside the lock, then swaps in a cache without the package's old entries and with its new ones.
 */
package ru.yandex.searchlib.search.applications;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.items.ApplicationSearchItem;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.search.BaseSearchProvider;
import ru.yandex.searchlib.util.ApplicationUtils;

public class ApplicationsSearchProvider extends BaseSearchProvider<ApplicationSearchItem> {
    public ApplicationsSearchProvider(@NonNull final BaseSearchActivity activity) {
        super(activity);
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public List<ApplicationSearchItem> filter(@NonNull final String query) {
        synchronized (lockObj) {
            if (mCache == null) {
                // Before any cache exists, the result is a new empty list rather than null.
                return new ArrayList<>();
            }
            List<ApplicationSearchItem> matched = new ArrayList<>(mCache.size());
            for (ApplicationSearchItem appItem : mCache) {
                if (isFoundByDelimeter(appItem.getTitle(), " ", query)
                        || isFoundByDelimeter(appItem.getAppLabel(), " ", query)) {
                    matched.add(appItem);
                }
            }
            return matched;
        }
    }

    @Override
    @NonNull
    public GetApplicationsTask getSearchTask(@NonNull final String query) {
        return new GetApplicationsTask(mSearchActivity, this, query);
    }

    @Override
    public boolean isForEmptyStringOnly() {
        return false;
    }

    @Override
    public void updatePackageEntries(@NonNull Context context, @NonNull String query, @NonNull String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ApplicationSearchItem> items;
        // The PackageManager lookup runs before the lock is taken, so filter is not blocked while
        // it runs.
        final Map<ActivityInfo, Intent> apps = ApplicationUtils.getLaunchableActivities(packageManager, packageName);
        if (apps != null && !apps.isEmpty()) {
            items = new ArrayList<>(apps.size());
            for (ActivityInfo app : apps.keySet()) {
                // Entries for other packages returned by the lookup are skipped.
                if (packageName.equals(app.packageName)) {
                    final ApplicationSearchItem item = ApplicationSearchItem.make(packageManager, app);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        } else {
            items = Collections.emptyList();
        }

        synchronized (lockObj) {
            if (mCache != null) {
                // A fresh list is built instead of removing entries in place. When the package has
                // no launchable activity left, items is empty and this step alone drops the
                // package's old entries.
                List<ApplicationSearchItem> newCache = new ArrayList<>(mCache.size() + items.size());
                for (ApplicationSearchItem item : mCache) {
                    if (!packageName.equals(item.getPackageName())) {
                        newCache.add(item);
                    }
                }
                mCache = newCache;
            }
            if (!items.isEmpty()) {
                // The cache is only ever given a new ArrayList here, never the immutable empty
                // list, so the later addAll works. A null cache stays null when there is nothing
                // to add.
                if (mCache == null) {
                    mCache = items;
                } else {
                    mCache.addAll(items);
                }
            }
        }
    }
}
