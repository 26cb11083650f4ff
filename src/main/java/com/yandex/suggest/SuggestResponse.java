package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.DivSuggest;
import com.yandex.suggest.model.EnrichmentContext;
import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.TextSuggest;

import java.util.Collections;
import java.util.List;

/**
 * Ответ из сервиса поиска подсказок, предоставляемый на один запрос на получение
 * подсказок.
 */
public class SuggestResponse extends AbstractSuggestResponse {
    /**
     * Shared instance with empty text, no search URL, no enrichment context and an empty immutable
     * suggest list. The optional lists are null and complete is false.
     */
    @NonNull
    public static final SuggestResponse EMPTY = new SuggestResponse(
            "",
            null,
            null,
            Collections.<BaseSuggest>emptyList(),
            null,
            null,
            null
    );

    /**
     * Текст, с которым был сделан запрос
     */
    @NonNull
    private final String text;

    /**
     * Список подсказок основного типа, пришедших в ответе
     */
    @NonNull
    private final List<? extends BaseSuggest> suggests;

    /**
     * Список DIV2 подсказок, пришедших в ответе
     */
    @Nullable
    private final List<DivSuggest> divSuggests;

    /**
     * May be null; EMPTY and any caller passing null leave it unset.
     */
    @Nullable
    private final EnrichmentContext enrichmentContext;

    /**
     * Список навигационных подсказок, пришедших в ответе
     */
    @Nullable
    private final List<NavigationSuggest> navigationSuggests;

    /**
     * Список подсказок о погоде, "фактов", пришедших в ответе
     */
    @Nullable
    private final List<FactSuggest> factSuggests;

    /**
     * Список подсказок на текст, пришедших в ответе
     */
    @Nullable
    private final List<TextSuggest> textSuggests;

    /**
     * Дополнительные навигационные подсказки
     */
    @Nullable
    private final List<NavigationSuggest> extraNavigationSuggests;

    /**
     * Строка запроса в поисковик
     */
    @Nullable
    private final String searchUrl;

    /**
     * Set only through the full constructor; EMPTY and the short constructor leave it false.
     */
    private final boolean complete;

    /**
     * Leaves extraNavigationSuggests and divSuggests null and complete false.
     */
    public SuggestResponse(@NonNull final String text,
                           @Nullable final String searchUrl,
                           @Nullable final EnrichmentContext enrichmentContext,
                           @NonNull final List<? extends BaseSuggest> suggests,
                           @Nullable final List<NavigationSuggest> navigationSuggests,
                           @Nullable final List<FactSuggest> factSuggests,
                           @Nullable final List<TextSuggest> textSuggests) {
        this(
                text,
                searchUrl,
                enrichmentContext,
                suggests,
                navigationSuggests,
                factSuggests,
                textSuggests,
                null,
                null,
                false
        );
    }

    public SuggestResponse(@NonNull final String text,
                           @Nullable final String searchUrl,
                           @Nullable final EnrichmentContext enrichmentContext,
                           @NonNull final List<? extends BaseSuggest> suggests,
                           @Nullable final List<NavigationSuggest> navigationSuggests,
                           @Nullable final List<FactSuggest> factSuggests,
                           @Nullable final List<TextSuggest> textSuggests,
                           @Nullable final List<NavigationSuggest> extraNavigationSuggests,
                           @Nullable final List<DivSuggest> divSuggests,
                           final boolean complete) {
        super();

        // Every argument is stored as passed. Lists are not copied, so later changes by the caller
        // show through the getters.
        this.text = text;
        this.searchUrl = searchUrl;
        this.enrichmentContext = enrichmentContext;
        this.navigationSuggests = navigationSuggests;
        this.factSuggests = factSuggests;
        this.textSuggests = textSuggests;
        this.suggests = suggests;
        this.extraNavigationSuggests = extraNavigationSuggests;
        this.divSuggests = divSuggests;
        this.complete = complete;
    }

    /**
     * Вернуть текст, с которым был сделан запрос
     */
    @NonNull
    //<editor-fold desc="Get. Public API.">
    public String getText() {
        return text;
    }

    /**
     * Вернуть список подсказок основного типа, пришедших в ответе
     */
    @NonNull
    public List<? extends BaseSuggest> getSuggests() {
        // Returns the stored list itself, not a copy. For EMPTY it is an immutable empty list, and
        // adding to it throws.
        return suggests;
    }

    /**
     * Вернуть список DIV2 подсказок, пришедших в ответе
     */
    @Nullable
    public List<DivSuggest> getDivSuggests() {
        return divSuggests;
    }

    @Nullable
    public EnrichmentContext getEnrichmentContext() {
        return enrichmentContext;
    }

    /**
     * Вернуть список подсказок о погоде, "фактов", пришедших в ответе
     */
    @Nullable
    public List<FactSuggest> getFactSuggests() {
        return factSuggests;
    }

    /**
     * Вернуть список навигационных подсказок, пришедших в ответе
     */
    @Nullable
    public List<NavigationSuggest> getNavigationSuggests() {
        return navigationSuggests;
    }

    /**
     * Вернуть строку запроса в поисковик
     */
    @Nullable
    public String getSearchUrl() {
        return searchUrl;
    }

    /**
     * Вернуть список подсказок на текст, пришедших в ответе
     */
    @Nullable
    public List<TextSuggest> getTextSuggests() {
        return textSuggests;
    }

    @Nullable
    public List<NavigationSuggest> getExtraNavigationSuggests() {
        return extraNavigationSuggests;
    }

    public boolean isComplete() {
        return complete;
    }
    //</editor-fold>
}
