/*
 * Decodes a whole suggest response from a UTF-8 stream. The top-level array is read by position: a
 * leading string that is discarded, the request text, the word list, the composite navigation/fact
 * part, then the extension part, each by its own reader. After reading, the enrichment context
 * text is copied into every div suggest, and all parts are gathered into one SuggestResponse. One
 * static factory tagged "ONLINE" is shared by every call.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.json.JsonAdapter;
import com.yandex.searchlib.json.JsonException;
import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.SuggestResponse;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.DivSuggest;
import com.yandex.suggest.model.EnrichmentContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

class SuggestResponseAdapter implements JsonAdapter<SuggestResponse> {

    @NonNull
    private static final SuggestFactoryExtended factory = new SuggestFactoryImpl("ONLINE");

    /**
     * Sets each div suggest's resolved URL to the context text. Does nothing when there is no
     * enrichment context or no div suggest list.
     */
    private static void applyEnrichment(@Nullable final EnrichmentContext context, final SuggestJsonReaderCompositeNavFact.Container container) {
        if (context == null || container.getDivSuggests() == null) {
            return;
        }

        for (final DivSuggest divSuggest : container.getDivSuggests()) {
            divSuggest.setResolvedUrl(context.getText());
        }
    }

    @NonNull
    private static SuggestResponse readResponse(@NonNull final JsonReader reader) throws IOException {
        // skip the leading string
        reader.beginArray();
        reader.nextString();

        final String requestText = reader.nextString();

        // Each part reader consumes exactly its own value. Changing this order would hand the
        // wrong JSON to each reader.
        final List<BaseSuggest> wordSuggests = SuggestJsonReaderWord.readList(reader, factory);

        final SuggestJsonReaderCompositeNavFact.Container compositeNavFact = SuggestJsonReaderCompositeNavFact.read(reader, factory);

        final SuggestJsonReaderExtensionPart.Container extensionPart = SuggestJsonReaderExtensionPart.getInstance().read(reader, factory);

        // link div suggests with enrichment context
        applyEnrichment(extensionPart.getEnrichmentContext(), compositeNavFact);

        return new SuggestResponse(
                requestText,
                extensionPart.getInstantValue(),
                extensionPart.getEnrichmentContext(),
                wordSuggests,
                compositeNavFact.getNavigationSuggests(),
                compositeNavFact.getFactSuggests(),
                extensionPart.getTextSuggests(),
                extensionPart.getNavigationSuggests(),
                compositeNavFact.getDivSuggests(),
                extensionPart.isMaybeAds()
        );
    }

    @NonNull
    @Override
    public SuggestResponse fromJson(@NonNull InputStream inputStream) throws IOException, JsonException {
        // An unsupported charset name would surface as UnsupportedEncodingException, which is an
        // IOException.
        final JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));

        try {
            return readResponse(reader);
        } finally {
            // Closing the JsonReader also closes the InputStreamReader and the stream beneath it,
            // including when parsing throws.
            reader.close();
        }
    }
}
