/*
 * Builds sources that answer typed text with installed applications. Each fetch trims and
 * lowercases the text, asks the shared provider for the application list and keeps the
 * applications the search strategy matches. All of them go into one group of a container typed
 * "APPS".
 */
package com.yandex.suggest.apps;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.composite.AbstractSuggestsSource;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.model.ApplicationSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

/**
 * Builds sources that suggest the installed applications whose labels answer the typed text.
 */
public class AppsSuggestsSourceBuilder implements SuggestsSourceBuilder {

    @NonNull
    private final Context context;
    @NonNull
    private final AppsSuggestsProviderImpl appsProvider;
    @NonNull
    private final AppSearchStrategy searchStrategy;

    public AppsSuggestsSourceBuilder(@NonNull final Context context,
                                     @NonNull final AppsSuggestsProviderImpl appsProvider,
                                     @NonNull final AppSearchStrategy searchStrategy) {
        // The application context is kept, so the builder does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.appsProvider = appsProvider;
        this.searchStrategy = searchStrategy;
    }

    @NonNull
    @Override
    public SuggestsSource build(@NonNull final SuggestProvider suggestProvider,
                                @NonNull final String userUuid,
                                @NonNull final SuggestState state,
                                @NonNull final RequestStatManager statManager,
                                @NonNull final FuturesManager futuresManager) {
        // All arguments are ignored; each call yields a new source that shares this builder's
        // provider and strategy.
        return new AppsSuggestsSource();
    }

    class AppsSuggestsSource extends AbstractSuggestsSource {

        @NonNull
        @Override
        public SuggestsSourceResult fetch(@Nullable final String text, @IntRange(from = 0) final int requestId) {
            // Text that SuggestHelper.isBlankText accepts gets the base class's null result, with
            // no scan of the applications.
            if (SuggestHelper.isBlankText(text)) {
                return buildResult(null);
            }
            // Lowercased because strategies get a lowercase query; for "  Maps " the query is
            // "maps". toLowerCase uses the default locale.
            final String query = text.trim().toLowerCase();
            final SuggestsContainer.Builder container = new SuggestsContainer.Builder(getType());
            final SuggestsContainer.Group.GroupBuilder group = container.addGroup();
            // May load the list on this thread if nothing is cached.
            for (final ApplicationSuggest application : appsProvider.getApplications(context)) {
                if (searchStrategy.matches(application, query)) {
                    group.addSuggest(application);
                }
            }
            // If nothing matches, the group is still built and returned empty.
            return new SuggestsSourceResult(group.build().build());
        }

        @Override
        public void destroy() {
        }

        @NonNull
        @Override
        public String getType() {
            return "APPS";
        }
    }
}
