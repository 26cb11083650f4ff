/*
 * Renders the full widget in the rounded-corner design by overriding the hooks of
 * WidgetRendererFull. It swaps the root layout, the search line renderer and the line container
 * layouts. The search line is placed inside the lines container as its first child, informer lines
 * are separated by dividers, and one rounded background covers the whole container.
 * usesRoundedCorners returns true, so updateAndRender tells the layout step which design it is
 * placing rows for.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.TransparencyUtils;

public class WidgetRendererFullRoundedCornersDesign extends WidgetRendererFull {

    /**
     * Package-private and reorders its arguments into the superclass constructor order, so callers
     * must pass them in this constructor's order.
     */
    WidgetRendererFullRoundedCornersDesign(@NonNull final TrendSettings trendSettings,
                                           @NonNull final WidgetSettings widgetSettings,
                                           @NonNull final WidgetInfoProvider infoProvider,
                                           @NonNull final Map<String, InformerData> informersMap,
                                           @NonNull final WidgetElementsLayout elementsLayout,
                                           @NonNull final WidgetFeaturesConfig widgetFeaturesConfig,
                                           @NonNull final WidgetElementProvider elementProvider) {
        super(elementsLayout, elementProvider, infoProvider, widgetSettings, trendSettings,
                widgetFeaturesConfig, informersMap);
    }

    /**
     * Used by both createDefaultViews and createViews, so partial updates also target this
     * rounded-corner layout.
     */
    @Override
    @NonNull
    protected final RemoteViews createRemoteViews(@NonNull final Context context) {
        return new RemoteViews(context.getPackageName(),
                R.layout.searchlib_widget_rounded_corners_design);
    }

    @NonNull
    @Override
    protected final WidgetRendererSearchLine createSearchLineRenderer(@NonNull final
                                                                      TrendSettings trendSettings,
                                                                      @NonNull final
                                                                      WidgetSettings
                                                                              widgetSettings,
                                                                      @NonNull final
                                                                      WidgetFeaturesConfig
                                                                              widgetFeaturesConfig,
                                                                      @NonNull final
                                                                      Map<String, InformerData>
                                                                              informersMap) {
        return new WidgetRendererSearchLineRoundedCornersDesign(trendSettings, widgetSettings,
                widgetFeaturesConfig, informersMap);
    }

    /**
     * The background is set once on the whole container instead of once per line. The search line
     * is inflated in its own layout and added as the first child. Rows whose element is null are
     * skipped and get no divider, so rows A, null, B give A, a divider, then B.
     */
    @Override
    protected final void renderLines(@NonNull final Context context,
                                     @NonNull final RemoteViews remoteViews,
                                     final int widgetId) {
        final int transparency = getTransparency(context);
        RemoteViewsUtils.setViewBackgroundResource(remoteViews, linesContainerId,
                TransparencyUtils.getRoundedCornersBackground(transparency));
        final RemoteViews rvSearchLine = new RemoteViews(context.getPackageName(),
                R.layout.searchlib_widget_rounded_corners_design_first_line);
        // The search line is rendered into its own nested views, not the root, so its view ids
        // live inside this child.
        renderSearchLine(context, rvSearchLine, widgetId);
        remoteViews.addView(linesContainerId, rvSearchLine);

        if (Log.isEnabled()) {
            logLines(widgetId);
        }
        final List<List<String>> lines = getLines();
        // The flag stays false until the first non-null element is added. After that it stays
        // true, so the following lines get dividers.
        boolean first = false;
        for (int i = 0; i < lines.size(); i++) {
            final WidgetElement element = findElement(lines, i);
            if (element != null) {
                RemoteViews divider;
                // a divider goes before every line but the first one
                if (first) {
                    divider = new RemoteViews(context.getPackageName(),
                            R.layout.searchlib_widget_lines_divider);
                    remoteViews.addView(linesContainerId, divider);
                } else {
                    first = true;
                }
                final RemoteViews lineContainer = new RemoteViews(context.getPackageName(),
                        R.layout.searchlib_widget_rounded_corners_design_full_line_element_container);
                final RemoteViews lineRemoteViews = element.createRemoteViews(context);
                element.updateViews(context, lineRemoteViews, widgetId);
                lineContainer.addView(R.id.searchlib_widget_line, lineRemoteViews);
                remoteViews.addView(linesContainerId, lineContainer);
            }
        }
    }

    /**
     * Only the settings container gets the intent. The region text is not made clickable in this
     * design.
     */
    @Override
    protected final void setPrefsClickIntent(@NonNull final RemoteViews remoteViews,
                                             @NonNull final PendingIntent intent) {
        remoteViews.setOnClickPendingIntent(R.id.prefs_container, intent);
    }

    @Override
    protected final boolean usesRoundedCorners() {
        return true;
    }

    /**
     * The refresh intent goes on the container around the last-update time only. A null intent
     * clears it while an update runs.
     */
    @Override
    protected final void setRefreshClickIntent(@NonNull final RemoteViews remoteViews,
                                               @Nullable final PendingIntent intent) {
        remoteViews.setOnClickPendingIntent(R.id.last_update_time_container, intent);
    }
}
