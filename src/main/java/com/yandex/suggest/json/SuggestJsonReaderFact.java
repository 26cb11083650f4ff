/*
 * Parses a fact entry given as positional array elements and turns it into a fact suggest of one
 * of three kinds. JsonFactContainer reads name, id, optional text, one skipped element and an
 * optional meta object. createFact then picks translation, stocks or plain fact by the meta's type
 * and calls the matching factory method. Translation and stocks metas are built from the meta
 * container's translation or stock data, while plain facts get a meta holding only type and image,
 * or none at all.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.fact.ChartData;
import com.yandex.suggest.model.fact.FactSuggestMeta;
import com.yandex.suggest.model.fact.StockDiff;
import com.yandex.suggest.model.fact.StocksSuggestMeta;
import com.yandex.suggest.model.fact.TranslationSuggestMeta;
import com.yandex.suggest.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

class SuggestJsonReaderFact {

    @VisibleForTesting
    static class JsonFactContainer {

        @Nullable
        private final FactMetaContainer metaContainer;
        @Nullable
        private final String text;
        @Nullable
        private final String id;
        @Nullable
        private final String name;

        /**
         * Elements are read in a fixed order: name and id are required strings, and text is read
         * only if more elements follow. The fourth element is skipped and a fifth becomes the
         * meta; anything after it is left for the caller to skip.
         */
        JsonFactContainer(@NonNull JsonReader jr) throws IOException {
            this.name = jr.nextString();
            this.id = jr.nextString();
            this.text = jr.hasNext() ? jr.nextString() : null;

            if (jr.hasNext()) {
                jr.skipValue(); // Skip unknown field
            }
            this.metaContainer = jr.hasNext() ? new FactMetaContainer(jr) : null;
        }

        @Nullable
        public FactMetaContainer getMetaContainer() {
            return metaContainer;
        }

        @Nullable
        public String getText() {
            return text;
        }

        @Nullable
        public String getId() {
            return id;
        }

        @Nullable
        public String getName() {
            return name;
        }
    }

    /**
     * Type matching is exact and case-sensitive, and a null meta container is neither stocks nor
     * translation.
     */
    private static boolean isStocks(@Nullable FactMetaContainer fmm) {
        return fmm != null &&
                "stocks".equals(fmm.getType());
    }

    private static boolean isTranslation(@Nullable FactMetaContainer fmm) {
        return fmm != null &&
                "mt".equals(fmm.getType());
    }

    @Nullable
    private static FactSuggestMeta createFactMeta(@Nullable FactMetaContainer metaParams) {
        // A fact without a meta element gets no meta.
        if (metaParams == null) {
            return null;
        }

        return new FactSuggestMeta.Builder()
                .setType(metaParams.getType())
                .setNetworkImage(metaParams.getImage())
                .build();
    }

    @NonNull
    private static StocksSuggestMeta createStocksMeta(@NonNull FactMetaContainer metaParams,
                                                      @NonNull String searchText) {
        // The price goes straight through from the stock data, while the diff and chart are built
        // by the helpers below.
        final StocksDataContainer stocks = metaParams.getStocks();
        return new StocksSuggestMeta(
                metaParams.getType(),
                metaParams.getImage(),
                stocks.getPrice(),
                createStockDiff(stocks),
                createChartData(stocks)
        );
    }

    @NonNull
    private static TranslationSuggestMeta createTranslationMeta(@NonNull FactMetaContainer metaParams,
                                                                @NonNull String searchText) {
        final TranslationDataContainer container = metaParams.getTranslation();
        // createFact passes the fact id as searchText, so the translation meta carries the id.
        return new TranslationSuggestMeta(
                metaParams.getType(),
                metaParams.getImage(),
                searchText,
                container.getTranscription(),
                container.getLang(),
                container.getSegmentation(),
                container.getReverse()
        );
    }

    @NonNull
    private static StockDiff createStockDiff(@NonNull StocksDataContainer container) {
        // The diff list must hold a state word and then two values. A missing list throws
        // NullPointerException, and a list shorter than three throws IndexOutOfBoundsException.
        final List<String> diff = Objects.requireNonNull(container.getDiff());
        final int state;
        // Example: a diff of ["growth", a, b] gives state 1 with a and b as the other StockDiff
        // arguments, and "fall" gives state 0. Any other first word throws
        // IllegalArgumentException.
        switch (diff.get(0)) {
            case "fall":
                state = 0;
                break;
            case "growth":
                state = 1;
                break;
            default:
                throw new IllegalArgumentException("State for diff value must have "
                        + "growth or fall value but is " + diff.get(0));
        }
        return new StockDiff(state, diff.get(1), diff.get(2));
    }

    @Nullable
    private static ChartData createChartData(@NonNull StocksDataContainer container) {
        // Without points there is no chart, and the legends and y bounds are not used.
        if (container.getPoints() == null) {
            return null;
        }
        return new ChartData(
                container.getPoints(),
                container.getDateLegend(),
                container.getPriceLegend(),
                container.getMinY(),
                container.getMaxY());
    }

    @Nullable
    private static String readMetaType(@Nullable FactMetaContainer metaParams) {
        // The meta type goes through StringUtils.capitalize; without a meta container the type is
        // null.
        return metaParams != null ?
                StringUtils.capitalize(metaParams.getType()) : null;
    }

    @VisibleForTesting
    @NonNull
    static FactSuggest createFact(@NonNull JsonFactContainer container, @NonNull SuggestFactoryExtended factory) {
        // The display text is the optional text element, falling back to the name, and the id is
        // required, so a null id throws here.
        final String text = resolveType(container);
        final String id = Objects.requireNonNull(container.getId());
        final String type = readMetaType(container.getMetaContainer());

        // translation facts
        if (isTranslation(container.getMetaContainer())) {
            // Every branch passes the same 0, false and false as its last three arguments.
            return factory.createTranslationSuggest(text, id, type, 0, createTranslationMeta(container.getMetaContainer(), id), false, false);
            // stock facts
        } else if (isStocks(container.getMetaContainer())) {
            FactMetaContainer metaContainer = container.getMetaContainer();
            // Stocks facts pass the meta's search query first, then the raw id and text fields,
            // where text may be null, unlike the other branches, which pass the resolved text.
            return factory.createStocksSuggest(metaContainer.getSearchQuery(), container.id, container.text, type, 0, createStocksMeta(metaContainer, id), false, false);
            // other facts
        } else {
            return factory.createFactSuggest(text, id, type, 0, createFactMeta(container.getMetaContainer()), false, false);
        }
    }

    @NonNull
    static FactSuggest read(@NonNull JsonReader jr, @NonNull SuggestFactoryExtended factory) throws IOException {
        // Reads the whole fact in one step and leaves the surrounding array for the caller to
        // close.
        JsonFactContainer jsonFactContainer = new JsonFactContainer(jr);
        return createFact(jsonFactContainer, factory);
    }

    @NonNull
    private static String resolveType(JsonFactContainer container) {
        String type;
        // Example: elements "n" and "1" with no text give "n", and adding text "t" gives "t".
        if (container.getText() != null) {
            type = container.getText();
        } else {
            type = Objects.requireNonNull(container.getName());
        }
        return type;
    }
}
