/*
 * Reads a turbo app suggest using the same positional layout as a navigation suggest: four
 * strings, then a meta object. The meta object is read by SuggestJsonReaderTurboappMeta, and its
 * capitalized type becomes the display text. That text also picks the numeric code passed to the
 * factory, with 13 for "Turbo_cl" and 14 otherwise. The static read forwards to one shared
 * instance.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.TurboAppSuggest;
import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.model.nav.TurboAppSuggestMeta;
import com.yandex.suggest.utils.StringUtils;

import java.io.IOException;

public class SuggestJsonReaderTurboapp {
    private static final SuggestJsonReaderTurboapp INSTANCE = new SuggestJsonReaderTurboapp();

    @Nullable
    private static String extractText(@Nullable final NavigationSuggestMeta meta) {
        return meta != null ? StringUtils.capitalize(meta.getType()) : null;
    }

    protected SuggestJsonReaderTurboapp() {
        // пустой конструктор
    }

    @NonNull
    public static TurboAppSuggest read(@NonNull final JsonReader reader, @NonNull final SuggestFactoryExtended factory) throws IOException {
        return INSTANCE.parse(reader, factory);
    }

    @NonNull
    public TurboAppSuggest parse(@NonNull final JsonReader reader, @NonNull final SuggestFactoryExtended factory) throws IOException {
        final String denotation = reader.nextString();
        final String subtype = reader.nextString();
        final String qid = reader.nextString();
        final String urlParams = reader.nextString();
        // The cast throws ClassCastException if the returned meta is not a TurboAppSuggestMeta. A
        // null meta passes the cast and gives null text.
        final TurboAppSuggestMeta meta = (TurboAppSuggestMeta) SuggestJsonReaderTurboappMeta.getInstance2().read(reader);
        final String text = extractText(meta);
        // Compares the already capitalized text, so only an exact "Turbo_cl" after capitalization
        // selects 13.
        final boolean isNetworkBasedRank = "Turbo_cl".equals(text);
        // Score 1.0 and the final false flag are constants, not read from the stream.
        return factory.createTurboAppSuggest(denotation, subtype, qid, urlParams, text, meta,
                isNetworkBasedRank ? 13 : 14, 1.0d, false);
    }
}
