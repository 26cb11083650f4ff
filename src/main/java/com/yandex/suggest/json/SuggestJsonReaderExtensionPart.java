/*
 * Parses the extension part of a suggest response, a JSON object with optional keys, into a
 * Container holding an enrichment context, turbo app navigation suggests, text suggests, an ads
 * flag and an instant value. One shared instance is reached through getInstance, and it keeps no
 * state between reads. read parses only when the next token starts an object; otherwise it
 * consumes nothing and returns a container with every value null and the ads flag false. Each
 * known key is handed to its own reader, and values of unknown keys are skipped.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.EnrichmentContext;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.TextSuggest;
import com.yandex.suggest.utils.JsonUtils;

import java.io.IOException;
import java.util.List;

public class SuggestJsonReaderExtensionPart {

    /**
     * Created once when the class loads; read keeps everything in local variables, so this
     * instance has no per-call state.
     */
    private static SuggestJsonReaderExtensionPart instance = new SuggestJsonReaderExtensionPart();

    private SuggestJsonReaderExtensionPart() {
    }

    @NonNull
    public static SuggestJsonReaderExtensionPart getInstance() {
        return instance;
    }

    private static boolean isObjectStart(@NonNull JsonReader jr) throws IOException {
        return jr.peek() == JsonToken.BEGIN_OBJECT;
    }

    /**
     * Result of read; each field stays null, or false for the ads flag, when its key was absent.
     */
    public static class Container {
        @Nullable
        private final EnrichmentContext enrichmentContext;
        private final boolean maybeAds;
        @Nullable
        private final String instantValue;
        @Nullable
        private final List<TextSuggest> textSuggests;
        @Nullable
        private final List<NavigationSuggest> navigationSuggests;

        @Nullable
        public EnrichmentContext getEnrichmentContext() {
            return enrichmentContext;
        }

        public boolean isMaybeAds() {
            return maybeAds;
        }

        @Nullable
        public String getInstantValue() {
            return instantValue;
        }

        @Nullable
        public List<TextSuggest> getTextSuggests() {
            return textSuggests;
        }

        @Nullable
        public List<NavigationSuggest> getNavigationSuggests() {
            return navigationSuggests;
        }

        private Container(@Nullable String instantValue,
                          @Nullable EnrichmentContext enrichmentContext,
                          @Nullable List<TextSuggest> textSuggests,
                          @Nullable List<NavigationSuggest> navigationSuggests,
                          boolean isMaybeAds) {
            this.instantValue = instantValue;
            this.enrichmentContext = enrichmentContext;
            this.textSuggests = textSuggests;
            this.navigationSuggests = navigationSuggests;
            this.maybeAds = isMaybeAds;
        }

    }

    @NonNull
    public Container read(@NonNull JsonReader jr, @NonNull SuggestFactoryExtended factory) throws IOException {

        List<TextSuggest> textSuggests = null;
        List<NavigationSuggest> navigationSuggests = null;
        EnrichmentContext enrichmentContext = null;
        String instantValue = null;
        boolean maybeAds = false;
        // Input that is not an object, for example a JSON null, is left unread for the caller.
        if (isObjectStart(jr)) {
            jr.beginObject();
            while (jr.hasNext()) {
                // A repeated key overwrites the earlier value, since each case assigns rather than
                // merges.
                switch (jr.nextName()) {
                    case "search_text":
                        enrichmentContext = SuggestJsonReaderEnrichmentContext.INSTANCE.read(jr);
                        break;
                    case "turboapps":
                        // The turbo apps array is opened here, the composite reader consumes its
                        // typed entries up to the array's end, and that end is closed below. Only
                        // its navigation list is kept, so fact and div entries in it are parsed
                        // and then dropped.
                        jr.beginArray();
                        navigationSuggests = SuggestJsonReaderCompositeNavFact.read(jr, factory).getNavigationSuggests();
                        jr.endArray();
                        break;
                    case "suggestions":
                        textSuggests = SuggestJsonReaderText.readList(jr, factory);
                        break;
                    case "maybe_ads":
                        maybeAds = jr.nextBoolean();
                        break;
                    case "instant":
                        instantValue = SuggestJsonReaderPrefetch.read(jr);
                        break;
                    default:
                        // The whole value of an unknown key is skipped so the next nextName lands
                        // on a field name.
                        jr.skipValue();
                }
            }
            // Once hasNext is false the object's end is next, so this skip guards endObject
            // against leftover tokens.
            JsonUtils.skipUntilToken(jr, JsonToken.END_OBJECT);
            jr.endObject();
        }

        return new Container(instantValue, enrichmentContext, textSuggests, navigationSuggests, maybeAds);
    }
}
