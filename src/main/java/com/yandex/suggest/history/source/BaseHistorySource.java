/*
 * Turns stored query history into at most one suggestion group, newest entries first. Entries are
 * filtered by a normalized prefix and capped by a limit that depends on whether the query is
 * blank. Subclasses supply the bundle and the source name, and findSuggests reads the bundle once
 * per call.
 */
package com.yandex.suggest.history.source;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestFactory;
import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.composite.AbstractSuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.TextSuggest;

/**
 * Base Source which can show records from user history
 */
public abstract class BaseHistorySource extends AbstractSuggestsSource {
    @NonNull
    private final SuggestFactory mSuggestFactory = new SuggestFactoryImpl(getType());

    private final int mShortQueryLimit;
    private final int mLongQueryLimit;
    private final boolean mHistoryEnabled;

    BaseHistorySource(int shortQueryLimit, int longQueryLimit, boolean historyEnabled) {
        mShortQueryLimit = shortQueryLimit;
        mLongQueryLimit = longQueryLimit;
        mHistoryEnabled = historyEnabled;
    }

    /**
     * Returns bundle with user search history
     * @return all history
     */
    @NonNull
    protected abstract UserHistoryBundle getBundle() throws StorageException;

    /**
     * Get history limit for this query
     * @param query - search query
     * @return suggests count
     */
    private int getLimit(@Nullable String query) {
        // A blank query gets the short limit and any other query the long one. With
        // MigrationSourceBuilder defaults of 10 and 1, an empty query yields up to 10 items and a
        // typed one at most 1.
        return SuggestHelper.isBlankText(query) ? mShortQueryLimit : mLongQueryLimit;
    }

    @Override
    protected boolean accepts(@NonNull IntentSuggest suggest) {
        return SuggestHelper.isPersonal(suggest);
    }

    @Nullable
    protected String getSuggestText(@NonNull BaseSuggest suggest) {
        return suggest.getUrl();
    }

    @NonNull
    protected SuggestsSourceResult findSuggests(@Nullable String query) throws StorageException {
        final LongSparseArray<String> history = getBundle().getHistory();
        final SuggestsContainer.Builder builder = new SuggestsContainer.Builder(getType());
        final String prefix = query != null ? SuggestHelper.normalizeText(query) : null;

        SuggestsContainer.Group.GroupBuilder groupBuilder = null;
        boolean groupCreated = false;

        // LongSparseArray keeps keys in ascending order, so walking down from the last index gives
        // the newest timestamps first. The limit drops only when an item is added. With prefix "a"
        // and entries a, ab, b (newest last), the loop skips b, then takes ab, then a.
        for (int i = history.size() - 1, limit = getLimit(query); i >= 0 && limit > 0; i--) {
            final String suggestText = history.valueAt(i);
            // With a null query every entry passes, including null values. A null stored value is
            // skipped only when there is a prefix to match.
            if (prefix != null && (suggestText == null || !suggestText.startsWith(prefix))) {
                continue;
            }

            final TextSuggest suggest = mSuggestFactory
                    .createTextSuggest(suggestText, getSourceName(), 1.0d, true, true);

            // The group is created only on the first match, so a query with no matches gives a
            // container with no groups.
            if (!groupCreated) {
                groupCreated = true;
                groupBuilder = builder.addGroup();
            }
            groupBuilder.addSuggest(suggest);
            limit--;
        }

        // Rejected NPE warning. groupBuilder != null, when groupCreated == true
        if (groupCreated) {
            groupBuilder.build();
        }

        // No exceptions are attached here; a StorageException from getBundle escapes to the caller
        // instead.
        return new SuggestsSourceResult(builder.build(), null);
    }

    protected boolean isHistoryEnabled(@Nullable String query) {
        return mHistoryEnabled;
    }

    @NonNull
    protected abstract String getSourceName();
}
