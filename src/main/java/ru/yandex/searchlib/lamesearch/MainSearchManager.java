/*
 * Coordinates a fixed set of search providers (history, suggestions, applications) for the search
 * screen and moves their results to the UI. Queries go out to each enabled provider. A timer
 * thread checks every 750 ms for providers with new items, updates their filtered lists under
 * syncLock and posts a message carrying the provider key to the handler. On the handler's thread,
 * publishResults stores a snapshot in cachedItems and passes it to any preview adapter registered
 * for that key. showPreview replays the cached snapshot, so an adapter still gets results that
 * arrived before it registered. hideKeyboard stops the polling and showSuggests restarts it.
 */
package ru.yandex.searchlib.lamesearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import ru.yandex.searchlib.PreferencesManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.StandalonePreferencesManager;
import ru.yandex.searchlib.informers.TrendRetriever;
import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.search.BaseSearchProvider;
import ru.yandex.searchlib.search.ISearchManager;
import ru.yandex.searchlib.search.applications.ApplicationsSearchProvider;
import ru.yandex.searchlib.search.history.HistorySearchProvider;
import ru.yandex.searchlib.search.suggest.SuggestionsSearchProvider;

class MainSearchManager implements ISearchManager {
    /**
     * LinkedHashSet keeps insertion order, so anything that iterates it sees suggestions before
     * applications. History is not in this set.
     */
    private static final Set<Class> searchProviderClasses = new LinkedHashSet<Class>();

    static {
        searchProviderClasses.add(SuggestionsSearchProvider.class);
        searchProviderClasses.add(ApplicationsSearchProvider.class);
    }

    /**
     * Order is history, suggestions, applications; getProvider(index) and refresh() index into
     * this list.
     */
    ArrayList<BaseSearchProvider> providers;
    private HistorySearchProvider historyProvider;
    SuggestionsSearchProvider suggestionsProvider;
    private ApplicationsSearchProvider applicationsProvider;

    /**
     * Both maps are keyed by provider.getKey().
     */
    Hashtable<String, MainActivity.PreviewAdapter> previewAdapters;
    private Hashtable<String, BaseSearchItem[]> cachedItems;

    private Timer refreshTimer;
    private final BaseSearchActivity activity;
    private final TrendRetriever trendRetriever;
    private StandalonePreferencesManager standalonePreferences;
    PreferencesManager preferencesManager;
    /**
     * Held for a whole timer pass, so the check, updateFiltered and clearing of hasNewItems happen
     * as one step for all providers.
     */
    final Object syncLock = new Object();

    @NonNull
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Bundle bundle = message.peekData();
            // Messages without a "key" extra are dropped, including the empty message sent by
            // hideSuggests.
            if (bundle == null || !bundle.containsKey("key")) return;
            try {
                String key = bundle.getString("key");
                for (BaseSearchProvider provider : providers) {
                    // Publishes the provider's current filtered list for the key named in the
                    // message.
                    if (key.equals(provider.getKey())) publishResults(provider, provider.getFiltered());
                }
            } catch (Throwable e) {
                SearchLibInternalCommon.logException(e);
            }
        }

    };

    MainSearchManager(BaseSearchActivity activity, TrendRetriever trendRetriever) {
        this.activity = activity;
        this.trendRetriever = trendRetriever;
        this.preferencesManager = SearchLibInternalCommon.getPreferencesManager();
        standalonePreferences = new StandalonePreferencesManager(preferencesManager);

        initProviders(activity);
    }

    private void initProviders(@NonNull BaseSearchActivity activity) {
        providers = new ArrayList<BaseSearchProvider>(3);

        historyProvider = new HistorySearchProvider(activity, trendRetriever);
        // History is always enabled; the other two follow their stored per-class setting.
        historyProvider.setEnabled(true);
        providers.add(historyProvider);

        suggestionsProvider = new SuggestionsSearchProvider(activity);
        suggestionsProvider.setEnabled(preferencesManager.isSearchProviderEnabled(SuggestionsSearchProvider.class.getName()));
        providers.add(suggestionsProvider);

        applicationsProvider = new ApplicationsSearchProvider(activity);
        applicationsProvider.setEnabled(preferencesManager.isSearchProviderEnabled(ApplicationsSearchProvider.class.getName()));
        providers.add(applicationsProvider);


        cachedItems = new Hashtable<String, BaseSearchItem[]>(providers.size());
        previewAdapters = new Hashtable<String, MainActivity.PreviewAdapter>(providers.size());
        // Polling starts as soon as the providers exist.
        scheduleRefresh();
    }

    static Set<Class> getSearchProviderClasses() {
        return searchProviderClasses;
    }

    private void scheduleRefresh() {
        // A cancelled Timer can't be reused, so any old one is cancelled and a new one is created;
        // this keeps at most one polling thread per manager.
        if (refreshTimer != null) refreshTimer.cancel();
        refreshTimer = new Timer();
        // Periodically hands providers' new items over to the UI thread
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    synchronized (syncLock) {
                        boolean needRenderSuggests = false;
                        for (BaseSearchProvider provider : providers) {
                            if (provider.hasNewItems()) {

                                // Only the applications provider sets this flag. For example, if
                                // applications has new items and suggestions has none, two
                                // messages are posted: one for the applications key and one for
                                // the suggestions key.
                                if (!(provider instanceof SuggestionsSearchProvider ||
                                        provider instanceof HistorySearchProvider)) {
                                    needRenderSuggests = true;
                                }
                                // The filtered list is rebuilt before the flag is cleared, so the
                                // handler reads the updated list.
                                provider.updateFiltered();
                                provider.setHasNewItems(false);
                                Message message = handler.obtainMessage(0);
                                Bundle bundle = new Bundle();
                                bundle.putString("key", provider.getKey());
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }
                        if (needRenderSuggests) {
                            Message message = handler.obtainMessage(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("key", suggestionsProvider.getKey());
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                } catch (Throwable e) {
                    SearchLibInternalCommon.logException(e);
                }
            }
        }, 0, 750);
    }

    @Override
    public BaseSearchProvider getProvider(int index) {
        return providers.get(index);
    }

    @Override
    public void reset() {
        // The history cache is filled at once. The other providers are filled 1000 ms later on the
        // handler thread, after the preferences are prepared, and only if they are enabled.
        historyProvider.fillCache();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    preferencesManager.prepare();
                    for (BaseSearchProvider provider : providers) {
                        if (provider.isEnabled() && !(provider instanceof HistorySearchProvider)) {
                            provider.fillCache();
                        }
                    }
                } catch (Throwable e) {
                    SearchLibInternalCommon.logException(e);
                }
            }
        }, 1000);
    }

    @Override
    public void search(@NonNull Context context,
                       @NonNull String referer,
                       @NonNull String queryInBar) {
        // Every provider gets the package update, whether it is enabled or not.
        for (BaseSearchProvider provider : providers) {
            provider.updatePackageEntries(context, referer, queryInBar);
        }
        // If history already reports new items, its cache is rebuilt here rather than waiting for
        // the timer.
        if (historyProvider.hasNewItems()) {
            refreshHistory();
        }
    }

    @Override
    public void setQuery(String query) {
        // Normalises the query, for example "  Foo " becomes "foo", before it is sent to the
        // enabled providers.
        query = query.trim().toLowerCase();
        for (BaseSearchProvider provider : providers) {
            if (provider.isEnabled()) provider.doSearch(query, false);
        }
    }

    @Override
    public void showPreview(String key, MainActivity.PreviewAdapter adapter) {
        // Replaces any adapter already registered for this key, then replays the cached snapshot
        // if one exists.
        previewAdapters.put(key, adapter);
        BaseSearchItem[] items = cachedItems.get(key);
        if (items != null) {
            adapter.updateItems(Arrays.asList(items));
        }
    }

    @Override
    public void openItem(BaseSearchItem item) {
        standalonePreferences.removeHistoryItem(item);
        // If the incremental cache removal returns false, the whole history cache is rebuilt.
        if (!historyProvider.removeFromCache(item)) {
            refreshHistory();
        }
    }

    @Override
    public void openItemWithOptions(BaseSearchItem item,
                                    boolean update,
                                    boolean render) {
        standalonePreferences.addToHistory(item);
        // With update true the item is added to the cache incrementally, with a full rebuild if
        // that returns false. With update false a full rebuild always runs. With render false
        // every adapter is rendered right away.
        if (update) {
            if (!historyProvider.addToCache(item)) {
                refreshHistory();
            }
        } else {
            refreshHistory();
        }
        if (!render) refresh();
    }

    public <SearchItem extends BaseSearchItem> void publishResults(BaseSearchProvider<SearchItem> provider,
                                                                   List<SearchItem> items) {
        // A null list is stored as an empty array, which isVisible counts as no items.
        if (items == null) items = new ArrayList<SearchItem>();
        String key = provider.getKey();
        // An array copy is cached so showPreview can replay it later.
        cachedItems.put(key, items.toArray(new BaseSearchItem[items.size()]));
        MainActivity.PreviewAdapter adapter = previewAdapters.get(key);

        // With no adapter yet, the results are only cached until showPreview is called.
        if (adapter == null) return;
        adapter.updateItems(items);

        // A history update re-renders every registered adapter, not only the history one.
        if (provider instanceof HistorySearchProvider)
            refresh();
    }

    @Override
    public void setVoiceMode(boolean voiceMode) {
        historyProvider.enableFirstTrend(voiceMode);
    }

    @Override
    public void hideKeyboard() {
        // Stops the polling; showSuggests starts a new timer.
        if (refreshTimer != null) refreshTimer.cancel();
    }

    @Override
    public void showSuggests() {
        scheduleRefresh();
    }

    public MainActivity.PreviewAdapter getPreviewAdapter(String key) {
        return previewAdapters.get(key);
    }

    @Override
    public void clearQuery() {
        for (BaseSearchProvider provider : providers) {
            if (provider.isEnabled()) {
                provider.invalidateCache();
            }
        }
    }

    @Override
    public int getCount() {
        return providers.size();
    }

    public void refreshHistory() {
        historyProvider.invalidateCache();
        // The history cache is refilled only after the map exists; its entry is dropped first so
        // stale items are not replayed.
        if (cachedItems != null) {
            cachedItems.remove(historyProvider.getKey());
            historyProvider.fillCache();
        }
    }

    @Override
    public void refresh() {
        for (int i = 0; i < getCount(); i++) {
            MainActivity.PreviewAdapter adapter = getPreviewAdapter(getProvider(i).getKey());
            if (adapter != null) adapter.render();
        }
    }

    @Override
    public void hideSuggests() {
        for (int i = 0; i < getCount(); i++) {
            BaseSearchProvider provider = getProvider(i);
            // Providers that can't be disabled keep their state and cache.
            if (!provider.canBeDisabled()) continue;
            // Under the provider's own lock, the enabled state is re-read from preferences, the
            // cache is cleared and the provider is marked as having new items. The next timer pass
            // then republishes it.
            synchronized (provider.lockObj) {
                provider.setEnabled(preferencesManager.isSearchProviderEnabled(provider.getClass().getName()));
                cachedItems.remove(provider.getKey());
                provider.invalidateCache();
                provider.setHasNewItems(true);
            }
        }
        handler.sendEmptyMessage(0);
        // Reruns the activity's current query against the new enabled set, then renders all
        // adapters.
        setQuery(activity.getQuery());
        refresh();
    }

    @Override
    public boolean isVisible() {
        // True only if a provider other than history and suggestions (here applications) has at
        // least one cached item.
        for (BaseSearchProvider provider : this.providers) {
            if (provider instanceof HistorySearchProvider ||
                    provider instanceof SuggestionsSearchProvider) {
                continue;
            }
            BaseSearchItem[] items = cachedItems.get(provider.getKey());
            if (items != null && items.length > 0) return true;
        }
        return false;
    }
}
