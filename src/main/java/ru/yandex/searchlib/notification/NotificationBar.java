/*
 * Builds the content of a search-bar notification as RemoteViews. The public drawNotification
 * resets every informer area, then drawInformers picks the enabled weather, rates and traffic
 * informers that have data and renders them, and the trend line is drawn afterwards. Finally click
 * targets are wired: the trend query, the search button, the voice button, settings and the logo.
 * The package-private overload inflates a fresh layout first; the public one draws into views the
 * caller supplies, which may still hold earlier content.
 */
package ru.yandex.searchlib.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerDataProvider;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.RatesInformerData;
import ru.yandex.searchlib.informers.RatesInformerViewRenderer;
import ru.yandex.searchlib.informers.TrafficInformerData;
import ru.yandex.searchlib.informers.TrafficInformerViewRenderer;
import ru.yandex.searchlib.informers.TrendResponse;
import ru.yandex.searchlib.informers.TrendViewRenderer;
import ru.yandex.searchlib.informers.WeatherInformerData;
import ru.yandex.searchlib.informers.WeatherInformerViewRenderer;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.voice.VoiceEngine;

public class NotificationBar {

    /**
     * @return false if resources are not available
     */
    private boolean drawInformers(@NonNull final Context context, @NonNull final RemoteViews views,
                                  @NonNull final InformersSettings informersSettings,
                                  @NonNull InformerDataProvider informerDataProvider) {
        final Resources resources = context.getResources();

        if (resources == null) {
            return false;
        } else {
            List<InformerViewRenderer> renderers = new ArrayList<>();
            if (informersSettings.isWeatherInformerEnabled()) {
                WeatherInformerData data = informerDataProvider.getWeatherData();
                if (data != null) {
                    InformerViewRenderer informerViewRenderer = new WeatherInformerViewRenderer(data);
                    if (informerViewRenderer.isAvailable()) {
                        renderers.add(informerViewRenderer);
                    }
                }
            }

            if (informersSettings.isRatesInformerEnabled()) {
                RatesInformerData data = informerDataProvider.getRatesData();
                if (data != null) {
                    InformerViewRenderer informerViewRenderer = new RatesInformerViewRenderer(data);
                    if (informerViewRenderer.isAvailable()) {
                        renderers.add(informerViewRenderer);
                    }
                }
            }

            if (informersSettings.isTrafficInformerEnabled()) {
                TrafficInformerData data = informerDataProvider.getTrafficData();
                if (data != null) {
                    InformerViewRenderer informerViewRenderer = new TrafficInformerViewRenderer(data);
                    if (informerViewRenderer.isAvailable()) {
                        renderers.add(informerViewRenderer);
                    }
                }
            }

            // Descriptions are shown only for a lone informer: with weather and rates both
            // available the list size is 2, so every renderer gets false even if settings allow
            // descriptions.
            boolean canShowDescriptions =
                    informersSettings.showDescriptions() && renderers.size() == 1;
            for (InformerViewRenderer renderer : renderers) {
                renderer.updateViews(context, views, canShowDescriptions);
            }
            return true;
        }
    }

    @NonNull
    private RemoteViews makeRemoteViews(@NonNull final Context context, boolean settings) {
        final int layoutId = settings ? R.layout.searchlib_yandex_bar_settings : R.layout.searchlib_yandex_bar;
        return new RemoteViews(context.getPackageName(), layoutId);
    }

    @NonNull
    RemoteViews drawNotification(@NonNull final Context context,
                                 @NonNull final InformersSettings informersSettings,
                                 @NonNull final TrendSettings trendSettings,
                                 @NonNull final InformerDataProvider informerDataProvider,
                                 @NonNull final UiConfig uiConfig,
                                 @Nullable final PendingIntent launchSearchAppIntent,
                                 @Nullable final PendingIntent launchWebSearchIntent,
                                 @Nullable final PendingIntent launchVoiceSearchIntent,
                                 @Nullable final PendingIntent launchSettingsIntent) {
        final RemoteViews views = makeRemoteViews(context, uiConfig.isSettingsEnabled());
        drawNotification(context, views, informersSettings, trendSettings,
                informerDataProvider, uiConfig, launchSearchAppIntent, launchWebSearchIntent,
                launchVoiceSearchIntent, launchSettingsIntent);
        return views;
    }

    public void drawNotification(@NonNull final Context context,
                                 @NonNull final RemoteViews views,
                                 @NonNull final InformersSettings informersSettings,
                                 @NonNull final TrendSettings trendSettings,
                                 @NonNull final InformerDataProvider informerDataProvider,
                                 @NonNull final UiConfig uiConfig,
                                 @Nullable final PendingIntent launchSearchAppIntent,
                                 @Nullable final PendingIntent launchWebSearchIntent,
                                 @Nullable final PendingIntent launchVoiceSearchIntent,
                                 @Nullable final PendingIntent launchSettingsIntent) {
        // Everything is hidden first because the views may come from an earlier draw. Any informer
        // that is now disabled or lacks data stays hidden instead of showing stale content.
        views.setViewVisibility(R.id.yandex_bar_additional, View.GONE);
        TrafficInformerViewRenderer.hideViews(views);
        RatesInformerViewRenderer.hideRates(views);
        WeatherInformerViewRenderer.hideViews(views);

        TrendViewRenderer.initViews(views);

        // The additional container is shown whenever drawInformers returned true, that is whenever
        // Resources exist.
        boolean isInformersDrawn = drawInformers(context, views,
                informersSettings, informerDataProvider);
        views.setViewVisibility(R.id.yandex_bar_additional, isInformersDrawn ? View.VISIBLE : View.GONE);

        // Trend data is fetched only when trends are enabled, and it is drawn only if the renderer
        // reports it is available. The trend renderer always gets true for descriptions.
        TrendResponse trendData = trendSettings.isTrendEnabled()
                ? informerDataProvider.getTrendData() : null;
        if (trendData != null) {
            InformerViewRenderer trendViewRenderer
                    = new TrendViewRenderer(trendData);
            if (trendViewRenderer.isAvailable()) {
                trendViewRenderer.updateViews(context, views, true);
            }
        }

        RemoteViewsUtils.setOnClickPendingIntent(views, R.id.yandex_bar_trend_query, launchSearchAppIntent);
        RemoteViewsUtils.setOnClickPendingIntent(views, R.id.yandex_bar_search_btn, launchWebSearchIntent);

        // With a voice intent, the microphone icon depends on the voice engine type, where type 1
        // selects the alternative drawable. Without one the button becomes INVISIBLE rather than
        // GONE, so it keeps its place in the layout.
        if (launchVoiceSearchIntent != null) {
            VoiceEngine voiceEngine = SearchLibInternalCommon.getVoiceEngine();
            views.setImageViewResource(R.id.yandex_bar_voice_btn,
                    voiceEngine.getEngineType() == 1
                            ? R.drawable.searchlib_bar_mic_alice
                            : R.drawable.searchlib_bar_mic);
            views.setViewVisibility(R.id.yandex_bar_voice_btn, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.yandex_bar_voice_btn, View.INVISIBLE);
        }
        RemoteViewsUtils.setOnClickPendingIntent(views, R.id.yandex_bar_voice_btn, launchVoiceSearchIntent);

        // The settings button gets null instead of launchSettingsIntent when settings are disabled
        // in uiConfig.
        RemoteViewsUtils.setOnClickPendingIntent(views, R.id.prefs_button,
                uiConfig.isSettingsEnabled() ? launchSettingsIntent : null);

        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new extras instead
        // of keeping old ones.
        PendingIntent logoIntent = NotificationDeepLinkBuilder.createLogoLinkBuilder()
                .buildPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViewsUtils.setOnClickPendingIntent(views, R.id.logo, logoIntent);
    }
}
