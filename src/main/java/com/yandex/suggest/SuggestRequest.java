/*
 * Builds and represents a single HTTP request for suggestions. RequestBuilder picks a base URI:
 * the value of an experiment flag when that flag is enabled, otherwise the configured suggest URL.
 * fillQueryParameters then appends the fixed protocol parameters and the user, location and
 * feature parameters taken from SuggestRequestParameters. The optional prev_part and prev_prefetch
 * values are added only while the encoded URL stays under maxRequestLength. Every parameter goes
 * through appendParam, which drops null values and any name already present in the base URI's
 * query. buildRequest wraps the final URI and headers in a SuggestRequest whose default response
 * is SuggestResponse.EMPTY.
 */
package com.yandex.suggest;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.suggest.ads.AdsConfiguration;
import com.yandex.suggest.div.DivConfiguration;
import com.yandex.suggest.enrichmentcontext.EnrichmentContextConfiguration;
import com.yandex.suggest.experiments.ExperimentConfig;
import com.yandex.suggest.experiments.SsdkCoreExperimentFlags;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.helpers.UserIdentityChecker;
import com.yandex.suggest.richnav.RichNavsConfiguration;
import com.yandex.suggest.turbo.TurboAppConfiguration;
import com.yandex.suggest.utils.Log;
import com.yandex.suggest.utils.UrlUtils;
import com.yandex.suggest.word.WordConfiguration;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Запрос саджестов */
public class SuggestRequest extends BaseSuggestRequest<SuggestResponse> {
    private static final String TAG = "[SSDK:SuggestRequest]";

    /**
     * Created by RequestBuilder.buildRequest, which passes the response adapter factory from the
     * shared Parameters.
     */
    SuggestRequest(@NonNull final Uri uri,
                   @NonNull final Map<String, String> additionalHeaders,
                   @NonNull final JsonAdapterFactory<SuggestResponse> adapterFactory) {
        super(uri, additionalHeaders, adapterFactory);
    }

    /**
     * The same shared SuggestResponse.EMPTY instance is returned on every call rather than a fresh
     * object.
     */
    @Override
    protected @NonNull SuggestResponse createDefaultResponse() {
        return SuggestResponse.EMPTY;
    }

    /**
     * The builder is mutable. setPosition and setPart must be called before the URI is built,
     * because fillQueryParameters reads those fields at that point.
     */
    public static class RequestBuilder extends BaseRequestBuilder<SuggestResponse>
            implements SuggestRequestBuilder {
        /**
         * Used to count the bytes of encoded parameters. Uri.encode yields ASCII text, so the byte
         * count equals the character count.
         */
        @NonNull
        private static final Charset UTF8 = Charset.forName("UTF-8");
        /**
         * Byte limit on the URL, checked only when adding prev_part and prev_prefetch; 0 means no
         * limit.
         */
        @IntRange(from = 0)
        private final int maxRequestLength;
        @NonNull
        private Uri baseUri;
        /**
         * Query parameter names already in baseUri. appendParam skips these names, so the base
         * URL's own value is the one sent.
         */
        @NonNull
        private final Set<String> baseUrlParamNames;
        /**
         * -1 means unset. pos is appended only for values of 0 or more.
         */
        private int position = -1;
        /** значение параметра part */
        @Nullable
        private String part;
        /** значение параметра prev_part */
        @Nullable
        private String prevPart;
        /** значение параметра prev_prefetch */
        @Nullable
        private String prevPrefetch;

        /**
         * Reads the experiment config once. If ONLINE_SUGGESTS_URL_FLAG is enabled, its value
         * replaces the configured suggestUrl. The reserved names are then taken from whichever URI
         * was chosen.
         */
        public RequestBuilder(@NonNull final SuggestRequestParameters requestParameters) {
            super(requestParameters);
            maxRequestLength = requestParameters.maxRequestLength;
            final ExperimentConfig experimentConfig = parameters.parameters.experimentProvider.getExperimentConfig();
            baseUri = experimentConfig.isFlagEnabled(SsdkCoreExperimentFlags.ONLINE_SUGGESTS_URL_FLAG) ?
                    experimentConfig.getFlagValue(SsdkCoreExperimentFlags.ONLINE_SUGGESTS_URL_FLAG) :
                    parameters.parameters.suggestUrl;
            baseUrlParamNames = baseUri.getQueryParameterNames();
        }

        /**
         * Order matters. The base class parameters, the fixed parameters and the feature
         * parameters are appended first. Only then is the URL measured, so that prev_part and
         * prev_prefetch are added only if they still fit.
         */
        @Override
        protected void fillQueryParameters(@NonNull final Uri.Builder builder) {
            super.fillQueryParameters(builder);
            // Read before any appending, so input_time_ms measures from when the parameters were
            // created to the start of URL building.
            final long currentTime = System.currentTimeMillis();
            final SuggestRequestParameters requestParameters = (SuggestRequestParameters) parameters;
            // v is always 4, and tpah, instant and ml_prefetch are always 1. hl is always 0
            // because SuggestRequestParameters sets persSuggest to false. A null part is sent as
            // an empty value, so the key is present unless the base URI defines it.
            appendParam(builder, "uil", requestParameters.language)
                    .appendParam(builder, "mob", booleanToParam(requestParameters.parameters.enabled))
                    .appendParam(builder, "v", String.valueOf(4))
                    .appendParam(builder, "hl", booleanToParam(requestParameters.persSuggest))
                    .appendParam(builder, "tpah", "1")
                    .appendParam(builder, "part", part != null ? part : "")
                    .appendParam(builder, "instant", "1")
                    .appendParam(builder, "ml_prefetch", "1");

            // prev_query holds the query text of the state's search context; both null and empty
            // text are skipped.
            if (!TextUtils.isEmpty(requestParameters.prevQuery)) {
                appendParam(builder, "prev_query", requestParameters.prevQuery);
            }

            appendFamilyParam(builder, requestParameters);

            // history and pers_suggest always carry the same value. It is 1 only if the state
            // shows history and isPersonalized is true. For example, history shown but no identity
            // field set gives 0 for both parameters.
            final String historyEnabled = booleanToParam(requestParameters.historyEnabled && isPersonalized(requestParameters));
            appendParam(builder, "history", historyEnabled);
            appendParam(builder, "pers_suggest", historyEnabled);

            final int regionId = requestParameters.regionId;
            // Region 0 is the default SuggestRequestParameters uses for a missing region, so lr is
            // omitted in that case.
            if (regionId != 0) {
                appendParam(builder, "lr", String.valueOf(regionId));
            }
            if (position >= 0) {
                appendParam(builder, "pos", String.valueOf(position));
            }
            if (requestParameters.fullTextCount > 0) {
                appendParam(builder, "full_text_count", String.valueOf(requestParameters.fullTextCount));
            }

            // NaN marks a missing coordinate, and both coordinates must be present. Locale.US
            // forces a dot as the decimal separator with two decimals, so 55.7558 is sent as 55.76
            // whatever the device locale.
            if (!Double.isNaN(requestParameters.latitude) && !Double.isNaN(requestParameters.longitude)) {
                final Locale locale = Locale.US;
                appendParam(builder, "lat", String.format(locale, "%.2f", requestParameters.latitude));
                appendParam(builder, "lon", String.format(locale, "%.2f", requestParameters.longitude));
            }

            // Null rich nav, ads, fact or turbo configs are skipped entirely. The div, enrichment
            // and word configs are non-null and always get a chance to add their parameters.
            appendRichNavParams(builder, requestParameters.richNavsConfig);
            appendAdsParams(builder, requestParameters.adsConfig);
            appendFactParams(builder, requestParameters.factConfig);
            appendTurboParams(builder, requestParameters.turboConfig);
            appendDivParams(builder, requestParameters.divConfig);
            appendEnrichmentParams(builder, requestParameters.enrichmentConfig);
            appendWordParams(builder, requestParameters.wordConfig);

            if (!TextUtils.isEmpty(requestParameters.experiment)) {
                appendParam(builder, "exp", requestParameters.experiment);
            }

            // Negative if the system clock moved back since startTime; the parameter is then left
            // out.
            final long inputTimeMs = currentTime - requestParameters.startTime;
            if (inputTimeMs >= 0) {
                appendParam(builder, "input_time_ms", String.valueOf(inputTimeMs));
            }

            // Byte length of the URL built so far, used as the starting size for the two fit
            // checks below.
            final byte[] bytes = builder.build().toString().getBytes();
            int currentRequestLength = bytes.length;

            // prev_part is checked first, and its length is added before prev_prefetch is checked.
            // With a limit of 500, a 420-byte URL and a 50-byte prev_part, 470 < 500, so prev_part
            // is added. A 40-byte prev_prefetch would then make 510, which is not below 500, so it
            // is dropped.
            final int prevPartLength = calculateParamLength("prev_part", prevPart, currentRequestLength);
            if (prevPartLength > 0) {
                appendParam(builder, "prev_part", prevPart);
                currentRequestLength += prevPartLength;
            }
            final int prevPrefetchLength = calculateParamLength("prev_prefetch", prevPrefetch, currentRequestLength);
            if (prevPrefetchLength > 0) {
                appendParam(builder, "prev_prefetch", prevPrefetch);
            }
        }

        /**
         * Returns the UTF-8 byte length of the percent-encoded name=value text. It returns 0 if
         * the value is null or empty, or if additionalLength plus that length would reach or
         * exceed maxRequestLength. A limit of 0 accepts any length.
         */
        private int calculateParamLength(@NonNull final String paramName, @Nullable final String paramValue, final int additionalLength) {
            if (TextUtils.isEmpty(paramValue)) {
                return 0;
            }
            final String encodedParam = Uri.encode(paramName + "=" + paramValue);
            int currentLength = encodedParam.getBytes(UTF8).length;
            if (maxRequestLength == 0 || (additionalLength + currentLength) < maxRequestLength) {
                return currentLength;
            } else if (Log.isEnabled()){
                Log.debug(TAG, String.format(Locale.getDefault(), "Query to long (%d) to add param %s = %s (additionalLength = %s, maxRequestLength=%s)",
                        additionalLength,
                        paramName,
                        paramValue,
                        currentLength,
                        maxRequestLength)
                );
            }
            return 0;
        }

        /**
         * Delegates to UserIdentityChecker.hasAnyIdentityField with the OAuth token, session id,
         * uuid and yandexUid of the request parameters.
         */
        private boolean isPersonalized(@NonNull final SuggestRequestParameters params) {
            return UserIdentityChecker.hasAnyIdentityField(
                    params.oauthToken,
                    params.sessionId,
                    params.uuid,
                    params.yandexUid);
        }

        /**
         * Returns this so calls can be chained. Null values are skipped silently, which lets
         * booleanToParam(null) leave a flag out. Names already in the base URI are skipped with a
         * debug log.
         */
        @NonNull
        private RequestBuilder appendParam(@NonNull final Uri.Builder builder, @NonNull final String param, @Nullable final String value) {
            if (value == null) {
                return this;
            } else if (baseUrlParamNames.contains(param)) {
                if (Log.isEnabled()) {
                    Log.debug(TAG, String.format("param %s=%s was not added to url because it defined already in baseUrl %s", param, value, baseUri));
                }
            } else {
                builder.appendQueryParameter(param, value);
            }
            return this;
        }

        /**
         * Copies each query parameter parsed from the given URL through appendParam, so names
         * defined by the base URI still take priority.
         */
        private void appendUrlParams(final @NonNull Uri.Builder builder, final @NonNull String url) {
            for (Map.Entry<String, String> param: UrlUtils.parseQuery(url).entrySet()) {
                appendParam(builder, param.getKey(), param.getValue());
            }
        }

        /**
         * With a positive shown count, it sends rich_nav=1, the count, and the favicon, shield and
         * rating flags. With zero or less, it sends only rich_nav=0 and verified_nav=0.
         */
        private void appendRichNavParams(@NonNull final Uri.Builder builder, @Nullable final RichNavsConfiguration config) {
            if (config == null) {
                return;
            }
            final int shownRichNavsCount = config.getShownRichNavsCount();
            if (shownRichNavsCount > 0) {
                appendParam(builder, "rich_nav", booleanToParam(true));
                appendParam(builder, "rich_nav_count", String.valueOf(shownRichNavsCount));
                appendParam(builder, "use_favicon", booleanToParam(config.isShowFavicons()));
                appendParam(builder, "verified_nav", booleanToParam(config.isShowShields()));
                appendParam(builder, "nav_rating", booleanToParam(config.isShowRatings()));
            } else {
                appendParam(builder, "rich_nav", booleanToParam(false));
                appendParam(builder, "verified_nav", booleanToParam(false));
            }
        }

        /**
         * Maps history to fact, facts to wizard_icon and trending to mt_wizard, and sends the
         * limit as stocks_detail_level.
         */
        private void appendFactParams(@NonNull final Uri.Builder builder, @Nullable final FactConfiguration config) {
            if (config == null) {
                return;
            }
            appendParam(builder, "fact", booleanToParam(config.getHistory()));
            appendParam(builder, "wizard_icon", booleanToParam(config.getFacts()));
            appendParam(builder, "mt_wizard", booleanToParam(config.getTrending()));
            appendParam(builder, "stocks_detail_level", String.valueOf(config.getLimit()));
        }

        /**
         * The a parameter carries the show flag. An explicit false ends the method, so no other ad
         * parameters are sent. Null, which omits a, or true goes on to yabsfavi, each additional
         * key/value pair, and maybe_ads.
         */
        private void appendAdsParams(@NonNull final Uri.Builder builder, @Nullable final AdsConfiguration config) {
            if (config == null) {
                return;
            }
            final Boolean showAds = config.getShow();
            appendParam(builder, "a", booleanToParam(showAds));
            if (showAds != null && !showAds) {
                return;
            }
            appendParam(builder, "yabsfavi", booleanToParam(config.getShowFavicons()));
            for (final Map.Entry<String, String> entry: config.getAdditionalParams().entrySet()) {
                appendParam(builder, entry.getKey(), entry.getValue());
            }
            appendParam(builder, "maybe_ads", booleanToParam(config.hasRequery()));
        }

        /**
         * The three turbo flags are always passed to appendParam. The extra parameters from the
         * config URL are added only when at least one of secure, enabled or prefetch is set.
         */
        private void appendTurboParams(@NonNull final Uri.Builder builder, @Nullable final TurboAppConfiguration config) {
            if (config == null) {
                return;
            }
            appendParam(builder, "turbo_nice_app", booleanToParam(config.isSecure()));
            appendParam(builder, "turbo_app", booleanToParam(config.isPrefetch()));
            appendParam(builder, "turbo_app_carousel", booleanToParam(config.isEnabled()));
            if (config.isSecure() || config.isEnabled() || config.isPrefetch()) {
                appendUrlParams(builder, config.getUrl());
            }
        }

        private void appendDivParams(@NonNull final Uri.Builder builder, @NonNull final DivConfiguration config) {
            appendParam(builder, "rich_div", booleanToParam(config.getEnabled()));
        }

        /**
         * Null maps to null so that appendParam drops the parameter; true maps to 1 and false to
         * 0.
         */
        @Nullable
        private String booleanToParam(@Nullable final Boolean value) {
            if (value == null) {
                return null;
            } else {
                return value ? "1" : "0";
            }
        }

        /**
         * A text mode of 0 is not sent; any other value is sent as enrichment_text_mode.
         */
        private void appendEnrichmentParams(final @NonNull Uri.Builder builder, final @NonNull EnrichmentContextConfiguration configuration) {
            final int textMode = configuration.getEnrichmentTextMode();
            if (textMode != 0) {
                appendParam(builder, "enrichment_text_mode", String.valueOf(textMode));
            }
        }

        /**
         * A count of -1 means no explicit count: esn is omitted, but the two ending parameters are
         * still sent. A count of 0 sends esn=0 and stops. Any other value sends esn, then
         * tpah_last_index_as_end=1 and search_ending_from_prefetch.
         */
        private void appendWordParams(@NonNull final Uri.Builder builder, @NonNull final WordConfiguration config) {
            final int suggestsCount = config.getSuggestsCount();
            if (suggestsCount != -1) {
                appendParam(builder, "esn", String.valueOf(suggestsCount));
                if (suggestsCount == 0) return;
            }
            appendParam(builder, "tpah_last_index_as_end", "1");
            appendParam(builder, "search_ending_from_prefetch", booleanToParam(config.isSearchEnabled()));
        }

        /**
         * Only filter mode 1 adds family=1; every other mode adds nothing.
         */
        private void appendFamilyParam(@NonNull final Uri.Builder builder, @NonNull final SuggestRequestParameters requestParameters) {
            if (requestParameters.family == 1) {
                appendParam(builder, "family", String.valueOf(1));
            }
        }

        /**
         * Returns the URI chosen in the constructor, which may be the experiment override instead
         * of the configured suggest URL.
         */
        @Override
        protected @NonNull Uri getBaseUri() {
            return baseUri;
        }

        /**
         * The response adapter comes from the shared Parameters, not from anything set on this
         * builder.
         */
        @Override
        protected @NonNull SuggestRequest buildRequest(@NonNull final Uri uri, @NonNull final Map<String, String> headers) {
            return new SuggestRequest(uri, headers, parameters.parameters.responseAdapterFactory);
        }

        /**
         * A negative value keeps pos out of the query.
         */
        @NonNull
        public RequestBuilder setPosition(final int position) {
            this.position = position;
            return this;
        }

        /**
         * A null part is still sent, as an empty part value.
         */
        @NonNull
        public RequestBuilder setPart(@Nullable final String part) {
            this.part = part;
            return this;
        }
    }
}
