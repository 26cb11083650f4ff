/*
 * Renders the search bar into RemoteViews from a SearchBarViewModel. render inflates the subclass
 * layout, and buildViews hides the optional informer areas, creates a renderer for each enabled
 * informer that reports itself available, and passes the renderers to fillViews. fillViews draws
 * or hides the trend and reports a trend change to metrics when the query differs from the stored
 * one. It also wires the click intents for trend, search, voice, prefs and logo, and shows the
 * informer area only when at least one renderer is present. Subclasses supply the layout and
 * informer factories and may override icons, click wiring and the trend renderer.
 */
package ru.yandex.searchlib.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformerViewRendererFactory;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.main.RatesInformerViewRenderer;
import ru.yandex.searchlib.informers.main.TrafficInformerViewRenderer;
import ru.yandex.searchlib.informers.main.WeatherInformerViewRenderer;
import ru.yandex.searchlib.informers.trend.TrendChangedReporter;
import ru.yandex.searchlib.informers.trend.TrendData;
import ru.yandex.searchlib.informers.trend.TrendUtils;
import ru.yandex.searchlib.informers.trend.TrendViewRenderer;
import ru.yandex.searchlib.informers.trend.TrendWithHintViewRenderer;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.stat.ParamsBuilder;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.util.StringUtils;
import ru.yandex.searchlib.voice.VoiceEngine;

public abstract class BaseSearchNotificationRenderer implements NotificationRenderer<SearchBarViewModel> {

    /**
     * Binds the trend query and search button clicks; either intent may be null.
     */
    protected void setClickIntents(@NonNull RemoteViews remoteViews, @Nullable PendingIntent trendIntent, @Nullable PendingIntent searchIntent) {
        remoteViews.setOnClickPendingIntent(R.id.yandex_bar_trend_query, trendIntent);
        remoteViews.setOnClickPendingIntent(R.id.yandex_bar_search_btn, searchIntent);
    }

    protected void setPrefsClick(@NonNull Context context, @NonNull RemoteViews remoteViews,
                                 @NonNull final UiConfig uiConfig, @Nullable final PendingIntent prefsIntent) {
        // When prefs are disabled, the button gets a null intent even if prefsIntent is set.
        if (!uiConfig.isPrefsEnabled()) {
            remoteViews.setOnClickPendingIntent(R.id.prefs_button, null);
        } else {
            remoteViews.setOnClickPendingIntent(R.id.prefs_button, prefsIntent);
        }
    }

    @DrawableRes
    protected int getVoiceIconActiveRes() {
        return R.drawable.searchlib_bar_mic_alice;
    }

    @DrawableRes
    protected int getVoiceIconRes() {
        return R.drawable.searchlib_bar_mic;
    }

    protected void setLogoClick(@NonNull Context context, @NonNull RemoteViews remoteViews, @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
        // One homepage deep link serves both the logo and its extended tap area;
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new extras.
        PendingIntent pendingIntent = deepLinkBuilder.homepageLink().createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.logo, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.logo_extended_area, pendingIntent);
    }

    protected void setVoiceClick(@NonNull RemoteViews remoteViews, @Nullable PendingIntent voiceIntent) {
        remoteViews.setOnClickPendingIntent(R.id.yandex_bar_voice_btn, voiceIntent);
    }

    /**
     * Applies the trend, click, voice and informer parts in a fixed order onto one RemoteViews;
     * additionalVisible decides whether the informer renderers run at all.
     */
    protected void fillViews(@NonNull Context context,
                             @NonNull VoiceEngine voiceEngine,
                             @NonNull RemoteViews remoteViews,
                             @NonNull TrendSettings trendSettings,
                             @NonNull Map<String, InformerData> informerData,
                             @NonNull UiConfig uiConfig,
                             @NonNull InformersSettings informersSettings,
                             @NonNull List<InformerViewRenderer> informerViewRenderers,
                             @Nullable PendingIntent trendIntent,
                             @Nullable PendingIntent searchIntent,
                             @Nullable PendingIntent voiceIntent,
                             @Nullable PendingIntent prefsIntent,
                             @NonNull NotificationConfig notificationConfig,
                             @NonNull NotificationDeepLinkBuilder deepLinkBuilder,
                             boolean additionalVisible) {

        final TrendData trendData;
        // Trend data is read only when trends are enabled; the cast assumes that the "trend"
        // entry, if present, is a TrendData.
        if (trendSettings.isTrendEnabled()) {
            trendData = (TrendData)informerData.get("trend");
        } else {
            trendData = null;
        }
        // The reporter is used here only for its preferences helper and metrics logger fields.
        TrendChangedReporter trendChangedReporter = new TrendChangedReporter(SearchLibInternalCommon.getMetricaLogger(),
                SearchLibInternalCommon.getLocalPreferencesHelper());

        // The trend renderer is made even for null data, so it can hide the trend views and still
        // report a state.
        final TrendViewRenderer trendViewRenderer = createTrendRenderer(trendData, notificationConfig);

        boolean trendRendered = false;
        // Renders only when there is data and the renderer reports itself available; otherwise its
        // views are hidden.
        if (trendData != null && trendViewRenderer.isAvailable()) {
            trendViewRenderer.render(context, remoteViews, true);
            trendRendered = true;
        }

        if (!trendRendered) {
            trendViewRenderer.hide(context, remoteViews);
        }

        // The state is read after render or hide, and is mapped below to a draw_result label.
        int trendDrawResult = trendViewRenderer.getState();

        // The trend is reported only when it differs from the last stored one
        final LocalPreferences preferences = trendChangedReporter.localPreferencesHelper.getMigratedPreferences();
        final String lastTrend = preferences.getString("trend_last_string", null);
        preferences.getString("trend_last_meta", null);
        String trend = null;
        String meta = null;
        if (trendData != null) {
            trend = trendData.getQuery();
            meta = trendData.getType();
        }
        // A change is detected by comparing query strings only. E.g. a stored "a" and a new null
        // count as a change: null is stored for both string and meta and one event is sent, while
        // the next render with null sends nothing.
        if (!StringUtils.areStringsEqual(lastTrend, trend)) {
            preferences.setString("trend_last_string", trend);
            preferences.setString("trend_last_meta", meta);
            final String drawResult;
            // States 0 to 3 map to fixed labels; any other value becomes "unknown".
            switch (trendDrawResult) {
                case 0:
                    drawResult = "success";
                    break;
                case 1:
                    drawResult = "no_data";
                    break;
                case 2:
                    drawResult = "not_fresh";
                    break;
                case 3:
                    drawResult = "trend_empty";
                    break;
                default:
                    drawResult = "unknown";
                    break;
            }
            // Age is -1 when there is no trend data; empty_data is true both for missing data and
            // for an empty query.
            final ParamsBuilder params = trendChangedReporter.metricaLogger.newParams(4)
                    .put("kind", "bar")
                    .put("trend", trend)
                    .put("meta", meta)
                    .put("empty_data", trendData == null || TrendUtils.isQueryEmpty(trendData))
                    .put("fresh", trendData != null && TrendUtils.isFresh(trendData))
                    .put("age", trendData != null ? trendData.getAge() : -1L)
                    .put("draw_result", drawResult);
            trendChangedReporter.metricaLogger.sendEvent("searchlib_trend_changed", params);
        }

        setClickIntents(remoteViews, trendIntent, searchIntent);

        // The voice button shows the active icon when the engine state is 1 and the plain one
        // otherwise, and it is gone when voice is unavailable.
        if (isVoiceAvailable(context, voiceEngine, voiceIntent)) {
            int voiceIconRes;
            if (voiceEngine.getState() == 1) {
                voiceIconRes = getVoiceIconActiveRes();
            } else {
                voiceIconRes = getVoiceIconRes();
            }
            remoteViews.setImageViewResource(R.id.yandex_bar_voice_btn, voiceIconRes);
            remoteViews.setViewVisibility(R.id.yandex_bar_voice_btn, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.yandex_bar_voice_btn, View.GONE);
        }
        // The voice click intent is set even when the button is hidden.
        setVoiceClick(remoteViews, voiceIntent);

        setPrefsClick(context, remoteViews, uiConfig, prefsIntent);

        setLogoClick(context, remoteViews, deepLinkBuilder);

        // Each renderer gets singleInformer, which is true only when the settings make a single
        // informer expandable and exactly one renderer is present; with two renderers it is false.
        if (additionalVisible) {
            boolean singleInformer = informersSettings.isSingleInformerExpandable() && informerViewRenderers.size() == 1;
            for (final InformerViewRenderer renderer : informerViewRenderers) {
                renderer.render(context, remoteViews, singleInformer);
            }

            remoteViews.setViewVisibility(R.id.yandex_bar_additional, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.yandex_bar_additional, View.GONE);
        }
    }

    /**
     * By default voice counts as available whenever an intent exists; subclasses may add checks
     * using the context and engine.
     */
    protected boolean isVoiceAvailable(@NonNull Context context, @NonNull VoiceEngine voiceEngine, @Nullable PendingIntent voiceIntent) {
        return voiceIntent != null;
    }

    @NonNull
    protected abstract Map<String, InformerViewRendererFactory> getInformerFactories(@NonNull Context context);

    @LayoutRes
    protected abstract int getLayoutRes();

    @NonNull
    @Override
    public RemoteViews render(@NonNull final Context context, @NonNull final SearchBarViewModel viewModel) {
        // A fresh RemoteViews is inflated on each call from the subclass layout.
        final RemoteViews remoteViews = RemoteViewsUtils.createRemoteViews(context, getLayoutRes());
        // The model's browserIntent becomes the trend click and its tabIntent the search click;
        // settingsIntent is used for the prefs button.
        buildViews(context, viewModel.voiceEngine, remoteViews, viewModel.notificationConfig, viewModel.informersSettings, viewModel.trendSettings, viewModel.informerData, viewModel.uiConfig, viewModel.browserIntent, viewModel.tabIntent, viewModel.voiceIntent, viewModel.settingsIntent, viewModel.deepLinkBuilder);
        return remoteViews;
    }

    protected void buildViews(@NonNull Context context,
                              @NonNull VoiceEngine voiceEngine,
                              @NonNull RemoteViews remoteViews,
                              @NonNull NotificationConfig notificationConfig,
                              @NonNull InformersSettings informersSettings,
                              @NonNull TrendSettings trendSettings,
                              @NonNull Map<String, InformerData> informerData,
                              @NonNull final UiConfig uiConfig,
                              @Nullable PendingIntent trendIntent,
                              @Nullable PendingIntent searchIntent,
                              @Nullable PendingIntent voiceIntent,
                              @Nullable PendingIntent prefsIntent,
                              @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {

        // Starts with the additional area and the traffic, rates divider and weather views hidden,
        // so those views stay hidden unless a later renderer shows them.
        remoteViews.setViewVisibility(R.id.yandex_bar_additional, View.GONE);

        TrafficInformerViewRenderer.hideTrafficViews(remoteViews);
        RatesInformerViewRenderer.hideAdditionalDivider(remoteViews);
        WeatherInformerViewRenderer.hideWeatherViews(remoteViews);

        final Map<String, InformerViewRendererFactory> rendererFactories = getInformerFactories(context);
        final List<InformerViewRenderer> renderers = new ArrayList<>(rendererFactories.size());

        // Renderers are collected in the factory map's iteration order. Informers disabled in the
        // settings, or whose renderer is not available, are skipped, and the data passed for an
        // informer may be null.
        for (final Map.Entry<String, InformerViewRendererFactory> entry : rendererFactories.entrySet()) {
            final String informerName = entry.getKey();
            if (informersSettings.isInformerEnabled(informerName)) {
                final InformerData data = informerData.get(informerName);
                final InformerViewRenderer renderer = entry.getValue().createRenderer(context, notificationConfig, data, deepLinkBuilder);
                if (renderer.isAvailable()) {
                    renderers.add(renderer);
                }
            }
        }

        // The informer area is shown only when resources are available and at least one renderer
        // was collected.
        boolean informersVisible = (context.getResources() != null) && !renderers.isEmpty();

        fillViews(context, voiceEngine, remoteViews, trendSettings, informerData, uiConfig, informersSettings, renderers, trendIntent, searchIntent, voiceIntent, prefsIntent, notificationConfig, deepLinkBuilder, informersVisible);

    }


    /**
     * Overridable; the default wraps the trend data in a TrendWithHintViewRenderer and does not
     * read the config.
     */
    @NonNull
    protected TrendViewRenderer createTrendRenderer(@Nullable final TrendData trendData, @NonNull final NotificationConfig notificationConfig) {
        return new TrendWithHintViewRenderer(trendData);
    }
}
