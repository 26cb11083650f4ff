package com.yandex.suggest;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.NavigationSuggest;

/**
 * Interface for providing default suggests in suggests dropdown even if there is no actual suggests to show.
 * 
 */
public interface DefaultSuggestProvider
{
    /**
     * Get default suggest.
     * 
     * @param userQuery Query which is currently dialed by user
     * @param maxAvailableSubtitleLength The largest length of one text line in suggestion's layout.
     * @return Full suggest object or null if there is no default suggest
     */
    @AnyThread
    @Nullable
    FullSuggest getFullSuggest(@Nullable final String userQuery, final int maxAvailableSubtitleLength);

    /**
     * Get URL suggest for user's query.
     *
     * @param currentSuggestsContainer Whole suggests container
     * @param userQuery Query which is currently dialed by user
     * @param maxAvailableSubtitleLength The largest length of one text line in suggestion's layout.
     * @return URL suggest for current user's query or null
     */
    @WorkerThread
    @Nullable
    NavigationSuggest getNavigationSuggest(@Nullable final SuggestsContainer currentSuggestsContainer,
                                           @Nullable final String userQuery,
                                           final int maxAvailableSubtitleLength);

}
