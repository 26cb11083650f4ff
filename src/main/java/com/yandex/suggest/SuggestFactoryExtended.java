/*
 * Extends the basic factory with a source name and creators for navigation, fact, translation,
 * word, turbo-app and stocks suggests. Each creator takes text, an optional blue URL, a certainty
 * and metadata specific to its kind. SuggestFactoryImpl builds navigation and fact suggests itself
 * and sends the other four kinds to SuggestFactoryHelper.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.StocksSuggest;
import com.yandex.suggest.model.TranslationSuggest;
import com.yandex.suggest.model.TurboAppSuggest;
import com.yandex.suggest.model.WordSuggest;
import com.yandex.suggest.model.fact.FactSuggestMeta;
import com.yandex.suggest.model.fact.StocksSuggestMeta;
import com.yandex.suggest.model.fact.TranslationSuggestMeta;
import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.model.nav.TurboAppSuggestMeta;

public interface SuggestFactoryExtended extends SuggestFactory {

    /**
     * SuggestFactoryImpl stamps this name on each suggest it builds directly.
     */
    @NonNull
    String getSourceName();

    /**
     * In SuggestFactoryImpl a null title falls back to the suggest text, and navUrl is parsed into
     * the target Uri.
     */
    @NonNull
    NavigationSuggest createNavigationSuggest(@NonNull final String suggest,
                                              @Nullable final String title,
                                              @NonNull final String displayText,
                                              @NonNull final String navUrl,
                                              @Nullable String blueUrl,
                                              @Nullable final NavigationSuggestMeta meta,
                                              final double certainty,
                                              final boolean canDelete,
                                              final boolean canInsert);

    /**
     * In SuggestFactoryImpl the search Uri is built from normalized, not from text; for normalized
     * "cats" its query parameter is text=cats.
     */
    @NonNull
    FactSuggest createFactSuggest(@NonNull final String normalized,
                                  @NonNull final String text,
                                  @Nullable String blueUrl,
                                  final double certainty,
                                  @Nullable final FactSuggestMeta meta,
                                  final boolean canDelete,
                                  final boolean canInsert);





    /**
     * Unlike fact metadata, translationMeta is required.
     */
    @NonNull
    TranslationSuggest createTranslationSuggest(@NonNull final String suggest,
                                                @NonNull final String title,
                                                @Nullable final String blueUrl,
                                                final double certainty,
                                                @NonNull final TranslationSuggestMeta translationMeta,
                                                final boolean canDelete,
                                                final boolean canInsert);

    /**
     * Takes no canDelete or canInsert flags; offset is an int passed through together with
     * tappedWord.
     */
    @NonNull
    WordSuggest createWordSuggest(@NonNull final String suggest,
                                  final double certainty,
                                  @NonNull final String tappedWord,
                                  @Nullable final String blueUrl,
                                  final int offset);

    /**
     * openType is an int passed through; unlike most creators here there is no canInsert flag.
     */
    @NonNull
    TurboAppSuggest createTurboAppSuggest(@NonNull final String suggest,
                                          @Nullable final String title,
                                          @NonNull final String displayText,
                                          @NonNull final String navUrl,
                                          @Nullable final String blueUrl,
                                          @Nullable final TurboAppSuggestMeta meta,
                                          final int openType,
                                          final double certainty,
                                          final boolean canDelete);

    /**
     * Both response and stocksMeta are required, unlike the optional meta of navigation suggests.
     */
    @NonNull
    StocksSuggest createStocksSuggest(@NonNull final String suggest,
                                      @NonNull final String response,
                                      @NonNull final String title,
                                      @Nullable final String blueUrl,
                                      final double certainty,
                                      @NonNull final StocksSuggestMeta stocksMeta,
                                      final boolean canDelete,
                                      final boolean canInsert);


}
