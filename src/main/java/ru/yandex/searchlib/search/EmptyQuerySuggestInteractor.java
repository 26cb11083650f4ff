/*
 * Builds the suggestion list for an empty query: at most ten distinct full-text suggestions, taken
 * first from search history and then topped up with examples. loadSuggestions defers the work into
 * an Observable. addHistory and addExamples fill one shared map keyed by query text, so a text
 * added by history is skipped when it shows up again among the examples. The map's insertion order
 * becomes the final order, so history entries always come before examples.
 */
package ru.yandex.searchlib.search;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ru.yandex.searchlib.examples.ExamplesRetriever;
import ru.yandex.searchlib.history.HistoryItem;
import ru.yandex.searchlib.history.HistoryManager;
import ru.yandex.searchlib.reactive.Observable;
import ru.yandex.searchlib.search.suggest.AdvSuggest;
import ru.yandex.searchlib.search.suggest.FullTextSuggest;

public class EmptyQuerySuggestInteractor {
    @NonNull
    final ExamplesRetriever examplesRetriever;
    @NonNull
    final HistoryManager historyManager;
    @NonNull
    final Context context;

    public EmptyQuerySuggestInteractor(@NonNull final Context context,
                                       @NonNull final ExamplesRetriever examplesRetriever,
                                       @NonNull final HistoryManager historyManager) {
        this.context = context;
        this.examplesRetriever = examplesRetriever;
        this.historyManager = historyManager;
    }

    @NonNull
    Observable<AdvSuggest> loadSuggestions() {
        // The map is filled only when the Observable runs this callable, not when loadSuggestions
        // is called, so history and examples are read at that later time.
        return Observable.create(new Callable<AdvSuggest>() {
            @Override
            public AdvSuggest call() throws Exception {
                // Keying by text removes duplicate queries, and LinkedHashMap keeps the
                // first-insertion order that values() returns below.
                final LinkedHashMap<String, FullTextSuggest> fullTextSuggestMap = new LinkedHashMap<>();
                // history first, then examples up to 10 suggestions in total
                addHistory(fullTextSuggestMap, 10);
                // Example: if history adds 7 entries, examples are asked for 10 - 7 = 3. If
                // history fills all 10, the examples retriever is never queried.
                if (fullTextSuggestMap.size() < 10) {
                    addExamples(fullTextSuggestMap, 10 - fullTextSuggestMap.size());
                }
                // The first AdvSuggest argument is always an empty list, so only the full-text
                // entries carry content.
                return new AdvSuggest(Collections.emptyList(), new ArrayList<>(fullTextSuggestMap.values()));
            }
        });
    }

    @WorkerThread
    void addExamples(final LinkedHashMap<String, FullTextSuggest> fullTextSuggests, final int needed) {
        final ArrayList<String> examples = examplesRetriever.retrieve().getExamples();
        int counter = 0;
        for (String example : examples) {
            if (fullTextSuggests.containsKey(example)) {
                continue;
            }
            fullTextSuggests.put(example, new FullTextSuggest(example, 3));
            counter++;
            if (counter >= needed) {
                break;
            }
        }
    }

    @WorkerThread
    void addHistory(@NonNull final Map<String, FullTextSuggest> fullTextSuggestMap, final int needed) {
        final List<HistoryItem> historyItems = historyManager.getHistory();
        int counter = 0;
        for (HistoryItem item : historyItems) {
            if (fullTextSuggestMap.containsKey(item.query)) {
                continue;
            }
            fullTextSuggestMap.put(item.query, new FullTextSuggest(item.query, 1));
            counter++;
            if (counter >= needed) {
                break;
            }
        }
    }

}
