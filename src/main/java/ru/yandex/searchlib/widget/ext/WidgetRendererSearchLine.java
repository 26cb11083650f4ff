/*
 * Renders the search line: its visibility, a logo that opens the home page, a text area that shows
 * the trend query with an optional icon or falls back to a hint, and a voice button. It works
 * embedded, through renderSearchLine on a RemoteViews owned by WidgetRendererFull, and standalone
 * as a one-line widget renderer. In standalone use, createDefaultViews and createViews both
 * rebuild the whole view and ignore the action and extras. Its only state is the settings, feature
 * config and shared informers map given to the constructor, which are read on each render.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.trend.TrendData;
import ru.yandex.searchlib.informers.trend.TrendIconProvider;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

public class WidgetRendererSearchLine implements WidgetRenderer {

    @NonNull
    private final TrendSettings trendSettings;
    @NonNull
    private final WidgetSettings widgetSettings;
    @NonNull
    private final WidgetFeaturesConfig featuresConfig;
    @NonNull
    private final Map<String, InformerData> informersMap;

    @IdRes
    private static final int searchLineId = R.id.searchlib_search_line;
    @IdRes
    private static final int searchLineTextId = R.id.searchlib_search_line_text;
    @IdRes
    protected static final int voiceSearchButtonId = R.id.searchlib_voice_search_btn;

    public WidgetRendererSearchLine(@NonNull final WidgetSettings widgetSettings,
                                    @NonNull final TrendSettings trendSettings,
                                    @NonNull final WidgetFeaturesConfig featuresConfig,
                                    @NonNull final Map<String, InformerData> informersMap) {
        this.widgetSettings = widgetSettings;
        this.trendSettings = trendSettings;
        this.featuresConfig = featuresConfig;
        this.informersMap = informersMap;
    }

    /**
     * Builds a trend deep link only when data and its query are both non-null. Every other case
     * gets the plain search link. FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
     * the new extras.
     */
    @NonNull
    private static PendingIntent createTrendIntent(@NonNull final Context context, final int widgetId,
                                                   @Nullable final TrendData data) {
        final WidgetDeepLinkBuilder link = data != null ? data.getQuery() != null ?
                WidgetDeepLinkBuilder.forTrend(widgetId, data
                        .getQuery(), data.getTitle(), data.getType()) :
                WidgetDeepLinkBuilder.forSearch(widgetId) :
                WidgetDeepLinkBuilder.forSearch(widgetId);
        return link.createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    private RemoteViews createView(@NonNull final Context context, final int widgetId) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                getLayoutId());
        renderSearchLine(context, remoteViews, widgetId);
        return remoteViews;
    }

    /**
     * Hook for subclasses that need another standalone layout. It is used only by createView.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.searchlib_widget_one_line;
    }

    @NonNull
    private static PendingIntent createVoiceIntent(@NonNull final Context context, final int widgetId) {
        return WidgetDeepLinkBuilder
                .forVoice(widgetId)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Restores the default state: a plain search link, the hint text, and no icon.
     */
    private static void bindDefaultHint(@NonNull final Context context,
                                        @NonNull final RemoteViews remoteViews,
                                        final int widgetId) {
        remoteViews.setOnClickPendingIntent(searchLineId, createTrendIntent(context, widgetId, null));
        remoteViews.setTextViewText(searchLineTextId,
                context.getString(R.string.searchlib_searchline_hint_search_in_yandex));
        setSearchLineIcon(remoteViews, 0);
    }

    /**
     * When the search line is disabled, it is hidden and the method returns early, leaving the
     * logo, text and voice button unbound.
     */
    final void renderSearchLine(@NonNull final Context context,
                                @NonNull final RemoteViews remoteViews,
                                final int widgetId) {
        if (!widgetSettings.isSearchLineEnabled(context)) {
            remoteViews.setViewVisibility(searchLineId, View.GONE);
            return;
        }
        remoteViews.setViewVisibility(searchLineId, View.VISIBLE);

        remoteViews.setOnClickPendingIntent(R.id.searchlib_logo_btn,
                WidgetDeepLinkBuilder.forHomepage(widgetId)
                        .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));

        if (!trendSettings.isTrendEnabled()) {
            bindDefaultHint(context, remoteViews, widgetId);
        } else {
            // The entry under "trend" is cast to TrendData, so that key must hold a TrendData or
            // the cast throws.
            final TrendData trendData = (TrendData)informersMap.get("trend");

            // A null or empty query falls back to the default hint, just as when trends are turned
            // off.
            if (trendData != null && !TextUtils.isEmpty(trendData.getQuery())) {
                remoteViews.setTextViewText(searchLineTextId, trendData.getQuery());

                final String type = trendData.getType();
                // The icon stays 0, which clears the drawable, when the trend has no type or the
                // trend-icon feature is off.
                int imgResId = 0;
                if (type != null) {
                    if (featuresConfig.isTrendIconEnabled()) {
                        imgResId = TrendIconProvider.getIconResId(type);
                    } else {
                        imgResId = 0;
                    }
                }
                setSearchLineIcon(remoteViews, imgResId);

                remoteViews.setOnClickPendingIntent(searchLineId,
                        createTrendIntent(context, widgetId, trendData));
            } else {
                bindDefaultHint(context, remoteViews, widgetId);
            }
        }

        // The voice button is rendered on both the trend path and the hint path.
        renderVoiceButton(context, remoteViews, widgetId);
    }

    /**
     * When no voice engine is available, the button is made INVISIBLE rather than GONE, so it
     * keeps its space in the layout.
     */
    protected void renderVoiceButton(@NonNull final Context context,
                                     @NonNull final RemoteViews remoteViews, final int widgetId) {
        if (SearchLibInternalCommon.getVoiceEngine().isAvailable(context)) {
            setVoiceButton(context, remoteViews, widgetId,
                    R.drawable.searchlib_widget_mic);
        } else {
            remoteViews.setViewVisibility(voiceSearchButtonId, View.INVISIBLE);
        }
    }

    /**
     * Shows the microphone, binds the voice deep link, and picks the icon from the engine version.
     * The caller's icon is used unless the special case below applies.
     */
    protected static void setVoiceButton(@NonNull final Context context,
                                         @NonNull final RemoteViews remoteViews,
                                         final int widgetId,
                                         @DrawableRes final int micIconResId) {
        final int voiceEngineCode = SearchLibInternalCommon.getVoiceEngine().getVersion();
        @DrawableRes final int micResId;
        // engine type 1 gets the Alice microphone icon
        if (voiceEngineCode == 1) {
            micResId = R.drawable.searchlib_widget_mic_alice;
        } else {
            micResId = micIconResId;
        }
        remoteViews.setImageViewResource(
                voiceSearchButtonId, micResId);
        remoteViews.setViewVisibility(voiceSearchButtonId, View.VISIBLE);
        remoteViews.setOnClickPendingIntent(voiceSearchButtonId, createVoiceIntent(context, widgetId));
    }

    /**
     * Sets only the left compound drawable of the search text. A resId of 0 removes the icon.
     */
    private static void setSearchLineIcon(@NonNull final RemoteViews remoteViews,
                                          @DrawableRes final int resId) {
        remoteViews.setTextViewCompoundDrawables(searchLineTextId, resId, 0, 0, 0);
    }

    @Override
    @NonNull
    public final RemoteViews createDefaultViews(@NonNull final Context context, final int widgetId) {
        return createView(context, widgetId);
    }

    @Override
    @NonNull
    public final RemoteViews createViews(@NonNull final Context context, final int widgetId,
                                         @NonNull final String action,
                                         @Nullable final Bundle extras) {
        return createView(context, widgetId);
    }
}
