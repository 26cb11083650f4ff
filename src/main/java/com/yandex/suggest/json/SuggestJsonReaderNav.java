/*
 * Builds a navigation suggest from positional values: four strings in fixed order (denotation,
 * subtype, qid, urlParams) followed by a meta object. The meta object is read by the shared
 * SuggestJsonReaderNavMeta instance. The reader must already sit on the first of these values, and
 * reading them in any other order would assign them to the wrong fields. The static read forwards
 * to one shared instance of the class.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.utils.StringUtils;

import java.io.IOException;

public final class SuggestJsonReaderNav {
    private static final SuggestJsonReaderNav INSTANCE = new SuggestJsonReaderNav();

    @Nullable
    private static String extractText(@Nullable final NavigationSuggestMeta meta) {
        // The display text is the meta type passed through StringUtils.capitalize. Without meta
        // there is no text.
        return meta != null ? StringUtils.capitalize(meta.getType()) : null;
    }

    private SuggestJsonReaderNav() {
    }

    @NonNull
    public static NavigationSuggest read(@NonNull final JsonReader reader, @NonNull final SuggestFactoryExtended factory) throws IOException {
        return INSTANCE.parse(reader, factory);
    }

    @NonNull
    public NavigationSuggest parse(@NonNull final JsonReader reader, @NonNull final SuggestFactoryExtended factory) throws IOException {
        final String denotation = reader.nextString();
        final String subtype = reader.nextString();
        final String qid = reader.nextString();
        final String urlParams = reader.nextString();
        final NavigationSuggestMeta meta = SuggestJsonReaderNavMeta.getInstance().read(reader);
        final String text = extractText(meta);
        // Only the strings and meta come from the stream. The score of 0.0 and both trailing flags
        // are fixed for every navigation suggest built here.
        return factory.createNavigationSuggest(denotation, subtype, qid, urlParams, text, meta, 0.0d, false, false);
    }
}
