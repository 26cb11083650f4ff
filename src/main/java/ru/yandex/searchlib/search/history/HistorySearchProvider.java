/*
 * Builds the list shown for an empty query: the newest trending query, then cached history items,
 * then example queries, with duplicate titles removed. getSearchTask returns a background task
 * whose result is loadHistory, which decodes the stored history records into items and deletes
 * records that can no longer be loaded. filter, addToCache, removeFromCache and
 * updatePackageEntries all read or replace the inherited mCache under lockObj, and each change
 * raises the new-items flag. When apps change, updatePackageEntries drops history entries whose
 * launcher activity is gone, both from the cache and from stored history.
 */
package ru.yandex.searchlib.search.history;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.StandalonePreferencesManager;
import ru.yandex.searchlib.informers.TrendResponse;
import ru.yandex.searchlib.informers.TrendRetriever;
import ru.yandex.searchlib.items.ApplicationSearchItem;
import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.items.ExampleSearchItem;
import ru.yandex.searchlib.items.SuggestSearchItem;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.json.TypedJsonAdapter;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.search.BaseSearchProvider;
import ru.yandex.searchlib.search.BaseSearchTask;
import ru.yandex.searchlib.search.HistoryRecord;
import ru.yandex.searchlib.util.ApplicationUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public class HistorySearchProvider extends BaseSearchProvider<BaseSearchItem> {
    private static final String TAG = "SearchLib:HistorySearchProvider";

    /**
     * Caps how many cached trend queries become example items; 25 cached queries give 10 items, 3
     * give 3.
     */
    private static final int MAX_TREND_EXAMPLES = 10;

    @NonNull
    private final TrendRetriever mTrendRetriever;

    /**
     * When true and extra content is allowed, filter puts the first cached trend query ahead of
     * the history items; enableFirstTrend sets it.
     */
    private boolean mFirstTrendEnabled = false;

    public HistorySearchProvider(@NonNull BaseSearchActivity searchActivity, @NonNull TrendRetriever trendRetriever) {
        super(searchActivity);
        mTrendRetriever = trendRetriever;
    }

    /**
     * Keys items by title, so the first item with a given title wins and later duplicates are
     * ignored; items with a null title are never added. Because filter inserts trend, then
     * history, then examples into a LinkedHashMap, an earlier source shadows a later one with the
     * same title, and insertion order is kept.
     */
    private void addUnique(@NonNull Map<String, BaseSearchItem> itemsMap, @NonNull BaseSearchItem item) {
        final String title = item.getTitle();
        if (title != null && !itemsMap.containsKey(title)) {
            itemsMap.put(title, item);
        }
    }

    /**
     * Any item that is not an application item passes; an application item passes only while the
     * package manager can still resolve its intent, so entries for uninstalled apps fail here.
     */
    private boolean checkItemValid(@NonNull BaseSearchItem item) {
        return !(item instanceof ApplicationSearchItem)
                || mSearchActivity.getPackageManager().resolveActivity(item.getIntent(), 0) != null;
    }

    @NonNull
    private static Map<String, String> createTrendAdditionalParams(@NonNull TrendResponse response) {
        // Sized for the two parameters; utm_trend is added only when the response has text. A new
        // map is built for each item.
        final Map<String, String> result = new ArrayMap<>(2);
        result.put("utm_source", "android-searchlib-suggest");
        final String trendText = response.getText();
        if (trendText != null) {
            result.put("utm_trend", trendText);
        }
        return result;
    }

    /**
     * Uses the cached trend queries when there are any, otherwise the bundled example strings
     * resource. Any Throwable is logged and swallowed, so filter still returns history; items
     * added before the failure stay in the map.
     */
    private void loadExamples(@NonNull Map<String, BaseSearchItem> itemsMap) {
        try {
            final TrendResponse trendResponse = mTrendRetriever.getCached();
            final List<String> trendQueries = trendResponse != null ? trendResponse.getQueries() : null;

            if (trendQueries == null || trendQueries.isEmpty()) {
                final List<String> examples = new ArrayList<>();
                Collections.addAll(examples, mSearchActivity.getResources().getStringArray(R.array.searchlib_suggest_examples));
                for (final String example : examples) {
                    addUnique(itemsMap, new ExampleSearchItem(example));
                }
            } else {
                // Each trend item gets its own copy of the parameters map from
                // createTrendAdditionalParams.
                final int examplesCount = Math.min(MAX_TREND_EXAMPLES, trendQueries.size());
                for (int i = 0; i < examplesCount; ++i) {
                    addUnique(itemsMap, new SuggestSearchItem(
                            trendQueries.get(i),
                            false,
                            7,
                            createTrendAdditionalParams(trendResponse)
                    ));
                }
            }
        } catch (Throwable t) {
            SearchLibInternalCommon.logException(t);
        }
    }

    /**
     * Adds only query 0 of the cached trend response, and only when the first trend is enabled and
     * the list is non-empty.
     */
    private void loadFirstTrend(@NonNull Map<String, BaseSearchItem> itemsMap) {
        if (mFirstTrendEnabled) {
            final TrendResponse trendResponse = mTrendRetriever.getCached();
            if (trendResponse != null) {
                final List<String> trendQueries = trendResponse.getQueries();
                if (trendQueries != null && !trendQueries.isEmpty()) {
                    addUnique(itemsMap, new SuggestSearchItem(
                            trendQueries.get(0),
                            false,
                            7,
                            createTrendAdditionalParams(trendResponse)
                    ));
                }
            }
        }
    }

    /**
     * Finds the cached item that matches by class name and case-insensitive JSON, removes it and
     * puts the given item at index 0, so a reused entry moves to the top. Returns false, leaving
     * the cache unchanged, when the cache is null or nothing matches.
     */
    public boolean addToCache(@NonNull BaseSearchItem item) {
        synchronized (lockObj) {
            if (mCache == null) {
                return false;
            }

            BaseSearchItem old = null;
            final HistoryRecord target = item.prepareForHistory();
            for (BaseSearchItem baseSearchItem : mCache) {
                final HistoryRecord current = baseSearchItem.prepareForHistory();
                // Lower-casing both JSON strings makes records that differ only in letter case
                // count as the same entry.
                if (current.getClassName().equals(target.getClassName())
                        && current.getJson().toLowerCase().equals(target.getJson().toLowerCase())) {
                    old = baseSearchItem;
                    break;
                }
            }
            if (old == null) {
                return false;
            }
            mCache.remove(old);
            // An item already from history keeps its stored date; only a new one is stamped with
            // the current time.
            if (!item.isFromHistory()) {
                item.setFromHistory(true);
                item.setHistoryDate(new Date());
            }
            mCache.add(0, item);
            setHasNewItems(true);
            return true;
        }
    }

    @Override
    public boolean canBeDisabled() {
        return false;
    }

    /**
     * The new-items flag is raised only when the value actually changes.
     */
    public void enableFirstTrend(boolean enabled) {
        if (mFirstTrendEnabled != enabled) {
            mFirstTrendEnabled = enabled;
            setHasNewItems(true);
        }
    }

    @Override
    public List<BaseSearchItem> filter(@NonNull String query) {
        synchronized (lockObj) {
            if (mCache == null) {
                return new ArrayList<>();
            }

            // Both the first trend and the examples are gated by this one check; history is always
            // included.
            final boolean extrasAllowed = Utils.isExtraContentAllowed(mSearchActivity);
            final Map<String, BaseSearchItem> itemsMap = new LinkedHashMap<>(10);

            if (extrasAllowed) {
                loadFirstTrend(itemsMap);
            }

            for (BaseSearchItem baseSearchItem : mCache) {
                addUnique(itemsMap, baseSearchItem);
            }

            if (extrasAllowed) {
                loadExamples(itemsMap);
            }

            return new ArrayList<>(itemsMap.values());
        }
    }

    @Override
    @NonNull
    public BaseSearchTask<BaseSearchItem> getSearchTask(@NonNull String query) {
        // The task ignores its query: doInBackground forwards to loadInBackground, which returns
        // loadHistory's list.
        return new BaseSearchTask(mSearchActivity, this, query) {
            protected List<BaseSearchItem> loadInBackground(Void... params) {
                return loadHistory();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadInBackground((Void[]) params);
            }
        };
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public boolean isForEmptyStringOnly() {
        return true;
    }

    /**
     * Reads the stored records, instantiates each one by its class name and decodes its JSON with
     * the search item adapter, then marks it as from history with the record's date. Records whose
     * class is missing, whose JSON fails or whose app no longer resolves are deleted from storage
     * in one call after the loop. A record that decodes to null is neither kept nor deleted. Any
     * other exception is logged and the items collected so far are returned without the deletion.
     */
    List<BaseSearchItem> loadHistory() {
        final List<BaseSearchItem> result = new ArrayList<>();
        try {
            final StandalonePreferencesManager preferencesManager = new StandalonePreferencesManager(
                    SearchLibInternalCommon.getPreferencesManager());
            final List<HistoryRecord> history = preferencesManager.getHistory();

            final List<HistoryRecord> invalidRecords = new ArrayList<>();
            final TypedJsonAdapter searchItemAdapter = SearchLibInternal.getJsonAdapterFactory().getSearchItemAdapter();
            for (HistoryRecord record : history) {
                try {
                    final Class searchItemClass = Class.forName(record.getClassName());
                    final BaseSearchItem baseSearchItem = (BaseSearchItem) searchItemAdapter.fromJson(new ByteArrayInputStream(
                                    record.getJson().getBytes("UTF-8")),
                            searchItemClass);
                    if (baseSearchItem != null) {
                        if (checkItemValid(baseSearchItem)) {
                            baseSearchItem.setFromHistory(true);
                            baseSearchItem.setHistoryDate(record.getDate());
                            result.add(baseSearchItem);
                        } else {
                            invalidRecords.add(record);
                        }
                    }
                } catch (ClassNotFoundException | JsonException e) {
                    Log.d(TAG, "Couldn't load history item " + record.getClassName() + ": " + e.getMessage());
                    invalidRecords.add(record);
                }
            }
            preferencesManager.removeHistoryRecords(invalidRecords);
        } catch (Exception e) {
            SearchLibInternalCommon.logException(e);
        }
        return result;
    }

    /**
     * Matches on history date only, not on content, and removes the first match from the in-memory
     * cache; stored history is not touched here. Returns false when the cache is null or no date
     * matches.
     */
    public boolean removeFromCache(@NonNull BaseSearchItem item) {
        synchronized (lockObj) {
            if (mCache == null) {
                return false;
            }

            BaseSearchItem old = null;
            for (BaseSearchItem baseSearchItem : mCache) {
                if (baseSearchItem.getHistoryDate().equals(item.getHistoryDate())) {
                    old = baseSearchItem;
                    break;
                }
            }
            if (old == null) {
                return false;
            }
            mCache.remove(old);
            setHasNewItems(true);

            return true;
        }
    }

    /**
     * Runs only for package changed or removed actions; any other action returns after the first
     * check. An early locked check skips all work when the cache is null or empty. The package
     * manager query runs outside the lock.
     */
    @Override
    public void updatePackageEntries(@NonNull Context context, @NonNull String action,
            @NonNull String packageName) {
        synchronized (lockObj) {
            if (mCache == null || mCache.isEmpty()) {
                return;
            }
        }

        if (Intent.ACTION_PACKAGE_CHANGED.equals(action) ||
                Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            final PackageManager pm = context.getPackageManager();
            final Map<ActivityInfo, Intent> appLaunchInfos =
                    ApplicationUtils.getLaunchableActivities(pm, packageName);
            final Set<ApplicationSearchItem> appLaunchItems;
            // With no launchable activities, as for a removed package, the set is empty and every
            // cached application item of that package becomes obsolete.
            if (appLaunchInfos == null || appLaunchInfos.isEmpty()) {
                appLaunchItems = Collections.emptySet();
            } else {
                appLaunchItems = new HashSet<>(appLaunchInfos.size());
                for (ActivityInfo activityInfo : appLaunchInfos.keySet()) {
                    // Only activities belonging to the changed package are kept as current items.
                    if (packageName.equals(activityInfo.packageName)) {
                        final ApplicationSearchItem appSearchItem = ApplicationSearchItem
                                .make(pm, activityInfo);
                        if (appSearchItem != null) {
                            appLaunchItems.add(appSearchItem);
                        }
                    }
                }
            }

            final List<ApplicationSearchItem> obsoleteItems = new ArrayList<>();

            // The cache is checked again because it may have changed after the first locked check.
            synchronized (lockObj) {
                if (mCache != null && !mCache.isEmpty()) {
                    final List<BaseSearchItem> newCache = new ArrayList<>(mCache.size());
                    for (BaseSearchItem item : mCache) {
                        if (item instanceof ApplicationSearchItem) {
                            final ApplicationSearchItem appItem = (ApplicationSearchItem) item;
                            if (packageName.equals(appItem.getPackageName()) &&
                                    !appLaunchItems.contains(appItem)) {
                                obsoleteItems.add(appItem);
                                continue;
                            }
                        }
                        newCache.add(item);
                    }
                    if (!obsoleteItems.isEmpty()) {
                        // The cache is replaced with the filtered copy only when something was
                        // removed; otherwise the old list stays.
                        mCache = newCache;
                    }
                }
            }

            // The flag is set and the obsolete items are deleted from stored history after the
            // lock is released.
            if (!obsoleteItems.isEmpty()) {
                setHasNewItems(true);
                final StandalonePreferencesManager manager = new StandalonePreferencesManager(
                        SearchLibInternalCommon.getPreferencesManager());
                manager.removeItemsFromHistory(obsoleteItems);
            }
        }
    }
}
