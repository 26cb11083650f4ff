/*
 * AsyncTask that loads items for one BaseSearchProvider and reports back to it on the UI thread.
 * Subclasses supply doInBackground. They can stream single items through publishProgress, which
 * onProgressUpdate forwards to the provider's cache, and they return the final list, which
 * postResult hands over according to the provider's isAsync flag and whether a query was given.
 */
package ru.yandex.searchlib.search;

import android.os.AsyncTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;

abstract public class BaseSearchTask<SearchItem extends BaseSearchItem> extends AsyncTask<Void,BaseSearchTask.SearchItemResult<SearchItem>,List<SearchItem>> {
	
	@NonNull protected final BaseSearchActivity activity;
	@NonNull private final BaseSearchProvider<SearchItem> provider;
	
	/**
	 * For a provider that is not async, a null query means the result is only stored, without
	 * being marked as new.
	 */
	@Nullable protected final String query;
	
	public static class SearchItemResult<SearchItem extends BaseSearchItem> {
		@NonNull private final SearchItem item;
		@Nullable private final String query;
		
		public SearchItemResult(@NonNull SearchItem item, @Nullable String query) {
			this.item = item;
			this.query = query;
		}
		
		@NonNull
		public SearchItem getItem() {
			return item;
		}
	}
	
	public BaseSearchTask(@NonNull BaseSearchActivity activity, @NonNull BaseSearchProvider<SearchItem> provider,
                          @Nullable String query) {
		this.activity = activity;
		this.provider = provider;

		this.query = query;
	}
	
	@Override
	protected void onProgressUpdate(SearchItemResult<SearchItem>... items) {
		publishItem(items);
	}

    @SafeVarargs
    protected final void publishItem(SearchItemResult<SearchItem>... items) {
	    // Only the first element of each batch reaches the provider, which appends it to its
	    // cache.
	    provider.onSearchItemFound(items[0].getItem());
    }

    @Override
	protected void onPostExecute(List<SearchItem> items) {
		postResult(items);
	}
	
	protected void postResult(List<SearchItem> items) {
		super.onPostExecute(items);
		
		// A provider that is not async gets the list stored quietly when the query is null, and
		// this can set the cache to null; otherwise the list is marked as new. An async provider
		// ignores a null result, so items streamed earlier stay cached.
		if (!provider.isAsync()) {
			if (query == null)
				provider.store(items);
			else
				provider.onSearchComplete(items);
		}
		else if (items != null) {
			provider.onSearchComplete(items);
		}
	}
}
