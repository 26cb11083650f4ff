/*
 * Static widget helpers. They map a widget id to its WidgetInfoProvider, gather widget ids across
 * all registered widget components and read a widget's size in dp from the AppWidgetManager
 * options. They also pick how many lines fit a height and add or strip the Side. key prefix.
 * Provider lookup goes through a process-wide cache keyed by widget id; on a miss it asks
 * AppWidgetManager for the widget's provider class and matches it to a component. Failed lookups
 * and unknown classes fall back to the provider for WidgetExt. A size of -1 means unknown, and
 * fitLines answers it with the default line count.
 */
package ru.yandex.searchlib.widget.ext;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.ArrayUtils;
import ru.yandex.searchlib.util.Assert;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.WidgetComponent;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.WidgetInformersProvider;

public class WidgetUtils {

    /**
     * Returned for widget id 0; both -1 values mean the size is unknown.
     */
    private static final Point DEFAULT_SIZE = new Point(-1,-1);

    public static final int[] NO_IDS = new int[0];

    /**
     * Lives for the whole process, and the shown code only adds entries, so a widget's provider is
     * looked up again only when caching it failed.
     */
    private static final WidgetInfoProviderCache providerCache = new WidgetInfoProviderCache();

    public static final String WIDGET_EXT_CLASS_NAME = WidgetExt.class.getName();

    @NonNull
    private static WidgetInfoProvider getDefaultProvider() {
        WidgetInfoProvider defaultProvider = findProviderByClassName(WIDGET_EXT_CLASS_NAME);
        Assert.check("Default WidgetInfoProvider does not exist", defaultProvider);
        return defaultProvider;
    }

    @NonNull
    static WidgetInfoProvider findProviderForWidget(@NonNull Context context, int widgetId) {
        // An exception from AppWidgetManager is reported and gives the default provider, as does
        // missing info or a missing provider component; otherwise the provider class name is
        // matched against the components.
        AppWidgetProviderInfo widgetInfo;
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            widgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
        } catch (Exception e) {
            SearchLibInternalCommon.getMetricaLogger().reportError("Failed to get appWidget info", e);
            return getDefaultProvider();
        }
        if (widgetInfo != null && widgetInfo.provider != null) {
            String widgetClassName = widgetInfo.provider.getClassName();
            return findProviderByClassName(widgetClassName);
        } else {
            if (Log.isEnabled()) {
                Log.warn("[SL:WidgetUtils]", "Widget with id=" + widgetId + " has no information about AppWidgetProvider");
            }
            return getDefaultProvider();
        }
    }

    @NonNull
    public static int[] getAllWidgetIds(@NonNull Context context) {
        // Concatenates the ids that each component's info provider reports; null components give
        // NO_IDS, and so does an empty list.
        List<WidgetComponent> widgetComponents = SearchLibInternalCommon.getWidgetComponents();
        int[] result;
        if (widgetComponents == null) {
            result = WidgetUtils.NO_IDS;
        } else {
            result = NO_IDS;
            for (WidgetComponent component: widgetComponents) {
                WidgetInfoProvider predicate = component.getInfoProvider();
                int[] current = predicate.getWidgetIds(context);
                result = ArrayUtils.concat(current, result);
            }
        }
        return result;
    }

    @NonNull
    public static <T extends AppWidgetProvider> int[] getWidgetIdsForClass(@NonNull Context context, @NonNull Class<T> widgetClass) {
        // Without resources no AppWidgetManager query is made; any exception from the query is
        // reported and also gives NO_IDS.
        if (context.getResources() == null) {
            return NO_IDS;
        }

        int[] result;
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            ComponentName component = new ComponentName(context, widgetClass);
            result = manager.getAppWidgetIds(component);

        } catch (Exception exc) {
            SearchLibInternalCommon.getMetricaLogger().reportError("Exception when calling WidgetUtils.getAllAppWidgetIds()", exc);
            result = NO_IDS;
        }
        return result;
    }

    public static int getLinesCount(@NonNull WidgetInfoProvider provider) {
        // The difference between the provider's getPreviewResId and getLayoutType values.
        return provider.getPreviewResId() - provider.getLayoutType();
    }

    /**
     * A height of -1 returns defaultLines. Otherwise it counts down from maxLines and returns the
     * first count whose minimum height fits, stopping above minLines. minLines is returned when
     * nothing fits or when maxLines is not above minLines. Example: maxLines 4, minLines 1, height
     * 150 and minimum heights of 200, 160 and 120 for 4, 3 and 2 lines give 2.
     */
    @IntRange(from = 1)
    public static int fitLines(@NonNull final Context context, final int height, final int defaultLines,
                               final int maxLines, final int minLines, boolean fullRenderingEnabled) {
        if (height == -1) {
            return defaultLines;
        }

        for (int lines = maxLines; lines > minLines; lines--) {
            int minHeightForLines = getMinHeightForLines(context, lines, fullRenderingEnabled);
            if (Log.isEnabled()) {
                Log.debug("[SL:WidgetUtils]", "availableHeight: " + height + ", minHeight for " + lines + " lines: " + minHeightForLines);
            }
            if (height >= minHeightForLines) {
                return lines;
            }
        }
        return minLines;
    }

    /**
     * Uses the widget's current options height and passes the provider's getIconResId,
     * getPreviewResId and getLayoutType values as the default, maximum and minimum line counts.
     */
    public static int getFittingLines(@NonNull Context context,
                               int widgetId,
                               boolean fullRenderingEnabled) {
        WidgetInfoProvider infoProvider = WidgetUtils.getProviderForWidget(context, widgetId);
        return fitLines(
                context,
                WidgetUtils.getWidgetSize(context, widgetId).y,
                infoProvider.getIconResId(),
                infoProvider.getPreviewResId(),
                infoProvider.getLayoutType(),
                fullRenderingEnabled
        );
    }

    /**
     * stripSidePrefix reverses this.
     */
    public static @NonNull String toSideKey(@NonNull String key) {
        return "Side." + key;
    }

    @NonNull
    public static Collection<String> getSideKeys(@NonNull WidgetInformersProvider provider) {
        // Prefixes each enabled informer id of the provider, keeping the order of iteration.
        Collection<String> keys = provider.getInformerIdsProvider().getEnabledIds();
        Collection<String> ret = new ArrayList<>(keys.size());
        for (String key: keys) {
            ret.add(toSideKey(key));
        }
        return ret;
    }

    /**
     * Counts of 0 or less use the same dimension as one line, and counts above 3 use the four-line
     * one; full rendering picks the rounded-corners variants. The pixel dimension is converted to
     * dp and truncated.
     */
    public static int getMinHeightForLines(@NonNull Context context, @IntRange(from = 1) int lines, boolean fullRenderingEnabled) {
        Resources res = context.getResources();
        if (lines <= 0) {
            float height = res.getDimension(
                    fullRenderingEnabled ? R.dimen.searchlib_widgetext_rounded_corners_design_min_resize_height : R.dimen.searchlib_widgetext_min_resize_height
            );
            return (int) ViewUtils.pxToDp(res, height);
        }
        float height = res.getDimension(
                lines == 1 ? (fullRenderingEnabled ? R.dimen.searchlib_widgetext_rounded_corners_design_min_resize_height : R.dimen.searchlib_widgetext_min_resize_height)
                        : lines == 2 ? (fullRenderingEnabled ? R.dimen.searchlib_widgetext_rounded_corners_design_2_lines_height : R.dimen.searchlib_widgetext_2_lines_height)
                        : lines == 3 ? (fullRenderingEnabled ? R.dimen.searchlib_widgetext_rounded_corners_design_3_lines_height : R.dimen.searchlib_widgetext_3_lines_height)
                        : (fullRenderingEnabled ? R.dimen.searchlib_widgetext_rounded_corners_design_4_lines_height : R.dimen.searchlib_widgetext_4_lines_height)
        );
        return (int) ViewUtils.pxToDp(res, height);
    }

    @NonNull
    public static WidgetInfoProvider getProviderForWidget(@NonNull Context context, int widgetId) {
        // Goes through the cache, so the AppWidgetManager query runs only on a miss.
        return providerCache.getProvider(context, widgetId);
    }

    @NonNull
    public static WidgetInfoProvider findProviderByClassName(@NonNull String className) {
        List<WidgetComponent> components = SearchLibInternalCommon.getWidgetComponents();
        Assert.check("WidgetComponents are null", components);

        for (WidgetComponent component: components) {
            final WidgetInfoProvider predicate = component.getInfoProvider();
            final String predicateClassName = predicate.getWidgetProviderClass().getName();
            if (className.equals(predicateClassName)) {
                return predicate;
            }
        }
        return getDefaultProvider();
    }

    @NonNull
    public static Point getWidgetSize(@NonNull Context context, int widgetId) {
        // Id 0 gets DEFAULT_SIZE without asking AppWidgetManager.
        if (widgetId == 0) {
            return DEFAULT_SIZE;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(widgetId);

        return getSizeFromOptions(context, appWidgetOptions);
    }

    @NonNull
    public static Point getSizeFromOptions(@NonNull Context context, @Nullable Bundle appWidgetOptions) {
        int width;
        int height;

        Resources res = context.getResources();
        if (appWidgetOptions != null) {
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, -1);
                height = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, -1);
            } else {
                width = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, -1);
                height = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, -1);
            }

            // Logging only; it does not change the result.
            if (Log.isEnabled()) {
                Log.debug("[SL:WidgetUtils]", String.format(
                        Locale.US,
                        "width: %d, height: %d",
                        width, height
                ));
                Log.debug("[SL:WidgetUtils]", String.format(
                        Locale.US,
                        "minWidth: %d, maxHeight: %d, maxWidth: %d, minHeight: %d",
                        appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, -1),
                        appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, -1),
                        appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, -1),
                        appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, -1)
                ));
            }
        } else {
            width = (int) ViewUtils.pxToDp(res, res.getDimension(R.dimen.searchlib_widgetext_width));
            height = (int) ViewUtils.pxToDp(res, res.getDimension(R.dimen.searchlib_widgetext_width));
        }
        return new Point(width, height);
    }

    @NonNull
    public static String stripSidePrefix(@NonNull String displayName) {
        // 5 is the length of the Side. prefix, so Side.abc becomes abc; any other name is returned
        // unchanged.
        if (displayName.startsWith("Side.")) {
            return displayName.substring(5);
        } else {
            return displayName;
        }
    }

    @VisibleForTesting
    static final class WidgetInfoProviderCache {

        @NonNull
        private SparseArray<WidgetInfoProvider> providers = new SparseArray<>();

        @VisibleForTesting
        WidgetInfoProviderCache() {}

        @NonNull
        public final WidgetInfoProvider getProvider(@NonNull Context context, int widgetId) {
            WidgetInfoProvider provider;
            // An exception from get is reported and treated as a miss; one from put is reported
            // and leaves the provider uncached. Either way the provider is still returned, and an
            // uncached one is looked up again on the next call.
            try {
                provider = providers.get(widgetId);
            } catch (ArrayIndexOutOfBoundsException e) {
                SearchLibInternalCommon.getMetricaLogger().reportError("Error in SparseArray.get()", e);
                provider = null;
            }

            if (provider == null) {
                provider = findProviderForWidget(context, widgetId);
                try {
                    providers.put(widgetId, provider);
                } catch (ArrayIndexOutOfBoundsException e) {
                    SearchLibInternalCommon.getMetricaLogger().reportError("Error in SparseArray.put()", e);
                }
            }
            return provider;
        }
    }

    /**
     * Decided by the widget's provider class, so every widget of one class gets the same answer.
     */
    public static boolean isFeatureEnabled(@NonNull WidgetInfoProvider widgetInfoProvider,
                                           @NonNull WidgetFeaturesConfig widgetFeaturesConfig) {
        return widgetFeaturesConfig.isFeatureEnabled(widgetInfoProvider.getWidgetProviderClass());
    }

}
