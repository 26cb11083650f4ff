/*
 * Renders the rounded style of the search notification bar, in a dark or light theme, on top of
 * BaseSearchNotificationRenderer. The theme string fixed by the factory methods selects the root
 * layout and is passed to the weather, traffic and currency informer factories. It also decides
 * the recoloring applied after the base class has filled the views. fillViews swaps in a search
 * line layout sized by whether the trend hint button is shown, delegates the common filling to the
 * base class, then applies rounded-specific tweaks.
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
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformerViewRendererFactory;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.informers.main.RoundedBarRatesRendererFactory;
import ru.yandex.searchlib.informers.main.RoundedBarWeatherRendererFactory;
import ru.yandex.searchlib.informers.main.RoundedTrafficRendererFactory;
import ru.yandex.searchlib.informers.trend.TrendData;
import ru.yandex.searchlib.informers.trend.TrendViewRenderer;
import ru.yandex.searchlib.informers.trend.TrendWithHintViewRenderer;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.voice.VoiceEngine;

public class RoundedNotificationRenderer extends BaseSearchNotificationRenderer {

    /**
     * Presized to the number of main informer ids; it is filled once in the constructor and
     * returned as is by getInformerFactories.
     */
    private final Map<String, InformerViewRendererFactory> informerRendererFactories =
            new ArrayMap<>(MainInformers.informerIds.size());
    @NonNull
    private String theme;

    protected RoundedNotificationRenderer(@NonNull final String theme) {
        this.theme = theme;
        // Each informer factory is built with the same theme string as the bar.
        informerRendererFactories.put(
                "weather",
                new RoundedBarWeatherRendererFactory(theme));

        informerRendererFactories.put(
                "traffic",
                new RoundedTrafficRendererFactory(this.theme));

        informerRendererFactories.put(
                "currency",
                new RoundedBarRatesRendererFactory(this.theme));
    }

    /**
     * The factory methods fix the theme to "dark" or "light"; the constructor itself accepts any
     * string.
     */
    @NonNull
    public static RoundedNotificationRenderer createDark() {
        return new RoundedNotificationRenderer("dark");
    }

    @NonNull
    public static RoundedNotificationRenderer createLight() {
        return new RoundedNotificationRenderer("light");
    }

    @Override
    protected void fillViews(@NonNull final Context context,
                             @NonNull final VoiceEngine voiceEngine,
                             @NonNull final RemoteViews remoteViews,
                             @NonNull final TrendSettings trendSettings,
                             @NonNull final Map<String, InformerData> informerData,
                             @NonNull final UiConfig uiConfig,
                             @NonNull final InformersSettings informersSettings,
                             @NonNull final List<InformerViewRenderer> informerRenderers,
                             @Nullable final PendingIntent searchIntent,
                             @Nullable final PendingIntent browserIntent,
                             @Nullable final PendingIntent tabIntent,
                             @Nullable final PendingIntent voiceIntent,
                             @NonNull final NotificationConfig notificationConfig,
                             @NonNull final NotificationDeepLinkBuilder deepLinkBuilder,
                             final boolean showTrendHintButton) {
        final int searchLineContainerId = R.id.search_line_container;
        // RemoteViews.addView appends, so clearing the container first keeps repeated renders of
        // the same RemoteViews from stacking search line views.
        remoteViews.removeAllViews(searchLineContainerId);
        // With the trend hint button the compact search line is used, and without it the big one;
        // the shadow background below is picked to match.
        final RemoteViews searchLineView = new RemoteViews(
                context.getPackageName(),
                showTrendHintButton ? R.layout.searchlib_yandex_bar_rounded_searchline
                        : R.layout.searchlib_yandex_bar_rounded_searchline_big
        );
        remoteViews.addView(searchLineContainerId, searchLineView);
        RemoteViewsUtils.setViewBackgroundResource(
                remoteViews,
                searchLineContainerId,
                showTrendHintButton ? R.drawable.searchlib_bar_searchline_shadow
                        : R.drawable.searchlib_bar_searchline_big_shadow
        );

        super.fillViews(context,
                voiceEngine,
                remoteViews,
                trendSettings,
                informerData,
                uiConfig,
                informersSettings,
                informerRenderers,
                searchIntent,
                browserIntent,
                tabIntent,
                voiceIntent,
                notificationConfig,
                deepLinkBuilder,
                showTrendHintButton);

        // Runs after the base fill, so GONE is the last visibility this renderer sets for the
        // search image button.
        remoteViews.setViewVisibility(R.id.yandex_bar_search_image_btn, View.GONE);

        // Only the dark theme changes anything here: the settings button is tinted and the bar
        // container gets the dark background, while light keeps the layout's own look.
        switch (theme) {
            case "dark":
                final int prefsColor = context.getResources().getColor(
                        R.color.searchlib_bar_rounded_dark_settings_color
                );
                RemoteViewsUtils.setViewColorFilter(remoteViews, R.id.prefs_button, prefsColor);
                RemoteViewsUtils.setViewBackgroundResource(
                        remoteViews,
                        R.id.searchlib_bar_container,
                        R.color.searchlib_bar_background_dark
                );
                break;
        }
    }

    @DrawableRes
    @Override
    protected int getVoiceIconActiveRes() {
        // Active-state microphone icon, distinct from the rounded icon that getVoiceIconRes
        // returns.
        return R.drawable.searchlib_bar_mic_alice;
    }

    @NonNull
    @Override
    protected Map<String, InformerViewRendererFactory> getInformerFactories(
            @NonNull final Context context) {
        // Ignores the context and returns the same map on every call.
        return informerRendererFactories;
    }

    @LayoutRes
    @Override
    protected int getLayoutRes() {
        // Any theme other than dark, including unknown strings, falls back to the light layout.
        switch (theme) {
            case "dark":
                return R.layout.searchlib_yandex_bar_dark_rounded;
            case "light":
            default:
                return R.layout.searchlib_yandex_bar_light_rounded;
        }
    }

    @NonNull
    @Override
    protected TrendViewRenderer createTrendRenderer(@Nullable final TrendData trendData,
                                                    @NonNull final NotificationConfig config) {
        // Always the hint-capable trend renderer, whatever the config; trendData may be null here.
        return new TrendWithHintViewRenderer(trendData);
    }

    @DrawableRes
    @Override
    protected int getVoiceIconRes() {
        return R.drawable.searchlib_bar_mic_rounded;
    }
}
