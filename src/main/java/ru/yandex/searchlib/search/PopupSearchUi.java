/*
 * Opens search screens. A text search either goes straight to a deep-linked search or starts
 * SearchPopupActivity; voice search starts VoiceSearchActivity, and widget search opens the
 * homepage deep link. init must run before any open method: it sets clidManager, which each open
 * method uses first, and registers the "searchui" deep-link handler. Each intent launch goes
 * through launchIntent, which adds the entry point, the clid and the caller's extras. Static
 * helpers read and write the "initiator" extra and fetch the global instance.
 */
package ru.yandex.searchlib.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.auth.IdsProviderWithUserInfo;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.deeplinking.DefaultSearchUiLaunchStrategyBuilder;
import ru.yandex.searchlib.deeplinking.SearchUiDeepLinkBuilder;
import ru.yandex.searchlib.deeplinking.SearchUiDeepLinkHandler;
import ru.yandex.searchlib.deeplinking.SearchUiLaunchStrategyBuilder;
import ru.yandex.searchlib.deeplinking.UtmParamsHelper;
import ru.yandex.searchlib.search.engine.SearchEngine;
import ru.yandex.searchlib.search.suggest.SuggestSdkProvider;
import ru.yandex.searchlib.lamesearch.VoiceSearchActivity;
import ru.yandex.searchlib.speechengine.SpeechEngineProvider;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.SearchUiStat;
import ru.yandex.searchlib.util.SearchLibIntentHelper;

public class PopupSearchUi implements ConfigurableSearchUi, HistoryStorage {

    /**
     * Assigned only in init; until then it is null and every open method would throw when it calls
     * setEntryPoint.
     */
    private ClidManager clidManager;
    @NonNull
    public final SpeechEngineProvider speechEngineProvider;
    @NonNull
    final SuggestSdkProvider suggestSdkProvider;
    /**
     * Provides the flag written to the popup intent as key_animated_start.
     */
    @NonNull
    private final PopupSearchUiFeaturesConfig featuresConfig;
    @NonNull
    private final SearchUiLaunchStrategyBuilder launchStrategyBuilder;
    /**
     * May be null; init passes it to the deep-link handler.
     */
    @Nullable
    private SearchEngine searchEngine;

    /**
     * Uses the default launch strategy builder and, through the next constructor, the default
     * features config, so the start is animated.
     */
    @Deprecated
    public PopupSearchUi(@NonNull final SuggestSdkProvider suggestSdkProvider,
                         @NonNull final SpeechEngineProvider speechEngineProvider) {
        this(suggestSdkProvider, speechEngineProvider, new DefaultSearchUiLaunchStrategyBuilder());
    }

    @Deprecated
    public PopupSearchUi(@NonNull final SuggestSdkProvider suggestSdkProvider,
                         @NonNull final SpeechEngineProvider speechEngineProvider,
                         @NonNull final SearchUiLaunchStrategyBuilder launchStrategyBuilder) {
        this(suggestSdkProvider, speechEngineProvider,
                launchStrategyBuilder, new DefaultPopupSearchUiFeaturesConfig());
    }

    /**
     * Library-only constructor that takes every collaborator explicitly.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    PopupSearchUi(@NonNull final SuggestSdkProvider suggestSdkProvider,
                  @NonNull final SpeechEngineProvider speechEngineProvider,
                  @NonNull final SearchUiLaunchStrategyBuilder launchStrategyBuilder,
                  @NonNull final PopupSearchUiFeaturesConfig featuresConfig) {
        this.suggestSdkProvider = suggestSdkProvider;
        this.speechEngineProvider = speechEngineProvider;
        this.launchStrategyBuilder = launchStrategyBuilder;
        this.featuresConfig = featuresConfig;
    }


    /**
     * Returns "unknown" when extras is null, when the key is absent, or when its value is empty;
     * for example, {initiator: ""} gives "unknown".
     */
    @NonNull
    public static String getInitiator(@Nullable final Bundle extras) {
        String initiatorDefaultValue = "unknown";
        if (null == extras) {
            return initiatorDefaultValue;
        }
        final String initiator = extras.getString("initiator");
        return !TextUtils.isEmpty(initiator)
                ? initiator
                : initiatorDefaultValue;
    }

    public static void setInitiator(@NonNull final Bundle bundle,
                                    @NonNull final String initiator) {
        bundle.putString("initiator", initiator);
    }

    /**
     * Works only when SearchLib was initialized with this class; otherwise it throws
     * IllegalStateException.
     */
    @NonNull
    public static PopupSearchUi get() {
        final SearchUi searchUi = SearchLibInternalCommon.getSearchUi();
        if (searchUi instanceof PopupSearchUi) {
            return (PopupSearchUi) searchUi;
        } else {
            throw new IllegalStateException("SearchLib has not been initialized with PopupSearchUi");
        }
    }

    @Override
    public void openSearch(@NonNull final Context context,
                           @NonNull final AppEntryPoint entryPoint,
                           @Nullable final String clid,
                           @Nullable final Bundle extras) {
        final Intent searchIntent;

        // The entry point is recorded before choosing a path, so both the deep link and the popup
        // see it.
        clidManager.setEntryPoint(entryPoint);

        if (extras != null) {
            final String query = extras.getString("query");
            // proceed_to_search defaults to true. A query sent with proceed_to_search=false skips
            // the deep link and opens the popup, and the query still travels in the copied extras.
            final boolean proceedToSearch = extras.getBoolean("proceed_to_search", true);

            if (!TextUtils.isEmpty(query) && proceedToSearch) {
                // The deep link carries the initiator, the query, from=trend and the clid, plus
                // any UTM params found in extras.
                final SearchUiDeepLinkBuilder builder = SearchUiDeepLinkBuilder
                        .forSearch(getInitiator(extras), query)
                        .appendParam("from", "trend")
                        .withClid(clid);
                builder.extraParams = UtmParamsHelper.getUtmParams(extras);
                builder.start(context);
                // The suggest SDK receives the query after the search has been started.
                prefillSuggest(query);
                return;
            }
        }
        searchIntent = createPopupIntent(context, extras);
        launchIntent(context, searchIntent, entryPoint, clid, extras);
    }

    @Override
    public void openVoiceSearch(@NonNull final Context context,
                                @NonNull final AppEntryPoint entryPoint,
                                @Nullable final String clid,
                                @Nullable final Bundle extras) {
        clidManager.setEntryPoint(entryPoint);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, and
        // FLAG_ACTIVITY_CLEAR_TASK clears the target task before the voice activity starts.
        final Intent searchIntent = new Intent(context, VoiceSearchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SearchLibIntentHelper.copyWidgetType(searchIntent, extras);
        launchIntent(context, searchIntent, entryPoint, clid, extras);
    }

    @Override
    public void openWidgetSearch(@NonNull final Context context,
                                 @NonNull final AppEntryPoint entryPoint,
                                 @Nullable final String clid,
                                 @Nullable final Bundle extras) {
        // The widget type comes from searchlib_widget_type and is null when extras is null; the
        // entry point and widget type are set on the builder rather than on an intent.
        clidManager.setEntryPoint(entryPoint);
        String widgetType = extras != null
                ? extras.getString("searchlib_widget_type")
                : null;
        final SearchUiDeepLinkBuilder builder = SearchUiDeepLinkBuilder.forHomepage(getInitiator(extras));
        builder.entryPoint = entryPoint;
        builder.widgetType = widgetType;
        builder.start(context);
    }

    /**
     * Does nothing in this implementation.
     */
    @Override
    public void onSearchHidden(@NonNull final Context context,
                               @NonNull final AppEntryPoint entryPoint,
                               @Nullable final String clid,
                               @Nullable final Bundle extras) {
    }

    /**
     * Sends the query to the suggest SDK.
     */
    public final void prefillSuggest(@NonNull final String query) {
        suggestSdkProvider.sendQuery(query);
    }

    /**
     * Source bounds are copied only when extras has intent_source_bounds and the initiator is not
     * "bar"; with initiator "bar" the bounds are dropped. FLAG_ACTIVITY_CLEAR_TOP lets an existing
     * popup instance in the task be reused.
     */
    @NonNull
    protected Intent createPopupIntent(@NonNull final Context context,
                                       @Nullable final Bundle extras) {
        final Intent intent = new Intent(context, SearchPopupActivity.class);
        final boolean isBar = "bar".equals(getInitiator(extras));

        if (null != extras && extras.containsKey("intent_source_bounds") && !isBar) {
            intent.setSourceBounds((Rect) extras.getParcelable("intent_source_bounds"));
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_animated_start", featuresConfig.isAnimatedStart());
        SearchLibIntentHelper.copyWidgetType(intent, extras);

        return intent;
    }

    /**
     * The search engine is stored before the handler is built, because the handler receives it.
     */
    @Override
    public void init(@NonNull final DeepLinkHandlerManager deepLinkHandlerManager,
                     @Nullable final SearchEngine searchEngine) {
        this.searchEngine = searchEngine;
        final MetricaLogger metricaLogger = SearchLibInternalCommon.getMetricaLogger();
        final SearchUiStat searchUiStat = new SearchUiStat(metricaLogger);
        clidManager = SearchLibInternalCommon.getClidManager();
        final IdsProviderWithUserInfo idsProvider = SearchLibInternalCommon.getIdsProvider();
        // Routes the "searchui" deep-link scheme to a handler built from the shared ClidManager,
        // statistics, ids provider and launch strategy.
        deepLinkHandlerManager.register("searchui", new SearchUiDeepLinkHandler(clidManager, this.searchEngine, searchUiStat,
                idsProvider, launchStrategyBuilder));
        suggestSdkProvider.initSdkLogging();
    }

    /**
     * The extras are added last, so keys in extras that share a name with key_clid or the
     * entry-point extras overwrite them.
     */
    private static void launchIntent(@NonNull final Context context,
                                     @NonNull final Intent intent,
                                     @NonNull final AppEntryPoint entryPoint,
                                     @Nullable final String clid,
                                     @Nullable final Bundle extras) {
        entryPoint.putToIntent(intent);
        if (clid != null) {
            intent.putExtra("key_clid", clid);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
