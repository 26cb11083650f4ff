/*
 * Reads a run of typed suggest entries, each a JSON array whose first element is a type string,
 * and sorts them into navigation, fact and div lists. read loops while the next token opens an
 * array, hands the rest of each entry to the reader for its type, then skips any remaining
 * elements and closes that array. Turbo app and nav entries go into the same navigation list.
 * Lists are created on first use, so a type with no entries comes back as null rather than an
 * empty list.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.DivSuggest;
import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.utils.JsonUtils;
import com.yandex.suggest.utils.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class SuggestJsonReaderCompositeNavFact {

    /**
     * Holds the three lists built by read; each is null when no entry of its type was seen.
     */
    static class Container {
        @Nullable
        private final List<NavigationSuggest> navigationSuggests;
        @Nullable
        private final List<FactSuggest> factSuggests;
        @Nullable
        private final List<DivSuggest> divSuggests;

        private Container(@Nullable final List<NavigationSuggest> navigationSuggests,
                          @Nullable final List<FactSuggest> factSuggests,
                          @Nullable final List<DivSuggest> divSuggests) {
            this.navigationSuggests = navigationSuggests;
            this.factSuggests = factSuggests;
            this.divSuggests = divSuggests;
        }

        @Nullable
        public List<DivSuggest> getDivSuggests() {
            return divSuggests;
        }

        @Nullable
        List<FactSuggest> getFactSuggests() {
            return factSuggests;
        }

        @Nullable
        List<NavigationSuggest> getNavigationSuggests() {
            return navigationSuggests;
        }
    }

    @NonNull
    static Container read(@NonNull final JsonReader jr,
                          @NonNull final SuggestFactoryExtended factory) throws IOException {
        List<NavigationSuggest> navigationSuggests = null;
        List<FactSuggest> factSuggests = null;
        List<DivSuggest> DivSuggests = null;

        // The loop ends at the first token that is not an array start, and that token is left for
        // the caller to consume.
        while (jr.peek() == JsonToken.BEGIN_ARRAY) {
            jr.beginArray();
            // The first element of each entry is read as its type tag, and the readers below
            // continue from the second element.
            final String suggestType = jr.nextString();
            switch (suggestType) {
                case "turboapp":
                    if (navigationSuggests == null) {
                        navigationSuggests = new ArrayList<>();
                    }
                    // A badly formed turbo app entry is logged and dropped instead of failing the
                    // whole read; the navigation list has already been created, so it can come
                    // back empty rather than null.
                    try {
                        navigationSuggests.add(SuggestJsonReaderTurboapp.read(jr, factory));
                    } catch (IllegalArgumentException iae) {
                        Log.error("[SSDK:SuggestJsonReaderCompositeNavFact]",
                                "Wrong turbo app suggest format", iae);
                    }
                    break;
                case "fact":
                    if (factSuggests == null) {
                        factSuggests = new ArrayList<>();
                    }
                    // The fact, nav and div readers are not wrapped, so their exceptions leave
                    // read.
                    factSuggests.add(SuggestJsonReaderFact.read(jr, factory));
                    break;
                case "nav":
                    if (navigationSuggests == null) {
                        navigationSuggests = new ArrayList<>();
                    }
                    navigationSuggests.add(SuggestJsonReaderNav.read(jr, factory));
                    break;
                case "rich_div":
                    if (DivSuggests == null) {
                        DivSuggests = new ArrayList<>();
                    }
                    DivSuggests.add(SuggestJsonReaderDiv.read(jr, factory));
                    break;
                default:
                    // Unknown types are only logged; their remaining elements are discarded by the
                    // skip below.
                    Log.warn("[SSDK:SuggestJsonReaderCompositeNavFact]", "Unknown json type: %s", suggestType);
                    break;
            }

            // Skipping to END_ARRAY discards trailing elements a reader left behind and the whole
            // body of unknown entries, so endArray can close the entry.
            JsonUtils.skipUntilToken(jr, JsonToken.END_ARRAY);
            jr.endArray();
        }

        return new Container(navigationSuggests, factSuggests, DivSuggests);
    }
}
