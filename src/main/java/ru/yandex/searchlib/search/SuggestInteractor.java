/*
 * Builds a deferred request that fetches advanced suggestions for a query and turns the response
 * into an AdvSuggest holding instant and full text suggests. The request runs inside the Callable
 * given to Observable.create, with connect and read timeouts of 1000 ms. Short suggests and an
 * optional navigation item become instant suggests, and an optional fact goes ahead of the full
 * suggests. When the response yields neither full nor instant suggests, the query itself is
 * offered as the only full text row.
 */
package ru.yandex.searchlib.search;

import android.net.Uri;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.reactive.Observable;
import ru.yandex.searchlib.search.suggest.AdvSuggest;
import ru.yandex.searchlib.search.suggest.AdvSuggestRequest;
import ru.yandex.searchlib.search.suggest.AdvSuggestResponse;
import ru.yandex.searchlib.search.suggest.FactSuggest;
import ru.yandex.searchlib.search.suggest.FullTextSuggest;
import ru.yandex.searchlib.search.suggest.InstantSuggest;
import ru.yandex.searchlib.search.suggest.SuggestSource;

class SuggestInteractor {

    @NonNull
    final SuggestSource source;

    @NonNull
    final StandaloneJsonAdapterFactory adapterFactory;

    public SuggestInteractor(@NonNull SuggestSource source, @NonNull StandaloneJsonAdapterFactory adapterFactory) {
        this.source = source;
        this.adapterFactory = adapterFactory;
    }

    @NonNull
    Observable<AdvSuggest> suggest(@NonNull final String query) {
        return Observable.create(new Callable<AdvSuggest>() {
            @NonNull
            @Override
            public AdvSuggest call() throws Exception {
                final AdvSuggestResponse response =
                        SearchLibInternalCommon.getRequestExecutorFactory().createBuilder()
                                .setConnectTimeoutMs(1000)
                                .setReadTimeoutMs(1000)
                                .build()
                                .execute(new AdvSuggestRequest(source, query, adapterFactory));
                final AdvSuggestResponse.Navigation navigation = response.getNavigation();
                final AdvSuggestResponse.Fact fact = response.getFact();
                final List<InstantSuggest> instantSuggests =
                        new ArrayList<>(response.getShortSuggests().size() + 1);
                for (AdvSuggestResponse.ShortSuggest shortSuggest : response.getShortSuggests()) {
                    final String suggestText = shortSuggest.getText();
                    instantSuggests.add(
                            InstantSuggest.createWithText(suggestText, suggestText.substring(shortSuggest.getStartOffset())));
                }
                if (navigation != null) {
                    instantSuggests.add(InstantSuggest.create(Uri.parse(navigation.getTitle()), navigation.getUrl(),
                            navigation.getSubtitle(), navigation.getSuffix()));
                }

                final FactSuggest factSuggest;
                if (fact != null) {
                    factSuggest = new FactSuggest(fact.getTitle(), fact.getDescription());
                } else {
                    factSuggest = null;
                }

                final List<AdvSuggestResponse.FullSuggest> fullSuggestSource = response.getFullSuggests();
                int fullTextCount = fullSuggestSource != null ? fullSuggestSource.size() : 0;
                final List<FullTextSuggest> fullTextSuggests;
                if (fullTextCount > 0) {
                    fullTextSuggests = new ArrayList<>(fullTextCount);
                    // The fact is added only when full suggests exist, so a response with a fact
                    // but no full suggests shows no fact row.
                    if (factSuggest != null) {
                        fullTextSuggests.add(factSuggest);
                    }
                    for (AdvSuggestResponse.FullSuggest fullSuggest : fullSuggestSource) {
                        // Each full suggest carries the typed query so the adapter can grey a
                        // matching prefix. Its count of 0 selects the full text layout and the
                        // search icon.
                        fullTextSuggests.add(new FullTextSuggest(fullSuggest.getText(), query, 0));
                    }
                } else if (instantSuggests.isEmpty()) {
                    // With nothing else to show, the query becomes the sole row, with an empty
                    // query and count 2. As a result no prefix is greyed and the search icon is
                    // used.
                    fullTextSuggests = Collections.singletonList(
                            new FullTextSuggest(query, "", 2));
                } else {
                    //don't show a search query when we have suggests
                    fullTextSuggests = Collections.emptyList();
                }

                return new AdvSuggest(instantSuggests, fullTextSuggests);
            }
        });
    }
}
