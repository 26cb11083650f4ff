package ru.yandex.searchlib.widget.ext;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.ArrayUtils;
import ru.yandex.searchlib.util.RangeUtils;
import ru.yandex.searchlib.widget.WidgetInfoProvider;

/**
 * Preferences manager for widget properties.
 */
public class WidgetPreferences {

    /**
     * All widget settings share this one preferences file. Per-widget keys carry a "-<widgetId>"
     * suffix and per-provider keys carry a "-<canonical class name>" suffix.
     */
    private static final String WIDGET_PREFS = "widget_prefs";
    private static final String WIDGET_PREFS_VERSION = "widget_prefs_version";
    /**
     * Raising this value makes migrateVersion run each step from the stored version + 1 up to this
     * value. A matching case in migrateStep is needed for any step that changes data.
     */
    private static final int WIDGET_PREFS_VERSION_VALUE = 6;

    private static final String MAX_HEIGHT = "max_height";
    private static final String MAX_WIDTH = "max_width";
    private static final String INSTALL_TIME = "install_time";
    private static final String LAST_DAYUSE_REPORT_TIME = "last_dayuse_report_time";
    private static final String TRANSPARENCY = "transparency";
    private static final String LINES_COUNT = "linesCount";
    private static final String INITIALIZED = "initialized";
    private static final String SEARCH_LINE_ENABLED = "searchline_enabled";
    private static final String SEARCH_LINE_ENABLED_DEFAULT = "searchline_enabled_default";
    private static final String TREND_ENABLED = "trend_enabled";
    private static final String FULL_RENDERING_NEEDED = "full_rendering_needed";
    private static final String PROVIDER_ENABLED = "provider_enabled";
    private static final String PERSONAL_COLLECTIONS_ENABLED = "personal_collections_enabled";
    private static final String STORED_AVAILABLE_INFORMER_IDS = "stored_available_informer_ids";
    private static final String SUCCESSFUL_UPDATE_COMPLETED_TIME = "successful_update_completed_time";
    private static final String ENABLED_ELEMENTS = "enabled_elements";
    private static final String ELEMENTS_FOR_REPLACE = "elements_for_replace";

    /**
     * The per-widget keys removed by clear(). Keys not listed here, such as search line, trend,
     * full rendering and personal collections, survive clear().
     */
    private static final String[] prefKeys = new String[] {
            "max_height",
            "max_width",
            INSTALL_TIME,
            "last_dayuse_report_time",
            TRANSPARENCY,
            "linesCount",
            INITIALIZED
    };

    /**
     * Check if search line is enabled for provided widget.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Boolean.
     */
    public static boolean isSearchlineEnabled(@NonNull Context context, int widgetId) {
        // Defaults to true when nothing is stored for this widget.
        return getPrefs(context).getBoolean(getWidgetKey(SEARCH_LINE_ENABLED, widgetId), true);
    }

    /**
     * Check the default search line state stored for provided widget.
     *
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Boolean.
     */
    public static boolean isSearchlineEnabledDefault(@NonNull Context context, int widgetId) {
        // Filled by migration step 6 from the search line flag of each widget that existed then.
        // Defaults to true when nothing is stored.
        return getPrefs(context).getBoolean(getWidgetKey(SEARCH_LINE_ENABLED_DEFAULT, widgetId), true);
    }

    /**
     * Check if trend is enabled for provided widget.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Boolean.
     */
    public static boolean isTrendEnabled(@NonNull Context context, int widgetId) {
        return getPrefs(context).getBoolean(getWidgetKey(TREND_ENABLED, widgetId), true);
    }

    /**
     * Check if full rendering of widgets has been requested.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Boolean.
     */
    public static boolean isFullRenderingNeeded(@NonNull Context context, int widgetId) {
        return getPrefs(context).getBoolean(getWidgetKey(FULL_RENDERING_NEEDED, widgetId), false);
    }

    /**
     * Check if provider is enabled.
     * @param context Context.
     * @param providerClass Class of provider.
     * @return Boolean.
     */
    public static boolean isProviderEnabled(@NonNull Context context,
            @NonNull Class<? extends AppWidgetProvider> providerClass) {
        // Defaults to false, so a provider counts as disabled until setProviderEnabled has been
        // called.
        return getPrefs(context).getBoolean(getProviderKey(PROVIDER_ENABLED, providerClass), false);
    }

    /**
     * Check if provided widget is initialized.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Boolean.
     */
    public static boolean isInitialized(@NonNull Context context, int widgetId) {
        return getPrefs(context).getBoolean(getWidgetKey(INITIALIZED, widgetId), false);
    }

    /**
     * Remove available data about provided widget.
     * @param context Context.
     * @param widgetId ID of widget.
     */
    public static void clear(@NonNull Context context, int widgetId) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (String prefKey : prefKeys) {
            editor.remove(getWidgetKey(prefKey, widgetId));
        }
        int linesCount = WidgetUtils.getProviderForWidget(context, widgetId).getPreviewResId();
        for (int i = 0; i < linesCount; i++) {
            editor.remove(getEnabledElementsKey(i, widgetId));
        }
        editor.apply();
    }

    /**
     * Remove data about provider: is provider enabled, etc.
     * @param context Context.
     * @param providerClass Class of provider.
     */
    public static void clearProviderEnabled(@NonNull Context context,
                                            @NonNull Class<? extends AppWidgetProvider> providerClass) {
        getPrefs(context).edit().remove(getProviderKey(PROVIDER_ENABLED, providerClass)).apply();
    }

    /**
     * Set provided list of value as enabled elements of provided widget ID and line index.
     * @param context Context.
     * @param elements List of enabled elements.
     * @param lineIndex Line index.
     * @param widgetId ID of widget.
     */
    public static void setEnabledElements(@NonNull Context context, @NonNull List<String> elements,
                                          @IntRange(from = 0) int lineIndex, int widgetId) {
        // Comma-joined, e.g. ["a", "b"] is stored as "a,b". An id containing a comma reads back as
        // two ids. An empty list stores "", which reads back as no stored elements, so
        // getLineElements falls back to defaults.
        String joinedElements = TextUtils.join(",", elements);
        getPrefs(context).edit().putString(getEnabledElementsKey(lineIndex, widgetId), joinedElements).apply();
    }

    /**
     * Set timestamp when some widget's update finished without any error.
     * @param context Context.
     * @param milliseconds Timestamp in milliseconds.
     */
    public static void setSuccessfulUpdateCompletedTime(@NonNull Context context,
                                                        long milliseconds) {
        getPrefs(context).edit().putLong(SUCCESSFUL_UPDATE_COMPLETED_TIME, milliseconds).apply();
    }

    /**
     * Set widget's install time.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param milliseconds Timestamp in milliseconds.
     */
    public static void setInstallTime(@NonNull Context context,
                                      int widgetId,
                                      long milliseconds) {
        getPrefs(context).edit().putLong(getWidgetKey(INSTALL_TIME, widgetId), milliseconds).apply();
    }

    /**
     * Set timestamp of last dayuse report for provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param milliseconds Timestamp in milliseconds.
     */
    public static void setLastDayuseReportTime(@NonNull Context context, int widgetId, long milliseconds) {
        getPrefs(context).edit().putLong(getWidgetKey(LAST_DAYUSE_REPORT_TIME, widgetId), milliseconds).apply();
    }

    /**
     * Set custom lines count for provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param linesCount Positive integer.
     */
    public static void setLinesCount(@NonNull Context context, int widgetId,
                                     @IntRange(from = 1) int linesCount) {
        getPrefs(context).edit().putInt(getWidgetKey(LINES_COUNT, widgetId), linesCount).apply();
    }

    /**
     * Set desired max height of provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param height Height.
     */
    public static void setMaxHeight(@NonNull Context context, int widgetId, int height) {
        getPrefs(context).edit().putInt(getWidgetKey(MAX_HEIGHT, widgetId), height).apply();
    }

    /**
     * Set desired max width of provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param width Width.
     */
    public static void setMaxWidth(@NonNull Context context, int widgetId, int width) {
        getPrefs(context).edit().putInt(getWidgetKey(MAX_WIDTH, widgetId), width).apply();
    }

    /**
     * Set if personal collections of provided widget ID are enabled.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param enabled Boolean.
     */
    public static void setPersonalCollectionsEnabled(@NonNull Context context, int widgetId,
                                                     boolean enabled) {
        getPrefs(context).edit()
                .putBoolean(getWidgetKey(PERSONAL_COLLECTIONS_ENABLED, widgetId), enabled)
                .apply();
    }

    /**
     * Set if search line for provided widget ID is enabled.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param enabled Boolean.
     */
    public static void setSearchlineEnabled(@NonNull Context context, int widgetId,
                                            boolean enabled) {
        getPrefs(context).edit().putBoolean(getWidgetKey(SEARCH_LINE_ENABLED, widgetId), enabled).apply();
    }

    /**
     * Store informer ids available in the system.
     *
     * @param context Context.
     * @param informerIds Set of informer ids.
     */
    public static void setAvailableInformerIds(@NonNull Context context,
            @Nullable Set<String> informerIds) {
        // Android's putStringSet with null removes the key, so getAvailableInformerIds then
        // returns null.
        getPrefs(context).edit().putStringSet(
                STORED_AVAILABLE_INFORMER_IDS,
                informerIds
        ).apply();
    }

    /**
     * Set transparency value of provided widget in percents.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param transparency percents value from 0 to 100.
     */
    public static void setTransparency(@NonNull Context context, int widgetId,
            @IntRange(from = 0, to = 100) int transparency) {
        getPrefs(context).edit().putInt(getWidgetKey(TRANSPARENCY, widgetId), transparency).apply();
    }

    /**
     * Set if trend is enabled for provided widget.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param enabled Boolean.
     */
    public static void setTrendEnabled(@NonNull Context context, int widgetId,
                                       boolean enabled) {
        getPrefs(context).edit().putBoolean(getWidgetKey(TREND_ENABLED, widgetId), enabled).apply();
    }

    /**
     * Set if full rendering is currently needed for provided widget.
     * @param context Context.
     * @param widgetId ID of widget.
     * @param needed Boolean.
     */
    public static void setFullRenderingNeeded(@NonNull Context context, boolean needed, int widgetId) {
        getPrefs(context).edit().putBoolean(getWidgetKey(FULL_RENDERING_NEEDED, widgetId), needed).apply();
    }

    /**
     * Set provider enabled with provided class value.
     * @param context Context.
     * @param providerClass Class of provider.
     */
    public static void setProviderEnabled(@NonNull Context context,
            @NonNull Class<? extends AppWidgetProvider> providerClass) {
        getPrefs(context).edit().putBoolean(getProviderKey(PROVIDER_ENABLED, providerClass), true).apply();
    }

    /**
     * Set if provided widget ID is initialized.
     * @param context Context.
     * @param widgetId ID of widget.
     */
    public static void setInitialized(@NonNull Context context, int widgetId) {
        getPrefs(context).edit().putBoolean(getWidgetKey(INITIALIZED, widgetId), true).apply();
    }

    /**
     * -1 marks "never set". A computed count is returned but not stored, so it is recomputed on
     * each call until setLinesCount is used.
     */
    @IntRange(from = 1)
    private static int readLinesCount(@NonNull Context context, int widgetId) {
        int linesCount = getPrefs(context).getInt(getWidgetKey(LINES_COUNT, widgetId), -1);
        if (linesCount == -1) {
            // Lines count has not yet been set.
            WidgetInfoProvider widgetProvider = WidgetUtils.getProviderForWidget(context, widgetId);
            boolean isRoundedFeatureEnabled = WidgetUtils.isFeatureEnabled(widgetProvider, SearchLibInternalCommon.getWidgetFeaturesConfig());
            // Takes the smaller of the lines that fit the widget and the provider's value, e.g. 4
            // fitting and 3 from the provider gives 3.
            linesCount = Math.min(
                WidgetUtils.getFittingLines(context, widgetId, isRoundedFeatureEnabled),
                widgetProvider.getIconResId()
            );
        }

        return linesCount;
    }

    /**
     * Get actual shared prefs for widgets. If prefs version is
     * outdated, perform migration job.
     * @param context Context.
     * @return SharedPreferences instance.
     */
    @NonNull
    private static SharedPreferences getPrefs(@NonNull Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(WIDGET_PREFS, 0);
        // -1 means no version has been stored yet.
        int version = prefs.getInt(WIDGET_PREFS_VERSION, -1);
        if (version != WIDGET_PREFS_VERSION_VALUE) {
            migrateVersion(context, prefs, version, WIDGET_PREFS_VERSION_VALUE);
        }
        return prefs;
    }

    @NonNull
    private static String getEnabledElementsKey(int lineIndex, int widgetId) {
        return getWidgetKey(ENABLED_ELEMENTS + "_" + String.valueOf(lineIndex), widgetId);
    }

    @NonNull
    private static String getProviderKey(
            @NonNull String key,
            @NonNull Class<? extends AppWidgetProvider> providerClass) {
        // E.g. "provider_enabled-" followed by the provider's canonical class name.
        return key + "-" + providerClass.getCanonicalName();
    }

    /**
     * With no stored version (-1), the steps are skipped and only the current version is stamped.
     * All step edits and the version stamp are written together in one apply().
     */
    private static void migrateVersion(@NonNull Context context,
                                       @NonNull SharedPreferences prefs,
                                       int fromVersion,
                                       int toVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        // Steps read old values from prefs, not from edits already queued on the editor.
        if (fromVersion != -1) {
            for (int i = fromVersion + 1; i <= toVersion; i++) {
                migrateStep(context, prefs, editor, i);
            }
        }
        editor.putInt(WIDGET_PREFS_VERSION, WIDGET_PREFS_VERSION_VALUE).apply();
    }

    private static void migrateStep(@NonNull Context context,
                                    @NonNull SharedPreferences prefs,
                                    @NonNull SharedPreferences.Editor editor,
                                    int targetVersion) {
        switch (targetVersion) {
            // Step 2: stores the single, non-class-bound provider flag when any widget ids exist.
            // Step 5 later moves this flag.
            case 2: {
                int[] widgetIds = WidgetUtils.getAllWidgetIds(context);
                if (!ArrayUtils.isEmptyInts(widgetIds)) {
                    editor.putBoolean(PROVIDER_ENABLED, true);
                }
            } break;
            case 3: {
                int[] widgetIds = WidgetUtils.getAllWidgetIds(context);
                for (int widgetId : widgetIds) {
                    String oldKey = getWidgetKey(ENABLED_ELEMENTS, widgetId);
                    String enabledElements = prefs.getString(oldKey, null);
                    editor.putString(getEnabledElementsKey(0, widgetId), enabledElements).remove(oldKey);
                }
            } break;
            case 5: {
                // Move the provider flag to a key bound to the provider class.
                boolean enabled = prefs.getBoolean(PROVIDER_ENABLED, false);
                // The old flag is carried over as the flag for WidgetExt only.
                editor.remove(PROVIDER_ENABLED)
                        .putBoolean(getProviderKey(PROVIDER_ENABLED, WidgetExt.class), enabled);
            } break;
            // Step 6: copies each existing widget's search line flag into its default flag, using
            // true when none is stored.
            case 6: {
                int[] widgetIds = WidgetUtils.getAllWidgetIds(context);
                for (int widgetId : widgetIds) {
                    String sourceKey = getWidgetKey(SEARCH_LINE_ENABLED, widgetId);
                    editor.putBoolean(
                            getWidgetKey(SEARCH_LINE_ENABLED_DEFAULT, widgetId),
                            prefs.getBoolean(sourceKey, true)
                    );
                }
            } break;
        }
    }

    /**
     * Get desired lines count for provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Integer value.
     */
    public static int getLinesCount(@NonNull Context context, int widgetId) {
        return readLinesCount(context, widgetId);
    }

    /**
     * Get available lines count for provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Integer value.
     */
    public static int getAvailableLinesCount(@NonNull Context context, int widgetId) {
        WidgetInfoProvider widgetInfoProvider = WidgetUtils.getProviderForWidget(
                context,
                widgetId
        );
        // The result can be zero or negative. Callers loop from 0 up to it, so such values yield
        // no lines.
        return readLinesCount(context, widgetId)
                - widgetInfoProvider.getLayoutType();
    }

    /**
     * Get list of informer ids available for replacement.
     * @param context Context.
     * @return Serialized list of informer ids. To parse this value, you can use
     * {@link TextUtils#split(String, String)}.
     */
    @Nullable
    public static String getElementsForReplace(@NonNull Context context) {
        return getPrefs(context).getString(ELEMENTS_FOR_REPLACE, null);
    }

    /**
     * Get list of enabled informer ids for provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return List of Strings.
     */
    @NonNull
    public static List<String> getEnabledElements(@NonNull Context context, int widgetId) {
        // Concatenates the lines in order. Duplicates across lines are kept.
        List<String> currentElements = new ArrayList<>();
        int linesCount = getAvailableLinesCount(context, widgetId);
        for (int i = 0; i < linesCount; i++) {
            currentElements.addAll(getLineElements(context, i, widgetId));
        }
        // Falls back to the provider's informer ids only when every line, after its own defaults,
        // is empty.
        if (currentElements.isEmpty()) {
            WidgetInfoProvider provider = WidgetUtils.getProviderForWidget(context, widgetId);
            currentElements.addAll(provider.getInformerIds());
        }
        return currentElements;
    }

    /**
     * Get list of informer ids on provided line of provided widget ID.
     * @param context Context.
     * @param lineIndex Integer index of line.
     * @param widgetId ID of widget.
     * @return List of Strings.
     */
    @NonNull
    public static List<String> getLineElements(@NonNull Context context,
                                               @IntRange(from = 0) int lineIndex,
                                               int widgetId) {
        // Null and "" are both treated as "not stored" and fall through to defaults, so a line
        // cannot be saved as intentionally empty.
        List<String> elements = getStoredLineElements(context, lineIndex, widgetId);
        if (!elements.isEmpty()) {
            return elements;
        }

        WidgetInfoProvider provider = WidgetUtils.getProviderForWidget(context, widgetId);
        List<List<String>> lines = provider.getTextSettings();
        // Lines beyond the provider's text settings have no default and are empty.
        if (lineIndex < lines.size()) {
            return lines.get(lineIndex);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Get timestamp when some widget's update finished without any error.
     * @param context Context.
     * @return Long value.
     */
    @Nullable
    public static Long getSuccessfulUpdateCompletedTime(@NonNull Context context) {
        // Zero means unset; any value not greater than zero yields null.
        long value = getPrefs(context).getLong(
                WidgetPreferences.SUCCESSFUL_UPDATE_COMPLETED_TIME, 0
        );
        return value > 0 ? value : null;
    }

    /**
     * Get widget's install time.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Long value.
     */
    public static long getInstallTime(@NonNull Context context, int widgetId) {
        // -1 when no install time has been stored.
        return getPrefs(context).getLong(getWidgetKey(INSTALL_TIME, widgetId), -1);
    }

    /**
     * Build a key bound to the widget id.
     *
     * @param key Base key.
     * @param widgetId Id of Android widget.
     * @return Actual key, customized for widget id.
     */
    @NonNull
    static String getWidgetKey(@NonNull String key, int widgetId) {
        // E.g. getWidgetKey("transparency", 17) gives "transparency-17".
        return key + "-" + widgetId;
    }

    /**
     * Get timestamp of last dayuse report for provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Long value.
     */
    public static long getLastDayuseReportTime(@NonNull Context context, int widgetId) {
        // -1 when no report time has been stored.
        return getPrefs(context).getLong(getWidgetKey(LAST_DAYUSE_REPORT_TIME, widgetId), -1);
    }

    /**
     * Get desired max height of provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Height.
     */
    public static int getMaxHeight(@NonNull Context context, int widgetId) {
        // -1 when no height has been stored.
        return getPrefs(context).getInt(getWidgetKey(MAX_HEIGHT, widgetId), -1);
    }

    /**
     * Get desired max width of provided widget ID.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Width.
     */
    public static int getMaxWidth(@NonNull Context context, int widgetId) {
        // -1 when no width has been stored.
        return getPrefs(context).getInt(getWidgetKey(MAX_WIDTH, widgetId), -1);
    }

    /**
     * Get stored informer ids available in the system.
     *
     * @param context Context.
     * @return Set of informer ids or null if none are stored.
     */
    @Nullable
    public static Set<String> getAvailableInformerIds(@NonNull Context context) {
        // Android requires that the returned set not be modified.
        return getPrefs(context).getStringSet(STORED_AVAILABLE_INFORMER_IDS, null);
    }

    /**
     * Get list of enabled informer ids for provided widget ID's line.
     * @param context Context.
     * @param lineIndex Integer index of line.
     * @param widgetId ID of widget.
     * @return List of Strings.
     */
    @NonNull
    public static List<String> getStoredLineElements(@NonNull Context context,
                                                     @IntRange(from = 0) int lineIndex,
                                                     int widgetId) {
        String enabledElements = getRawLineElements(context, lineIndex, widgetId);
        if (enabledElements != null) {
            // String.split drops trailing empty parts: "a,b" gives [a, b], "a,," gives [a], and
            // ",a" gives ["", a].
            String[] ids = !TextUtils.isEmpty(enabledElements)
                    ? enabledElements.split(",")
                    : null;
            // Arrays.asList is fixed-size, so callers cannot add to or remove from the result.
            return ids != null ? Arrays.asList(ids) : Collections.emptyList();
        }
        return Collections.emptyList();
    }

    /**
     * Get raw list of enabled informer ids for provided widget ID's line.
     * @param context Context.
     * @param lineIndex Integer index of line.
     * @param widgetId ID of widget.
     * @return Serialized list of informer ids. To parse this value, you can use
     * {@link TextUtils#split(String, String)}.
     */
    @Nullable
    public static String getRawLineElements(@NonNull Context context,
                                            @IntRange(from = 0) int lineIndex, int widgetId) {
        return getPrefs(context).getString(
                getEnabledElementsKey(lineIndex, widgetId), null
        );
    }

    /**
     * Get transparency percent value of provided widget.
     * @param context Context.
     * @param widgetId ID of widget.
     * @return Integer value from 0 to 100.
     */
    @IntRange(from = 0, to = 100)
    public static int getTransparency(@NonNull Context context, int widgetId) {
        // Defaults to 20 and is clamped, e.g. a stored 150 reads as 100 and -5 reads as 0.
        int transparency = getPrefs(context).getInt(getWidgetKey(TRANSPARENCY, widgetId), 20);
        return RangeUtils.clamp(transparency, 0, 100);
    }

    /**
     * Compares each line's whole raw stored string against the collection, without splitting or
     * defaults. A line storing "a,b" matches only an entry equal to "a,b".
     */
    public static boolean hasAnyLineElement(@NonNull Context context, int widgetId,
                                            @NonNull Collection<String> informerIds) {
        int linesCount = getAvailableLinesCount(context, widgetId);
        for (int i = 0; i < linesCount; i++) {
            if (informerIds.contains(getRawLineElements(context, i, widgetId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses getEnabledElements, so this includes the provider's informer-id fallback when no line
     * has elements.
     */
    public static boolean hasAnyElement(@NonNull Context context, int widgetId,
                                        @NonNull String... informerIds) {
        List<String> elements = getEnabledElements(context, widgetId);
        for (String informerId : informerIds) {
            if (elements.contains(informerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks per-line elements including text-settings defaults, but not the informer-id fallback
     * used by getEnabledElements.
     */
    public static boolean hasElement(@NonNull Context context, int widgetId,
                                     @NonNull String informerId) {
        int linesCount = getAvailableLinesCount(context, widgetId);
        for (int i = 0; i < linesCount; i++) {
            if (getLineElements(context, i, widgetId).contains(informerId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasElementInAnyWidget(@NonNull Context context,
            @NonNull int[] widgetIds, @NonNull String informerId) {
        // Returns false for an empty id array.
        for (int widgetId : widgetIds) {
            if (hasElement(context, widgetId, informerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method returns the stored enabled value only.
     */
    public static boolean isPersonalCollectionsEnabledValue(@NonNull Context context, int widgetId) {
        // Defaults to true when nothing is stored.
        return getPrefs(context).getBoolean(getWidgetKey(PERSONAL_COLLECTIONS_ENABLED, widgetId), true);
    }

}
