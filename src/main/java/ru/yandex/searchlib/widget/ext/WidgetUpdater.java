/*
 * Builds widget layouts and renderers and pushes the resulting RemoteViews to AppWidgetManager.
 * updateWidgets loads informer data once and then handles each widget in turn: it measures the
 * widget and builds a layout with createLayout. If the widget is not initialized or is flagged for
 * full rendering, it runs a full updateWidget. It then applies a partial update from the
 * renderer's createViews and reports stats. A failed full update sets the full-rendering flag and
 * a successful one marks the widget initialized, so these preferences carry state between passes.
 * Width and height come from stored maximums, or else from the widget's current options.
 */
package ru.yandex.searchlib.widget.ext;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper;

public class WidgetUpdater {

    private static final String TAG = "[SL:WidgetUpdater]";

    /**
     * Reports daily use for each widget through sendStat.
     */
    @NonNull
    public final WidgetStat stat;
    /**
     * Decides, per widget provider class, whether full rendering is on; it is also handed to the
     * renderer factory and the trend settings.
     */
    @NonNull
    public final WidgetFeaturesConfig featuresConfig;

    public WidgetUpdater(
            @NonNull WidgetStat stat,
            @NonNull WidgetFeaturesConfig featuresConfig
    ) {
        this.stat = stat;
        this.featuresConfig = featuresConfig;
    }

    /**
     * A stored maximum of -1 means none was saved, so the height from the widget's options is used
     * instead, and that can itself be -1 when unknown. Example: a stored 180 gives 180; a stored
     * -1 with an options height of 110 gives 110.
     */
    public static int getHeight(@NonNull Context context, int widgetId) {
        int height = WidgetPreferences.getMaxHeight(context, widgetId);
        if (height != -1) {
            return height;
        } else {
            return WidgetUtils.getWidgetSize(context, widgetId).y;
        }
    }

    @NonNull
    private static WidgetElementProvider createElementProvider(@NonNull Context context,
                                                               @NonNull Map<String, InformerData> informers,
                                                               int width,
                                                               int height,
                                                               boolean fullRenderingEnabled) {
        // createLayout passes an empty informer map here, while createRenderer passes the loaded
        // data.
        return new WidgetElementProviderImpl(context, informers, SearchLibInternalCommon.getInformersProviders(), width, height, fullRenderingEnabled);
    }

    @NonNull
    private WidgetRenderer createRenderer(@NonNull Context context,
                                          int widgetId,
                                          @NonNull WidgetElementsLayout layout,
                                          @NonNull Map<String, InformerData> informers) {
        // The row count picks the renderer. With rows, it is a full renderer with an element
        // provider sized to the widget; with none, it is a renderer built on
        // SearchLineWidgetSettings with no element provider.
        int lineCount = layout.getRows().size();
        WidgetSettings widgetSettings = new WidgetSettingsImpl(widgetId);
        TrendSettings trendSettings = createTrendSettings(context, lineCount, widgetSettings, widgetId);

        final WidgetInfoProvider widgetInfoProvider = WidgetUtils.getProviderForWidget(context, widgetId);

        WidgetRendererFactory widgetRendererFactory = new WidgetRendererFactory(featuresConfig);
        if (lineCount > 0) {
            WidgetElementProvider elementProvider = createElementProvider(context,
                informers,
                getWidth(context, widgetId),
                getHeight(context, widgetId),
                WidgetUtils.isFeatureEnabled(widgetInfoProvider, featuresConfig)
            );
            return widgetRendererFactory.createFullRenderer(
                trendSettings,
                widgetSettings,
                layout,
                widgetInfoProvider,
                elementProvider,
                informers
            );
        } else {
            return widgetRendererFactory.createRenderer(
                trendSettings,
                new SearchLineWidgetSettings(),
                widgetInfoProvider,
                informers
            );
        }
    }

    /**
     * Writes nothing unless ignoreAvailableLines is set or the layout has more rows than the
     * stored available-lines count. The stored lines count is the row count plus the provider's
     * getLayoutType value, so 3 rows with a value of 1 store 4. Each row's elements are stored
     * under its index, and then a LINES_CHANGED intent carrying the widget id is started.
     */
    public static void saveLayout(@NonNull Context context, int widgetId, @NonNull WidgetElementsLayout layout, boolean ignoreAvailableLines) {
        List<List<String>> rows = layout.getRows();
        int lineCount = rows.size();
        if (ignoreAvailableLines || lineCount > WidgetPreferences.getAvailableLinesCount(context, widgetId)) {
            lineCount += WidgetUtils.getProviderForWidget(context, widgetId).getLayoutType();
            WidgetPreferences.setLinesCount(context, widgetId, lineCount);
            for (int row = 0; row < rows.size(); row++) {
                WidgetPreferences.setEnabledElements(context, rows.get(row), row, widgetId);
            }
            WidgetActionStarterHelper.startIntent(context, WidgetIntentHelper.withWidgetId(new Intent("ru.yandex.searchlib.widget.LINES_CHANGED"), widgetId));
        }
    }

    @NonNull
    public static int[] filterWidgetIds(@NonNull Context context, @NonNull int[] widgetIds, @NonNull String... providerIds) {
        if (providerIds.length > 0 && widgetIds.length > 0) {
            int[] filteredIds = new int[widgetIds.length];
            int index = 0;
            for (int id : widgetIds) {
                if (WidgetPreferences.hasAnyElement(context, id, providerIds)) {
                    filteredIds[index] = id;
                    ++index;
                }
            }
            return Arrays.copyOf(filteredIds, index);
        } else {
            return new int[0];
        }
    }

    /**
     * Same fallback as getHeight, using the stored maximum width and the x value from the options.
     */
    private static int getWidth(@NonNull Context context, int widgetId) {
        int width = WidgetPreferences.getMaxWidth(context, widgetId);
        if (width != -1) {
            return width;
        } else {
            return WidgetUtils.getWidgetSize(context, widgetId).x;
        }
    }

    @NonNull
    public final TrendSettings createTrendSettings(@NonNull Context context,
                                                   int lineCount,
                                                   @Nullable WidgetSettings widgetSettings,
                                                   int widgetId) {
        TrendConfig trendConfig = SearchLibInternalCommon.getTrendConfig();
        // A null widgetSettings is replaced by one for widgetId, and the trend settings get the
        // application context.
        WidgetSettings wset = widgetSettings == null ? new WidgetSettingsImpl(widgetId) : widgetSettings;
        return FilteredWidgetTrendSettings.create(context.getApplicationContext(), lineCount, wset, trendConfig, featuresConfig);
    }

    /**
     * Fits lines into the given height, falling back to the settings' line count when the height
     * is -1. It gives the expanding layout the number of lines above the minimum: 3 fitting lines
     * with a minimum of 1 allow 2 extra lines. The element provider gets no informer data, since
     * only the layout is built here.
     */
    @NonNull
    public final WidgetElementsLayout createLayout(@NonNull Context context,
                                                   int widgetId,
                                                   int height) {
        WidgetInfoProvider widgetInfoProvider = WidgetUtils.getProviderForWidget(context, widgetId);
        WidgetLayoutSettings widgetLayoutSettings = new WidgetLayoutSettingsImpl(new WidgetSettingsImpl(widgetId), widgetInfoProvider);

        boolean fullRenderingEnabled = WidgetUtils.isFeatureEnabled(widgetInfoProvider, featuresConfig);
        WidgetElementProvider elementProvider = createElementProvider(
                context,
                Collections.emptyMap(),
                getWidth(context, widgetId),
                getHeight(context, widgetId),
                fullRenderingEnabled
        );
        int fittingLines = WidgetUtils.fitLines(
                context,
                height,
                widgetLayoutSettings.getLineCount(),
                widgetLayoutSettings.getMaxLines(),
                widgetLayoutSettings.getMinLines(),
                fullRenderingEnabled
        );
        return new WidgetElementsExpandingLayout(
                context,
                widgetLayoutSettings,
                elementProvider,
                fittingLines - widgetLayoutSettings.getMinLines(),
                fullRenderingEnabled
        );
    }

    /**
     * Does a full redraw with the renderer's default views. If AppWidgetManager throws, the error
     * is logged, the widget is flagged for full rendering and it is not marked initialized, so the
     * next updateWidgets pass retries the full update.
     */
    public final void updateWidget(@NonNull Context context,
                                   int widgetId,
                                   @NonNull AppWidgetManager appWidgetManager,
                                   @NonNull WidgetElementsLayout layout,
                                   @NonNull Map<String, InformerData> informers,
                                   boolean sendStat) {
        WidgetRenderer renderer = createRenderer(context, widgetId, layout, informers);
        RemoteViews views = renderer.createDefaultViews(context, widgetId);
        boolean initialized = true;
        try {
            appWidgetManager.updateAppWidget(widgetId, views);
        } catch (Exception e) {
            SearchLibInternalCommon.logException(e);
            initialized = false;
            WidgetPreferences.setFullRenderingNeeded(context, true, widgetId);
        }
        // The install time is recorded on the first call whether or not the update succeeded; -1
        // means none is stored yet.
        long installTime = WidgetPreferences.getInstallTime(context, widgetId);
        if (installTime == -1) {
            WidgetPreferences.setInstallTime(context, widgetId, System.currentTimeMillis());
        }

        if (sendStat) {
            sendStat(context, widgetId, layout);
        }

        if (initialized) {
            WidgetPreferences.setInitialized(context, widgetId);
        }
    }

    public final void sendStat(@NonNull Context context,
                               int widgetId,
                               @NonNull WidgetElementsLayout layout) {
        WidgetSettings widgetSettings = new WidgetSettingsImpl(widgetId);
        // The trend settings are built from the layout's row count, while the lines count reported
        // is the stored one, which saveLayout may have raised by the provider's layout type.
        TrendSettings trendSettings = createTrendSettings(context, layout.getRows().size(), widgetSettings, widgetId);
        stat.reportDayUse(
                context,
                widgetId,
                SearchLibInternalCommon.getIdsProvider().getId(),
                trendSettings,
                WidgetUtils.getProviderForWidget(context, widgetId).getWidgetProviderClass(),
                WidgetPreferences.getLinesCount(context, widgetId),
                widgetSettings.isSearchLineEnabled(context));
    }

    /**
     * The extra string is used as the update action, informers are initialized before loading, and
     * nothing happens when no widget matches.
     */
    public final void updateWidgetsForProviders(@NonNull Context context, @NonNull String extra, @NonNull String... providerIds) {
        int[] widgetIds = filterWidgetIds(context, WidgetUtils.getAllWidgetIds(context), providerIds);
        if (widgetIds.length > 0) {
            updateWidgets(context, widgetIds, extra, null, true);
        }
    }

    public final void updateWidgets(@NonNull Context context,
                                    @NonNull int[] appWidgetIds,
                                    @NonNull String action,
                                    @Nullable Bundle extras,
                                    boolean updateInformers) {
        // With no ids, informers are neither initialized nor loaded.
        if (appWidgetIds.length > 0) {
            InformersUpdater informersUpdater = SearchLibInternalCommon.getInformersUpdater();
            if (updateInformers) {
                informersUpdater.initialize(context);
            }
            // Loaded once and shared by every widget in this pass.
            Map<String, InformerData> informers = informersUpdater.loadInformersData(context);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            for (int widgetId: appWidgetIds) {
                int height = getHeight(context, widgetId);
                // One layout per widget serves the full update, the partial renderer and the stat
                // report.
                WidgetElementsLayout layout = createLayout(context, widgetId, height);

                // A widget that was never drawn fully, or was marked for it, gets a full update first
                boolean initialized = WidgetPreferences.isInitialized(context, widgetId);
                boolean fullRenderingNeeded = WidgetPreferences.isFullRenderingNeeded(context, widgetId);
                if (!initialized || fullRenderingNeeded) {
                    Log.info(TAG, "Full widget update is needed. Call updateWidget for widget: " + widgetId);
                    // The flag is cleared before drawing. If the full update fails, the flag is
                    // set again, which still brings it back here next time.
                    WidgetPreferences.setFullRenderingNeeded(context, false, widgetId);
                    updateWidget(context, widgetId, appWidgetManager, layout, informers, false);
                }

                // The partial update is attempted even right after a full update in the same pass.
                WidgetRenderer rendered = createRenderer(
                        context,
                        widgetId,
                        layout,
                        informers);
                RemoteViews views = rendered.createViews(context, widgetId, action, extras);
                // Null views skip the partial update, but the stat is still sent.
                if (views != null) {
                    try {
                        appWidgetManager.partiallyUpdateAppWidget(widgetId, views);
                    } catch (Exception e) {
                        // A failed partial update falls back to a full one without that call's own
                        // stat, since sendStat follows below.
                        updateWidget(context, widgetId, appWidgetManager, layout, informers, false);
                    }
                }
                sendStat(context, widgetId, layout);
            }
        }
    }
}
