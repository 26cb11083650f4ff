/*
 * Snapshots a SuggestState into fixed values that SuggestRequest.RequestBuilder turns into query
 * parameters. Missing state is replaced by defaults: session id "nonSuggestSessionDefined", region
 * 0, language "ru" and NaN coordinates, each of which the builder treats as unset where it checks
 * for them.
 */
package com.yandex.suggest;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.ads.AdsConfiguration;
import com.yandex.suggest.div.DivConfiguration;
import com.yandex.suggest.enrichmentcontext.EnrichmentContextConfiguration;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.richnav.RichNavsConfiguration;
import com.yandex.suggest.turbo.TurboAppConfiguration;
import com.yandex.suggest.word.WordConfiguration;

public class SuggestRequestParameters extends CommonSuggestRequestParameters {
    /**
     * Set when the object is created, so input_time_ms counts from this snapshot to the moment the
     * URL is built.
     */
    final long startTime = System.currentTimeMillis(); // время создания параметров
    @Nullable final String prevQuery;
    final boolean historyEnabled;
    final boolean persSuggest;
    final int fullTextCount;
    final int regionId;
    @NonNull final String language;
    final double latitude;
    final double longitude;
    @Nullable final String experiment;
    /**
     * 0 disables the URL length limit applied to prev_part and prev_prefetch.
     */
    @IntRange(from = 0) final int maxRequestLength;
    @Nullable final RichNavsConfiguration richNavsConfig;
    @Nullable final AdsConfiguration adsConfig;
    @Nullable final FactConfiguration factConfig;
    @Nullable final TurboAppConfiguration turboConfig;
    /**
     * True only when a fact config exists and its history flag is set.
     */
    @Deprecated final boolean hasFact;
    @NonNull final DivConfiguration divConfig;
    @NonNull final WordConfiguration wordConfig;
    @NonNull final EnrichmentContextConfiguration enrichmentConfig;

    /**
     * Copied from the suggest filter mode; only the value 1 adds the family parameter.
     */
    final int family;

    public SuggestRequestParameters(@NonNull final SuggestProviderInternal.Parameters parameters, @NonNull final SuggestState suggestState,
                                    @IntRange(from = 0) final int maxRequestLength) {
        super(parameters,
                suggestState.getSessionId() != null ? suggestState.getSessionId() : "nonSuggestSessionDefined",
                suggestState.getUserIdentity());
        prevQuery = suggestState.getSearchContext() != null ? suggestState.getSearchContext().getQueryText() : null;
        historyEnabled = suggestState.isShowSearchHistory();
        // Always false, so the builder sends hl=0 for every request.
        persSuggest = false;
        fullTextCount = suggestState.getTextSuggestsMaxCount();
        // A null region becomes 0, which the builder takes as "omit lr".
        regionId = suggestState.getRegionId() != null ? suggestState.getRegionId() : 0;
        language = suggestState.getLangId() != null ? suggestState.getLangId() : "ru";
        latitude = suggestState.getLatitude() != null ? suggestState.getLatitude() : Double.NaN;
        longitude = suggestState.getLongitude() != null ? suggestState.getLongitude() : Double.NaN;
        experiment = suggestState.getExperimentString();
        this.maxRequestLength = maxRequestLength;
        richNavsConfig = suggestState.getRichNavsConfiguration();
        adsConfig = suggestState.getAdsConfiguration();
        factConfig = suggestState.getFactConfiguration();
        turboConfig = suggestState.getTurboAppConfiguration();
        hasFact = factConfig != null && factConfig.getHistory();
        family = suggestState.getSuggestFilterMode();
        divConfig = suggestState.getDivConfiguration();
        wordConfig = suggestState.getWordConfiguration();
        enrichmentConfig = suggestState.getEnrichmentContextConfiguration();
    }
}
