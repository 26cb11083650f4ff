/*
 * Builds the RemoteViews for the full multi-line widget. The widget has a search line, a stack of
 * informer lines taken from the elementsLayout rows, and a bottom bar with the region title, the
 * last-update time, and the settings and refresh buttons. updateAndRender lays out the rows first
 * and then calls createDefaultViews, which fills the lines container. createViews starts from a
 * fresh RemoteViews of the same layout, redraws only the parts the broadcast action names, and
 * reads the rows without calling layout itself. The search line is delegated to a
 * WidgetRendererSearchLine, and protected hooks let a subclass change layouts and click targets
 * without changing this flow.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.PendingIntentHelper;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.TransparencyUtils;

public class WidgetRendererFull implements WidgetRenderer {

    @NonNull
    private static final String TAG = "[SL:WidgetRendererFull]";
    @NonNull
    private final WidgetElementsLayout elementsLayout;
    @NonNull
    private final WidgetElementProvider elementProvider;
    @NonNull
    private final WidgetTransparencyProvider transparencyProvider;
    @NonNull
    private final WidgetInfoProvider infoProvider;
    @NonNull
    private final WidgetRendererSearchLine searchLineRenderer;
    @NonNull
    private final WidgetFeaturesConfig featuresConfig;
    @NonNull
    private final RegionProvider regionProvider;
    @IdRes
    protected static final int linesContainerId = R.id.searchlib_lines_container;
    @LayoutRes
    private static final int lineContainerLayoutId =
            R.layout.searchlib_widget_full_line_element_container;

    /**
     * The same informersMap feeds both the search line renderer and the region provider, so both
     * read the data that is current at render time.
     */
    public WidgetRendererFull(@NonNull final WidgetElementsLayout elementsLayout,
                              @NonNull final WidgetElementProvider elementProvider,
                              @NonNull final WidgetInfoProvider infoProvider,
                              @NonNull final WidgetSettings widgetSettings,
                              @NonNull final TrendSettings trendSettings,
                              @NonNull final WidgetFeaturesConfig featuresConfig,
                              @NonNull final Map<String, InformerData> informersMap) {
        // createSearchLineRenderer is overridable and runs here, before any subclass constructor
        // body, so an override may use only its arguments and not subclass fields.
        searchLineRenderer = createSearchLineRenderer(trendSettings, widgetSettings, featuresConfig,
                informersMap);
        this.elementsLayout = elementsLayout;
        this.elementProvider = elementProvider;
        // widgetSettings is kept as the transparency provider, so the same settings object decides
        // both which lines exist and how opaque their backgrounds are.
        this.transparencyProvider = widgetSettings;
        this.infoProvider = infoProvider;
        this.featuresConfig = featuresConfig;
        regionProvider = new InformersDataRegionProvider(informersMap);
    }

    /**
     * Returns the stub string when no completed update time is stored. Otherwise it picks the
     * 24-hour or 12-hour pattern from the system setting and, when dateVisible is true, prefixes
     * it with the date pattern and the delimiter before formatting.
     */
    @NonNull
    private static String formatLastUpdate(@NonNull final Context context, final int widgetId,
                                           final boolean dateVisible) {
        final Long lastUpdateTime;
        // -1 stands for no real widget, so the current time is shown
        if (widgetId == -1) {
            lastUpdateTime = System.currentTimeMillis();
        } else {
            lastUpdateTime = WidgetPreferences.getSuccessfulUpdateCompletedTime(context);
        }
        // The stored time is a nullable Long, and null means no successful update has been
        // recorded, so formatting is skipped.
        if (lastUpdateTime == null) {
            return context.getString(R.string.searchlib_widget_last_update_stub);
        }

        final String timePattern;
        if (DateFormat.is24HourFormat(context)) {
            timePattern = context.getString(R.string.searchlib_widget_time_format_24);
        } else {
            timePattern = context.getString(R.string.searchlib_widget_time_format_12);
        }
        final String pattern;
        if (dateVisible) {
            pattern = context.getString(R.string.searchlib_widget_last_update_date_format)
                    + context.getString(R.string.searchlib_widget_last_update_delimiter)
                    + timePattern;
        } else {
            pattern = timePattern;
        }
        // DateFormat.format reads the pattern letters from the string resources, so changing those
        // strings changes the output without any code change.
        return DateFormat.format(pattern, new Date(lastUpdateTime)).toString();
    }

    /**
     * Fills the bottom bar. The region shows only when the feature flag is on and the provider has
     * a region. The time prefers the date-and-time form and drops the date only when both texts
     * cannot share one line. Setting null text clears a view that an earlier render filled.
     */
    private void bindRegionAndTime(@NonNull final Context context, final int widgetId,
                                   @NonNull final RemoteViews remoteViews) {
        final Region region = regionProvider.getRegion();
        final boolean shouldRenderRegion = featuresConfig.isRegionVisible() && region != null;

        @Nullable
        final String regionStr = shouldRenderRegion ? region.getTitle() : null;

        remoteViews.setTextViewText(R.id.region, regionStr);

        @Nullable
        String lastUpdateStr = null;
        if (featuresConfig.isLastUpdateTimeVisible()) {
            // The width check applies only when a region is shown. Without a region, the time
            // always keeps its date part.
            if (shouldRenderRegion) {
                lastUpdateStr = formatLastUpdate(context, widgetId, true);
                if (!fitsOnOneLine(context, regionStr, lastUpdateStr, widgetId)) {
                    // The date-free string is not measured again: if the time alone is still too
                    // wide, it is used anyway.
                    lastUpdateStr = formatLastUpdate(context, widgetId, false);
                }
            } else {
                lastUpdateStr = formatLastUpdate(context, widgetId, true);
            }
        }
        remoteViews.setTextViewText(R.id.last_update_time, lastUpdateStr);
    }

    protected final int getTransparency(@NonNull final Context context) {
        return transparencyProvider.getTransparency(context);
    }

    /**
     * When enabled is false, a null PendingIntent is passed, which clears the click handlers so
     * refresh cannot be tapped while an update is running.
     */
    private void bindRefreshIntent(@NonNull final Context context, final int widgetId,
                                   @NonNull final RemoteViews remoteViews,
                                   final boolean enabled) {
        PendingIntent pendingIntent;
        if (enabled) {
            pendingIntent = infoProvider.getPendingIntent(context, widgetId);
        } else {
            pendingIntent = null;
        }
        setRefreshClickIntent(remoteViews, pendingIntent);
    }

    /**
     * Partial render chosen by the action string. An action not listed returns the bare layout
     * with nothing bound.
     */
    @Override
    @NonNull
    public final RemoteViews createViews(@NonNull final Context context, final int widgetId,
                                         @NonNull final String action,
                                         @Nullable final Bundle extras) {
        Log.d(TAG, "renderPartially(" + widgetId + ", " + action + ")");
        final RemoteViews remoteViews = createRemoteViews(context);
        switch (action) {
            // While informers update, the progress bar replaces the refresh button, and battery
            // and time are refreshed because they do not depend on the network update.
            case "ru.yandex.searchlib.widget.UPDATE_INFORMERS_STARTED":
                renderRefreshButton(context, remoteViews, widgetId, true);
                renderBattery(context, remoteViews, widgetId);
                renderTime(context, remoteViews, widgetId);
                break;
            case "ru.yandex.searchlib.widget.UPDATE_SPECIFIC_INFORMERS":
                final List<String> elements;
                // The optional "elementsToUpdate" string array limits which informer rows are
                // redrawn. A missing key or a null array gives null, which means every row.
                if (extras != null && extras.containsKey("elementsToUpdate")) {
                    final String[] arr = extras.getStringArray("elementsToUpdate");
                    if (arr != null) {
                        elements = Arrays.asList(arr);
                    } else {
                        elements = null;
                    }
                } else {
                    elements = null;
                }
                renderInformers(context, remoteViews, widgetId, elements);
                break;
            case "ru.yandex.searchlib.widget.UPDATE_BATTERY":
                renderBattery(context, remoteViews, widgetId);
                break;
            case "ru.yandex.searchlib.widget.UPDATE_TIME":
                renderTime(context, remoteViews, widgetId);
                break;
            // These three actions share the refresh-button reset. STOP_TROBER_SPINNING does only
            // that, while UPDATE_INFORMERS and CANCEL_INFORMERS_UPDATE also redraw the search line
            // and every informer row first.
            case "ru.yandex.searchlib.widget.STOP_TROBER_SPINNING":
            case "ru.yandex.searchlib.widget.UPDATE_INFORMERS":
            case "ru.yandex.searchlib.widget.CANCEL_INFORMERS_UPDATE":
                if ("ru.yandex.searchlib.widget.UPDATE_INFORMERS".equals(action)
                        || "ru.yandex.searchlib.widget.CANCEL_INFORMERS_UPDATE".equals(action)) {
                    renderSearchLine(context, remoteViews, widgetId);
                    renderInformers(context, remoteViews, widgetId, null);
                }
                renderRefreshButton(context, remoteViews, widgetId, false);
                break;
        }
        return remoteViews;
    }

    /**
     * Shows exactly one of the refresh button and the progress bar, and binds the refresh click
     * only when no update is in progress.
     */
    private void renderRefreshButton(@NonNull final Context context,
                                     @NonNull final RemoteViews remoteViews, final int widgetId,
                                     final boolean isUpdating) {
        Log.d(TAG, "renderRefreshButton(" + widgetId + ", " + isUpdating + ")");
        remoteViews.setViewVisibility(R.id.refresh_button,
                isUpdating ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progress_bar,
                isUpdating ? View.VISIBLE : View.GONE);
        bindRefreshIntent(context, widgetId, remoteViews, !isUpdating);
    }

    /**
     * Full render: the lines are rebuilt, both click intents are bound, and the bottom bar is
     * filled. The refresh button is left in its layout state and is always clickable here.
     */
    @Override
    @NonNull
    public final RemoteViews createDefaultViews(@NonNull final Context context, final int widgetId) {
        Log.d(TAG, "render(" + widgetId + ")");
        final RemoteViews remoteViews = createRemoteViews(context);
        // renderLines appends with addView, so the container is emptied first. The appended lines
        // then replace its contents instead of piling up after them.
        remoteViews.removeAllViews(linesContainerId);
        renderLines(context, remoteViews, widgetId);

        // Both the settings button and the region open the deep link built for this widget id.
        final PendingIntent prefIntent = PendingIntentHelper.getActivityIntent(context,
                0, WidgetIntentHelper.createDeepLinkIntent(context, widgetId), 0);
        setPrefsClickIntent(remoteViews, prefIntent);

        bindRefreshIntent(context, widgetId, remoteViews, true);
        bindRegionAndTime(context, widgetId, remoteViews);
        return remoteViews;
    }

    /**
     * Draws the search line and then converts each row into a WidgetElement. Rows for which the
     * provider returns null are skipped. Each other row is wrapped in a line container with a
     * transparency-based background and appended in row order.
     */
    protected void renderLines(@NonNull final Context context,
                               @NonNull final RemoteViews remoteViews, final int widgetId) {
        renderSearchLine(context, remoteViews, widgetId);
        if (Log.isEnabled()) {
            logLines(widgetId);
        }
        List<List<String>> lines = getLines();
        for (int i = 0; i < lines.size(); i++) {
            final WidgetElement element = findElement(lines, i);
            if (element != null) {
                final RemoteViews lineContainer = new RemoteViews(context.getPackageName(),
                        lineContainerLayoutId);
                // The element builds its own nested views and fills them here. renderInformers
                // later calls updateViews on the top-level RemoteViews and addresses the same view
                // ids inside these nested lines.
                final RemoteViews lineRemoteViews = element.createRemoteViews(context);
                element.updateViews(context, lineRemoteViews, widgetId);
                lineContainer.addView(R.id.searchlib_widget_line, lineRemoteViews);
                // Transparency is read again for each line, so every line uses the value the
                // settings hold at this moment.
                RemoteViewsUtils.setViewBackgroundResource(lineContainer, R.id.searchlib_widget_line,
                        TransparencyUtils.getInformerLineBackground(getTransparency(context)));

                remoteViews.addView(linesContainerId, lineContainer);
            }
        }
    }

    /**
     * Redraws the informer rows in place. The logging block only lists the placed element names
     * that pass the same filter. It does not affect rendering.
     */
    private void renderInformers(@NonNull final Context context,
                                 @NonNull final RemoteViews remoteViews, final int widgetId,
                                 @Nullable final List<String> elements) {
        if (Log.isEnabled()) {
            final Set<String> allElements = WidgetExtInformersHolder.getInformerNames();
            final List<String> availableElements = new ArrayList<>(elements != null ?
                    elements.size() : allElements.size());
            for (String element : allElements) {
                if (elementsLayout.isElementPlaced(element)
                        && (elements == null || elements.contains(element))) {
                    availableElements.add(element);
                }
            }
            Log.d(TAG, String.format(Locale.US, "renderInformers(%d, [%s])", widgetId,
                    TextUtils.join(",", availableElements)));
        }
        // A row is redrawn whole if any of its ids is requested. For example, with elements
        // ["Battery"], the row ["Weather","Battery"] is redrawn and the row ["Time"] is skipped.
        for (List<String> line : elementsLayout.getRows()) {
            if (elements != null && Collections.disjoint(line, elements)) {
                continue;
            }
            final WidgetElement element = elementProvider.createElement(line);
            if (element != null) {
                element.updateViews(context, remoteViews, widgetId);
            }
        }
        // The region and last-update texts are rebound after every informer render, even a
        // filtered one.
        bindRegionAndTime(context, widgetId, remoteViews);
    }

    /**
     * Decides whether the region and last-update texts fit side by side. The stored max width is
     * used first, then the measured widget size. All sizes are compared in dp, and the result is
     * true only when the space is strictly larger than the sum. For example, with a width of 250,
     * texts of 90 and 80, and three margins of 8, the total is 194, so the texts fit.
     */
    private static boolean fitsOnOneLine(@NonNull final Context context,
                                         @NonNull final String regionStr,
                                         @NonNull final String lastUpdate, final int widgetId) {
        final Resources resources = context.getResources();
        int availableSpace = WidgetPreferences.getMaxWidth(context, widgetId);
        if (availableSpace == -1) {
            final Point maxSize = WidgetUtils.getWidgetSize(context, widgetId);
            availableSpace = maxSize.x;
            // width is unknown, so only the region title length is checked
            if (availableSpace == -1) {
                return regionStr.length() <= 14;
            }
        }
        // The extra system padding is counted only on devices that DeviceUtils flags. It is zero
        // on all others.
        float xiaomiWidth = 0;
        if (DeviceUtils.isXiaomi()) {
            xiaomiWidth = ViewUtils.pxToDp(
                    resources, resources.getDimension(
                            R.dimen.searchlib_widget_system_xiaomi_horizontal_padding));
        }
        final float fontSize = resources
                .getDimensionPixelSize(R.dimen.searchlib_widget_font_size_small);
        // The measured widths are truncated to int before summing, so fractional dp are dropped.
        final int lastUpdateWidth = (int) ViewUtils.measureTextWidthDp(
                resources, lastUpdate, fontSize);
        final int regionWidth = (int) ViewUtils.measureTextWidthDp(
                resources, regionStr, fontSize);

        final float lastUpdateMargin = ViewUtils.pxToDp(
                resources, resources.getDimension(
                        R.dimen.searchlib_widget_last_update_margin_horizontal));
        final float regionMargin = ViewUtils.pxToDp(
                resources, resources.getDimension(
                        R.dimen.searchlib_widget_region_margin_horizontal));
        final float bottomLineMargin = ViewUtils.pxToDp(resources,
                resources.getDimension(
                        R.dimen.searchlib_widget_bottom_line_text_margin_horizontal));

        return availableSpace > (lastUpdateWidth + regionWidth + lastUpdateMargin + regionMargin
                + bottomLineMargin + xiaomiWidth);
    }

    /**
     * Each call inflates a new RemoteViews from the layout. Subclasses override this to switch the
     * whole widget to another root layout.
     */
    @NonNull
    protected RemoteViews createRemoteViews(@NonNull final Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.searchlib_widget);
    }

    /**
     * Layout must run before createDefaultViews, because renderLines reads the rows it computes.
     * The layout step gets appWidgetId and the rounded-corner flag, while rendering uses widgetId.
     */
    @NonNull
    public final RemoteViews updateAndRender(@NonNull final Context context,
                                             @NonNull final WidgetLayoutSettings widgetSettings,
                                             final int appWidgetId, final int widgetId) {
        elementsLayout.layout(context, widgetSettings, elementProvider, appWidgetId,
                usesRoundedCorners());
        return createDefaultViews(context, widgetId);
    }

    /**
     * Hook passed to the layout step. This class answers false and the rounded-corner subclass
     * answers true.
     */
    protected boolean usesRoundedCorners() {
        return false;
    }

    /**
     * The battery element is looked up by the fixed name "Battery". If it is absent, nothing is
     * drawn.
     */
    private void renderBattery(@NonNull final Context context,
                               @NonNull final RemoteViews remoteViews,
                               final int widgetId) {
        Log.d(TAG, "renderBattery(" + widgetId + ")");
        final WidgetElement batteryElement = elementProvider.getElement("Battery");
        if (batteryElement != null) {
            batteryElement.updateViews(context, remoteViews, widgetId);
        }
    }

    /**
     * Same as renderBattery, but for the element named "Time".
     */
    private void renderTime(@NonNull final Context context,
                            @NonNull final RemoteViews remoteViews,
                            final int widgetId) {
        Log.d(TAG, "renderTime(" + widgetId + ")");
        final WidgetElement timeElement = elementProvider.getElement("Time");
        if (timeElement != null) {
            timeElement.updateViews(context, remoteViews, widgetId);
        }
    }

    /**
     * The settings intent is put on both the settings button and the region text, so tapping the
     * region also opens settings.
     */
    protected void setPrefsClickIntent(@NonNull RemoteViews remoteViews,
                                       @NonNull final PendingIntent intent) {
        remoteViews.setOnClickPendingIntent(R.id.prefs_button, intent);
        remoteViews.setOnClickPendingIntent(R.id.region, intent);
    }

    /**
     * The refresh intent is put on both the button and the last-update text. A null intent clears
     * both.
     */
    protected void setRefreshClickIntent(@NonNull final RemoteViews remoteViews,
                                         @Nullable final PendingIntent intent) {
        remoteViews.setOnClickPendingIntent(R.id.refresh_button, intent);
        remoteViews.setOnClickPendingIntent(R.id.last_update_time, intent);
    }

    /**
     * Called from the constructor, before subclass fields are set, so overrides must build the
     * renderer from the arguments alone.
     */
    @NonNull
    protected WidgetRendererSearchLine createSearchLineRenderer(
            @NonNull final TrendSettings trendSettings,
            @NonNull final WidgetSettings widgetSettings,
            @NonNull final WidgetFeaturesConfig widgetFeaturesConfig,
            @NonNull final Map<String, InformerData> informersMap) {
        return new WidgetRendererSearchLine(widgetSettings, trendSettings, widgetFeaturesConfig,
                informersMap);
    }

    protected final void renderSearchLine(@NonNull final Context context,
                                          @NonNull final RemoteViews remoteViews,
                                          final int widgetId) {
        searchLineRenderer.renderSearchLine(context, remoteViews, widgetId);
    }

    @NonNull
    protected final List<List<String>> getLines() {
        return elementsLayout.getRows();
    }

    /**
     * Returns null when the provider cannot build an element for row i, and callers skip such
     * rows.
     */
    @Nullable
    protected final WidgetElement findElement(@NonNull final List<List<String>> lines,
                                              final int i) {
        final List<String> ids = lines.get(i);
        return elementProvider.createElement(ids);
    }

    /**
     * Logs the rows in the form [[A,B][C]], and a null row prints as [].
     */
    protected final void logLines(final int widgetId) {
        final StringBuilder builder = new StringBuilder()
                .append('[');
        for (List<String> line : getLines()) {
            builder.append('[')
                    .append(line != null ? TextUtils.join(",", line) : "")
                    .append(']');
        }
        builder.append(']');
        Log.d(TAG, String.format(Locale.US, "renderLines(%d, %s)", widgetId, builder.toString()));
    }
}
