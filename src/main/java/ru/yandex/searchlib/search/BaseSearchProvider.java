/*
 * Base for one source of search items. doSearch records the query and, under lockObj, either
 * restarts a BaseSearchTask on every call or starts one only when nothing is cached. The task
 * reports back through onSearchItemFound and onSearchComplete, which fill mCache and set the
 * new-items flag. updateFiltered then runs the subclass filter for the current query and keeps the
 * result, which getFiltered returns; setHasNewItems lets callers clear the flag.
 */
package ru.yandex.searchlib.search;

import android.content.Context;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;

public abstract class BaseSearchProvider<SearchItem extends BaseSearchItem> {

	@NonNull protected final BaseSearchActivity mSearchActivity;
	@NonNull private final String mKey;
	/**
	 * Guards the query, cache and task in doSearch and in the task callbacks. It is public, so
	 * code outside the class can lock on it too.
	 */
	public final Object lockObj = new Object();
	@Nullable protected List<SearchItem> mCache = null;
	@NonNull private List<SearchItem> mFiltered = new ArrayList<>();// filtered synchronously in caller's thread
	@Nullable private String mCurrentQuery = null;
	@Nullable private BaseSearchTask<SearchItem> mSearchTask = null;
	
	private boolean mHasNewItems = false;
	private boolean mIsEnabled = false;
	
	public BaseSearchProvider(@NonNull BaseSearchActivity searchActivity) {
		mSearchActivity = searchActivity;
		// The key is the concrete class name, so two instances of the same subclass share one key.
		mKey = getClass().getName();
	}
	
//==== Must be overridden to provide new search item type and search task ===========
	
	@NonNull public abstract BaseSearchTask<SearchItem> getSearchTask(@NonNull String query);
	public abstract List<SearchItem> filter(@NonNull String query);
	
	public abstract boolean isAsync();
	
	public boolean canBeDisabled() {
		return true;
	}
	
	public abstract void updatePackageEntries(@NonNull Context context, @NonNull String packageName, @NonNull String name);
	
	public abstract boolean isForEmptyStringOnly();

//===============================================================================================
	protected boolean isFoundByDelimeter(@NonNull String longText, @NonNull String delimeter, @NonNull String searchString) {
		String searchedLC = longText.toLowerCase().trim();
		String queryLC = searchString.toLowerCase();
		if (searchedLC.startsWith(queryLC))
			return true;
		String[] split = searchedLC.split(Pattern.quote(delimeter));
		for (String s : split) {
			String t = s.toLowerCase().trim();
			if (t.startsWith(queryLC)) {
				return true;
			}
		}
		return false;
	}
	
	
	private void setFiltered(@NonNull List<SearchItem> filtered)
	{
		mFiltered = filtered;
	}
	
	@NonNull public List<SearchItem> getFiltered()
	{
		return mFiltered;
	}
	
	@NonNull public String getKey() {
		return mKey;
	}

	public boolean isStartTaskOnDoQuery(){
		return false;
	}

	/**
	 * Run search
	 * @param query text query for task
	 */
	public void doSearch(@NonNull String query, boolean callAnyway) {
		synchronized (lockObj) {
			// Without callAnyway the stored query simply becomes the given one. With callAnyway
			// the argument is ignored and the stored query is kept, or set to "" if there was
			// none, so fillCache searches again for the last query.
			if (!callAnyway) {
				if (!TextUtils.equals(mCurrentQuery, query)) {
					mCurrentQuery = query;
				}
			}
			else {
				if (mCurrentQuery == null)
					mCurrentQuery = "";
			}

			// Providers that answer true here cancel any running task and start a fresh one on
			// every call, ignoring the cache.
			if (isStartTaskOnDoQuery()) {
				if (mSearchTask != null) {
					mSearchTask.cancel(true);
				}
				mSearchTask = getSearchTask(mCurrentQuery);
				mSearchTask.execute();
			}
			else {
				if (mCache == null) {
					// Otherwise a task starts only when nothing is cached and no task is pending
					// or running. A list that is already cached is reported again through
					// onSearchComplete, which marks it as new once more.
					if (mSearchTask == null || mSearchTask.getStatus() == AsyncTask.Status.FINISHED) {
						mSearchTask = getSearchTask(mCurrentQuery);
						mSearchTask.execute();
					}
				}
				else
					onSearchComplete(mCache);
			}
		}
	}
	
	public void fillCache() {
		doSearch("", true);
	}
	
	/** called by search task when any item is found.. */
	void onSearchItemFound(@NonNull SearchItem item) {
		synchronized (lockObj) {
			if (mCache == null)
				mCache = new ArrayList<>();
			// Items streamed during a task are added to the cache, which is created when the first
			// one arrives.
			mCache.add(item);
			mHasNewItems = true;
		}
	}
	
	/** Stores found items and marks them as new. */
    void onSearchComplete(@Nullable List<SearchItem> items)
	{
		synchronized (lockObj) {
			// A null list leaves both the cache and the flag unchanged.
			if (items != null) {
				store(items);
				mHasNewItems = true;
			}
		}
	}

	/** can be used both in ui and non-ui thread */
	void store(@Nullable List<SearchItem> items) {
		synchronized (lockObj) {
			// The cache is replaced, not merged, so items added earlier by onSearchItemFound are
			// lost when the final list is a different object.
			if (mCache != items)
				mCache = items;
		}
	}
	
	public boolean hasItems() {
		return (mCache != null && !mCache.isEmpty());
	}
	
	public void setHasNewItems(boolean hasNewItems) {
		mHasNewItems = hasNewItems;
	}
	
	public boolean hasNewItems() {
		return mHasNewItems;
	}
	
	public void setEnabled(boolean enabled) {
		mIsEnabled = enabled;
	}
	
	public boolean isEnabled() {
		return mIsEnabled;
	}
	
	public void updateFiltered() {
		// && binds tighter than ?:, so the test is "the query is non-empty and a cache exists". A
		// regular provider filters only in that case. A provider that is for the empty string only
		// filters in every other case, for example when the query is "", and otherwise gets an
		// empty list.
		if (!TextUtils.isEmpty(mCurrentQuery) && (mCache != null) ? !isForEmptyStringOnly() : isForEmptyStringOnly())
		{
			setFiltered(filter(mCurrentQuery));
		}
		else
			setFiltered(new ArrayList<SearchItem>());
	}
	
	public void invalidateCache() {
		// With the cache gone, the next doSearch that does not restart tasks starts a new task,
		// unless one is still running; the new-items flag is left as it was.
		mCache = null;
	}
}
