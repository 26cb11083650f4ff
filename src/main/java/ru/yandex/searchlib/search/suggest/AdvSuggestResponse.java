/*
 * Immutable result of an advanced suggest request: the query, a required list of short suggests
 * and optional navigation, fact and full suggest entries. Nested classes form two families:
 * weighted text suggests (short and full) and two-string object suggests (navigation and fact).
 * The parser returns the shared empty instance instead of null.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.network.Response;

public class AdvSuggestResponse implements Response {
    /**
     * Shared instance with an empty query, an empty short suggest list and every optional part
     * null; the parser returns it when the adapter yields null.
     */
    private static final AdvSuggestResponse EMPTY = new AdvSuggestResponse("",
            Collections.<ShortSuggest>emptyList(), null, null, null);

    @NonNull
    private final String query;
    @NonNull
    private final List<ShortSuggest> shortSuggests;
    @Nullable
    private final Navigation navigation;
    @Nullable
    private final Fact fact;
    /**
     * Unlike shortSuggests this list may be null, so callers have to check before iterating.
     */
    @Nullable
    private final List<FullSuggest> fullSuggests;

    public AdvSuggestResponse(@NonNull String query,
            @NonNull List<ShortSuggest> shortSuggests,
            @Nullable Navigation navigation,
            @Nullable Fact fact,
            @Nullable List<FullSuggest> fullSuggests) {
        this.query = query;
        this.shortSuggests = shortSuggests;
        this.navigation = navigation;
        this.fact = fact;
        this.fullSuggests = fullSuggests;
    }

    static AdvSuggestResponse getEmpty() {
        return EMPTY;
    }

    @NonNull
    public List<ShortSuggest> getShortSuggests() {
        return shortSuggests;
    }

    @Nullable
    public Navigation getNavigation() {
        return navigation;
    }

    @Nullable
    public Fact getFact() {
        return fact;
    }

    @Nullable
    public List<FullSuggest> getFullSuggests() {
        return fullSuggests;
    }

    /**
     * Base for suggests that pair their text with a numeric weight.
     */
    public static class WeightedSuggest {
        @NonNull
        private final String text;
        private final double weight;

        public WeightedSuggest(@NonNull String text, double weight) {
            this.text = text;
            this.weight = weight;
        }

        @NonNull
        public String getText() {
            return text;
        }
    }

    /**
     * A weighted suggest that also carries a start and an end offset.
     */
    public static class ShortSuggest extends WeightedSuggest {
        private final int startOffset;
        private final int endOffset;

        public ShortSuggest(@NonNull String text, double weight, int startOffset, int endOffset) {
            super(text, weight);
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }

        public int getStartOffset() {
            return startOffset;
        }
    }

    /**
     * Base for suggests made of two required strings, exposed as first and second.
     */
    public static class ObjectSuggest {
        @NonNull
        private final String first;
        @NonNull
        private final String second;

        public ObjectSuggest(@NonNull String first, @NonNull String second) {
            this.first = first;
            this.second = second;
        }

        @NonNull
        public String getFirst() {
            return first;
        }

        @NonNull
        public String getSecond() {
            return second;
        }
    }

    /**
     * An object suggest that adds a target URL and a title to the two base strings.
     */
    public static class Navigation extends ObjectSuggest {
        @NonNull
        private final String url;
        @NonNull
        private final String title;

        public Navigation(@NonNull String first, @NonNull String second, @NonNull String url,
                @NonNull String title) {
            super(first, second);
            this.url = url;
            this.title = title;
        }

        @NonNull
        public String getUrl() {
            return url;
        }

        @NonNull
        public String getTitle() {
            return title;
        }
    }

    /**
     * An object suggest with no fields beyond the two base strings.
     */
    public static class Fact extends ObjectSuggest {

        public Fact(@NonNull String first, @NonNull String second) {
            super(first, second);
        }
    }

    /**
     * A weighted suggest that also carries a URL.
     */
    public static class FullSuggest extends WeightedSuggest {
        @NonNull
        private final String url;

        public FullSuggest(@NonNull String text, double weight, @NonNull String url) {
            super(text, weight);
            this.url = url;
        }
    }
}
