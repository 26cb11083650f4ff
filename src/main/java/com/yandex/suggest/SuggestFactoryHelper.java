/*
 * Static creators that turn raw response fields into the newer suggest models. The translation,
 * turbo app and stocks creators use the suggest text as the title when none is given. The
 * translation and stocks creators also attach a search link that the factory builds for the
 * suggest text. Every created suggest carries the factory's source name and the given blue url,
 * which may be null.
 */
package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.StocksSuggest;
import com.yandex.suggest.model.TranslationSuggest;
import com.yandex.suggest.model.TurboAppSuggest;
import com.yandex.suggest.model.WordSuggest;
import com.yandex.suggest.model.fact.StocksSuggestMeta;
import com.yandex.suggest.model.fact.TranslationSuggestMeta;
import com.yandex.suggest.model.nav.TurboAppSuggestMeta;

/**
 * Creators of the newer suggest kinds for {@link SuggestFactoryImpl}; the factory gives the source
 * name and the search link of a query.
 */
final class SuggestFactoryHelper {

    private SuggestFactoryHelper() {
    }

    @NonNull
    static TranslationSuggest createTranslationSuggest(@NonNull final SuggestFactoryImpl factory,
                                                       @NonNull final String suggest,
                                                       @Nullable final String title,
                                                       @Nullable final String blueUrl,
                                                       final double certainty,
                                                       @NonNull final TranslationSuggestMeta translationMeta,
                                                       final boolean canDelete,
                                                       final boolean canInsert) {
        // For suggest "hello" with a null title, the title is "hello" and the link is the
        // factory's search url for "hello". The two arguments after the link are always null here.
        // Certainty, meta and the delete and insert flags pass through unchanged.
        return new TranslationSuggest(suggest, title != null ? title : suggest, certainty,
                searchUri(factory, suggest), null, null, factory.getSourceName(), blueUrl,
                canDelete, canInsert, translationMeta);
    }

    @NonNull
    static WordSuggest createWordSuggest(@NonNull final SuggestFactoryImpl factory,
                                         @NonNull final String suggest,
                                         final double certainty,
                                         @NonNull final String tappedWord,
                                         @Nullable final String blueUrl,
                                         final int offset) {
        // No title or search link is built here. The offset and the tapped word go straight in,
        // and the last argument is fixed to false whatever the input.
        return new WordSuggest(suggest, certainty, offset, tappedWord, factory.getSourceName(), blueUrl, false);
    }

    @NonNull
    static TurboAppSuggest createTurboAppSuggest(@NonNull final SuggestFactoryImpl factory,
                                                 @NonNull final String suggest,
                                                 @Nullable final String title,
                                                 @NonNull final String displayText,
                                                 @NonNull final String navUrl,
                                                 @Nullable final String blueUrl,
                                                 @Nullable final TurboAppSuggestMeta meta,
                                                 final int openType,
                                                 final double certainty,
                                                 final boolean canDelete) {
        // The link here is the given navUrl, not a search url; a null meta and the openType value
        // are passed on as they are.
        return new TurboAppSuggest(suggest, title != null ? title : suggest, certainty, displayText, navUrl,
                factory.getSourceName(), blueUrl, openType, meta, canDelete);
    }

    @NonNull
    static StocksSuggest createStocksSuggest(@NonNull final SuggestFactoryImpl factory,
                                             @NonNull final String suggest,
                                             @NonNull final String response,
                                             @Nullable final String title,
                                             @Nullable final String blueUrl,
                                             final double certainty,
                                             @NonNull final StocksSuggestMeta stocksMeta,
                                             final boolean canDelete,
                                             final boolean canInsert) {
        // Built like the translation suggest, with the response text placed after the title; a
        // null title again falls back to the suggest text.
        return new StocksSuggest(suggest, title != null ? title : suggest, response, certainty,
                searchUri(factory, suggest), null, null, factory.getSourceName(), blueUrl,
                canDelete, canInsert, stocksMeta);
    }

    @NonNull
    private static Uri searchUri(@NonNull final SuggestFactoryImpl factory, @NonNull final String suggest) {
        // Uri.parse does not validate the string, so the factory's url is taken as it is.
        return Uri.parse(factory.buildSearchUrl(suggest));
    }
}
