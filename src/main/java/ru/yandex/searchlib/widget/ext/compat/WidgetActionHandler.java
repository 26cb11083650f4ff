/*
 * Dispatches widget intents by action string: full and option-driven redraws, informer refresh
 * results, update requests and cancels, settings changes, and time and battery ticks. Most
 * branches post their work to the shared IO executor and return at once, so handleAction reports
 * only whether the action was accepted, not whether the work finished. One WidgetStat and one
 * WidgetUpdater per handler are created lazily under a shared lock and reused by every branch.
 * createForContext picks the API subclass, and readyRunnable is run after dispatch, either
 * directly or through the executor.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.preferences.InformersDataPreferences;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.ArrayUtils;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.ext.WidgetElementProviderImpl;
import ru.yandex.searchlib.widget.ext.WidgetElementReplaceHelper;
import ru.yandex.searchlib.widget.ext.WidgetElementsLayout;
import ru.yandex.searchlib.widget.ext.WidgetExtInformersHolder;
import ru.yandex.searchlib.widget.ext.WidgetIntentHelper;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetSettings;
import ru.yandex.searchlib.widget.ext.WidgetSettingsImpl;
import ru.yandex.searchlib.widget.ext.WidgetUpdater;
import ru.yandex.searchlib.widget.ext.WidgetUtils;

public abstract class WidgetActionHandler {

    /**
     * Delay in milliseconds (20 s) used to schedule INFORMERS_UPDATE_CANCELLED after an update
     * starts, so a stalled update still ends.
     */
    private static final long updateTimeoutMillis = TimeUnit.SECONDS.toMillis(20);

    @NonNull
    private final Object lock = new Object();

    @NonNull
    private final String logTag;

    @Nullable
    private volatile WidgetStat widgetStat;
    @Nullable
    private volatile WidgetUpdater updater;

    protected WidgetActionHandler(@NonNull String logTag) {
        this.logTag = logTag;
    }

    @NonNull
    public static WidgetActionHandler createForContext(@NonNull Context context) {
        // Uses the API 21 handler when the job scheduler can be used, and the API 15 handler
        // otherwise.
        if (Utils.canUseJobScheduler(context)) {
            return new WidgetActionHandlerApi21();
        }
        return new WidgetActionHandlerApi15();
    }

    private void applyLinesSettings(@NonNull Context context, @NonNull WidgetSettings settings,
                                    int appWidgetId) {
        // Only reads the stored line count and reports it to statistics. Nothing in the widget's
        // settings is changed here.
        int linesCount = WidgetPreferences.getLinesCount(context, appWidgetId);
        getWidgetStat().reportRowsChanged(context, settings, linesCount,
                getProviderClass(context, appWidgetId));
    }

    @VisibleForTesting
    static void removeUnavailableElements(@NonNull Context context, int[] appWidgetIds) {
        final List<String> availableElements = new WidgetElementProviderImpl(context,
                Collections.emptyMap(), SearchLibInternalCommon.getInformersProviders())
                .getAllElementIds();

        for (int widgetId : appWidgetIds) {
            WidgetInfoProvider provider = WidgetUtils.getProviderForWidget(context, widgetId);
            int linesCount = WidgetUtils.getLinesCount(provider);

            boolean changed = false;

            List<List<String>> filteredLines = new ArrayList<>(linesCount);
            for (int line = 0; line < linesCount; line++) {
                List<String> elements = new ArrayList<>(
                        WidgetPreferences.getLineElements(context, line, widgetId));
                // retainAll returns true only when it removed something, so widgets whose elements
                // are all still available are not rewritten.
                if (elements.retainAll(availableElements)) {
                    changed = true;
                }
                // Lines left empty are dropped, so later lines move up.
                if (!elements.isEmpty()) {
                    filteredLines.add(elements);
                }
            }

            if (changed) {
                // Writes every original line slot and pads with empty lists, so trailing slots
                // freed by compaction do not keep stale elements.
                for (int line = 0; line < linesCount; line++) {
                    List<String> elements = (line < filteredLines.size())
                            ? filteredLines.get(line) : Collections.<String>emptyList();
                    WidgetPreferences.setEnabledElements(context, elements, line, widgetId);
                }
                WidgetPreferences.setLinesCount(context, widgetId,
                        filteredLines.size() + provider.getLayoutType());
            }
        }
    }

    private boolean startInformersUpdate(@NonNull Context context, int appWidgetId) {
        // INVALID_APPWIDGET_ID means every widget. With no widgets at all, no forced update is
        // requested and false is returned.
        final int[] appWidgetIds = getWidgetIds(context, appWidgetId);
        if (appWidgetIds.length == 0) {
            Log.debug(logTag, "startInformersUpdate: no widgets found. Update informers will not start");
            return false;
        }

        SearchLibInternalCommon.forceUpdateInformers();

        // Runs after the forced update request, so the widgets show the update-started state.
        notifyInformersUpdateStarted(context, appWidgetIds);
        return true;
    }

    @NonNull
    private WidgetStat getWidgetStat() {
        // Double-checked creation: the unsynchronized check avoids locking on every call, and the
        // second check stops two threads from both creating an instance.
        if (widgetStat == null) {
            synchronized (lock) {
                if (widgetStat == null) {
                    widgetStat = new WidgetStat(SearchLibInternalCommon.getMetricaLogger(),
                            SearchLibInternalCommon.getWidgetFeaturesConfig());
                }
            }
        }
        return widgetStat;
    }

    private boolean requestInformersUpdate(@NonNull Context context, int appWidgetId) {
        // A click is reported only for a request from a specific widget. Requests covering all
        // widgets are not counted.
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            getWidgetStat().reportClicked(context, "update", appWidgetId);
        }
        return startInformersUpdate(context, appWidgetId);
    }

    private boolean notifyInformersUpdateStarted(@NonNull final Context context,
                                                 @NonNull final int[] appWidgetIds) {
        // The redraw runs on the IO executor, so this always returns true as soon as the work is
        // queued.
        SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getUpdater().updateWidgets(context, appWidgetIds,
                        "ru.yandex.searchlib.widget.UPDATE_INFORMERS_STARTED", null, false);
            }
        });
        return true;
    }

    private boolean updateWidgets(@NonNull final Context context,
                                  @NonNull final int... appWidgetIds) {
        // With no ids nothing is queued and false is returned, which callers pass on as an
        // unhandled action.
        if (appWidgetIds.length > 0) {
            SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final WidgetUpdater updater = getUpdater();
                    if (appWidgetIds.length > 0) {
                        int length = appWidgetIds.length;

                        if (length > 0) {
                            final WidgetElementsLayout[] layouts = new WidgetElementsLayout[length];

                            // First pass: build and store a layout for each widget from its
                            // current height, before any data is loaded.
                            for (int i = 0; i < length; i++) {
                                final int widgetId = appWidgetIds[i];
                                final int maxHeight = WidgetUpdater.getHeight(context, widgetId);
                                layouts[i] = updater.createLayout(context, widgetId, maxHeight);
                                WidgetUpdater.saveLayout(context, widgetId, layouts[i], false);
                            }

                            InformersUpdater informersUpdater = SearchLibInternalCommon.getInformersUpdater();
                            // The updater is initialized before its data is read. The data is
                            // loaded once and shared by every widget in the second pass.
                            informersUpdater.initialize(context);
                            Map<String, InformerData> data = informersUpdater.loadInformersData(context);

                            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                            for (int i = 0; i < length; i++) {
                                // Second pass renders each widget with its saved layout and then
                                // sends its statistics.
                                updater.updateWidget(context, appWidgetIds[i],
                                        appWidgetManager, layouts[i], data, false);
                                updater.sendStat(context, appWidgetIds[i], layouts[i]);
                            }
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    @NonNull
    private static int[] getWidgetIds(@NonNull Context context, int appWidgetId) {
        // A single valid id is wrapped in an array. INVALID_APPWIDGET_ID expands to all widget
        // ids.
        return appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID
                ? new int[]{appWidgetId}
                : WidgetUtils.getAllWidgetIds(context);
    }

    @NonNull
    private static Class<? extends AppWidgetProvider> getProviderClass(@NonNull Context context,
                                                                       int widgetId) {
        return WidgetUtils.getProviderForWidget(context, widgetId).getWidgetProviderClass();
    }

    @NonNull
    final WidgetUpdater getUpdater() {
        if (updater == null) {
            synchronized (lock) {
                if (updater == null) {
                    updater = new WidgetUpdater(getWidgetStat(),
                            SearchLibInternalCommon.getWidgetFeaturesConfig());
                }
            }
        }
        return updater;
    }

    /**
     * Returns true when the action was accepted, even if its work is still queued. Unknown
     * actions, a null action and actions missing the ids or extras they need return false.
     */
    public boolean handleAction(@NonNull final Context context,
                                @NonNull Intent intent,
                                @Nullable Runnable readyRunnable) {
        boolean handled = true;
        String action = intent.getAction();

        if (action != null) {
            Log.debug(logTag, "handleAction: " + intent);
            switch (action) {
                case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE":
                    final int[] appWidgetIds = WidgetIntentHelper.getAppWidgetIds(intent);
                    // An update intent with no widget ids is not handled.
                    if (appWidgetIds.length > 0) {
                        InformersDataPreferences preferences = SearchLibInternalCommon.getLocalPreferencesHelper()
                                .getMigratedPreferences().getInformersDataPreferences();
                        // No informers data yet: request a fresh update instead of resetting
                        if (preferences.getLastUpdate() == null) {
                            SearchLibInternalCommon.forceUpdateInformers();
                        } else {
                            preferences.resetLastUpdate();
                        }

                        // Element cleanup and the redraw below are queued as separate tasks on the
                        // same IO executor.
                        SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                removeUnavailableElements(context, appWidgetIds);
                            }
                        });

                        handled = updateWidgets(context, appWidgetIds);
                    } else {
                        handled = false;
                    }
                    break;
                case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE_OPTIONS":
                    // Both the widget id and the options bundle must be present, otherwise the
                    // action is not handled.
                    if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
                            && intent.hasExtra("widgetOptions")) {
                        final int appWidgetId =
                                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                        final Bundle options =
                                intent.getBundleExtra("widgetOptions");

                        SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                WidgetUpdater updater = getUpdater();

                                // The stored size is read before it is overwritten, because the
                                // comparison below needs the previous values. A stored -1 counts
                                // as a change, so a widget with no recorded size is always
                                // redrawn.
                                int oldHeight = WidgetPreferences.getMaxHeight(context, appWidgetId);
                                int oldWidth = WidgetPreferences.getMaxWidth(context, appWidgetId);

                                Point size = WidgetUtils.getSizeFromOptions(context, options);
                                WidgetPreferences.setMaxWidth(context, appWidgetId, size.x);
                                WidgetPreferences.setMaxHeight(context, appWidgetId, size.y);

                                WidgetInfoProvider provider =
                                        WidgetUtils.getProviderForWidget(context, appWidgetId);
                                boolean searchFieldVisible =
                                        WidgetUtils.isFeatureEnabled(provider, updater.featuresConfig);

                                // Old and new heights are converted to line counts with the same
                                // provider and search-field settings. Example: if the old height
                                // fits 2 lines and the new one fits 3, sizeChanged is true; a
                                // height change that still fits 2 lines at the same width redraws
                                // nothing.
                                int oldLinesCount = WidgetUtils.fitLines(context, oldHeight,
                                        provider.getIconResId(), provider.getPreviewResId(),
                                        provider.getLayoutType(), searchFieldVisible);
                                int linesCount = WidgetUtils.fitLines(context, size.y,
                                        provider.getIconResId(), provider.getPreviewResId(),
                                        provider.getLayoutType(), searchFieldVisible);

                                boolean sizeChanged = oldHeight == -1
                                        || oldLinesCount != linesCount;
                                boolean widthChanged = oldWidth != size.x
                                        || oldWidth == -1;

                                if (sizeChanged || widthChanged) {
                                    WidgetElementsLayout layout =
                                            updater.createLayout(context, appWidgetId, size.y);
                                    // The new layout is stored only when the number of lines
                                    // changed. A width-only change redraws with the layout but
                                    // does not save it.
                                    if (sizeChanged) {
                                        WidgetUpdater.saveLayout(context, appWidgetId, layout, true);
                                    }

                                    // The last-update marker is reset before the informers data is
                                    // loaded for this redraw.
                                    SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                                            .getInformersDataPreferences().resetLastUpdate();

                                    InformersUpdater informersUpdater = SearchLibInternalCommon.getInformersUpdater();
                                    informersUpdater.initialize(context);
                                    Map<String, InformerData> data = informersUpdater.loadInformersData(context);
                                    updater.updateWidget(context,
                                            appWidgetId, AppWidgetManager.getInstance(context), layout, data, true);

                                    // The size change is reported only when the widget was
                                    // actually redrawn.
                                    updater.stat.reportSizeChanged(linesCount, size.x, size.y,
                                            provider.getWidgetProviderClass());
                                }
                            }
                        });
                    } else {
                        handled = false;
                    }
                    break;
                case "ru.yandex.searchlib.widget.UPDATE_INFORMERS":
                    // Renders fresh informer data. Widgets that match the current informer names
                    // are updated, and the others are added back only if trend is enabled for
                    // them. All other widgets just have their spinner stopped.
                    SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            WidgetUpdater updater = getUpdater();
                            int[] allAppWidgetIds = WidgetUtils.getAllWidgetIds(context);
                            Set<String> allInformerNames = WidgetExtInformersHolder.getInformerNames();

                            // Keeps only the widgets that show at least one of the currently known
                            // informers. The rest are candidates to stop.
                            int[] widgetIdsToUpdate = WidgetUpdater.filterWidgetIds(context,
                                    allAppWidgetIds,
                                    allInformerNames.toArray(new String[allInformerNames.size()]));

                            int[] widgetsToStop = ArrayUtils.subtract(allAppWidgetIds,
                                    widgetIdsToUpdate);

                            if (!ArrayUtils.isEmptyInts(widgetsToStop)) {
                                TrendConfig trendConfig = SearchLibInternalCommon.getTrendConfig();
                                int[] appWidgetIdsForWeather;

                                if (widgetsToStop.length > 0 && trendConfig.isEnabled()) {
                                    // Sized for the worst case and trimmed afterwards. Example: 3
                                    // widgets to stop, of which only 1 has trend enabled, gives a
                                    // 1-element array.
                                    int[] allIds = new int[widgetsToStop.length];
                                    int idsForWeatherCount = 0;

                                    for (int widgetId : widgetsToStop) {
                                        int linesCount =
                                                WidgetPreferences.getLinesCount(context, widgetId);
                                        if (!updater.createTrendSettings(context, linesCount, null,
                                                widgetId).isTrendEnabled()) {
                                            continue;
                                        }
                                        allIds[idsForWeatherCount++] = widgetId;
                                    }

                                    appWidgetIdsForWeather = Arrays.copyOf(allIds, idsForWeatherCount);
                                } else {
                                    appWidgetIdsForWeather = new int[0];
                                }

                                widgetIdsToUpdate = ArrayUtils
                                        .concat(widgetIdsToUpdate, appWidgetIdsForWeather);
                            }

                            Set<String> oldInformerNames = WidgetPreferences.getAvailableInformerIds(context);
                            // When the set of informer names differs from the stored one, the new
                            // set is saved and every widget to update is marked for full
                            // rendering.
                            if (!allInformerNames.equals(oldInformerNames)) {
                                WidgetPreferences.setAvailableInformerIds(context, allInformerNames);

                                for (int widgetId : widgetIdsToUpdate) {
                                    WidgetPreferences.setFullRenderingNeeded(context, true, widgetId);
                                }
                            } else if (DeviceUtils.needsElementReplacement()) {
                                // Otherwise, on devices that need element replacement, only
                                // widgets holding an element listed in the replacement map are
                                // marked for full rendering.
                                Map<String, String> replacementMap = WidgetElementReplaceHelper
                                        .parseReplacementMap(WidgetPreferences.getElementsForReplace(context));

                                if (replacementMap != null && !replacementMap.isEmpty()) {
                                    final Set<String> replaceKeys = replacementMap.keySet();
                                    for (int widgetId : widgetIdsToUpdate) {
                                        boolean maxLinesLimited = WidgetPreferences.hasAnyElement(context,
                                                widgetId, replaceKeys.toArray(new String[0]));
                                        if (maxLinesLimited) {
                                            WidgetPreferences.setFullRenderingNeeded(context, true, widgetId);
                                        }
                                    }
                                }
                            }

                            if (widgetIdsToUpdate.length > 0) {
                                // Logs how many milliseconds passed between the last successful
                                // update and this render. This happens only when such a time is
                                // stored.
                                Long lastUpdate = WidgetPreferences.getSuccessfulUpdateCompletedTime(context);
                                if (lastUpdate != null) {
                                    long delay = System.currentTimeMillis() - lastUpdate;

                                    Log.debug("[SL:WidgetUpdater]", "Delay between updating and rendering: " + delay);

                                    MetricaLogger logger = SearchLibInternalCommon.getMetricaLogger();
                                    // Three parameters are reserved for the three values put
                                    // below.
                                    logger.sendEvent("searchlib_widget_delay_before_rendering",
                                            logger.newParams(3).put("delay", delay)
                                            .put("bucket", DeviceUtils.getAppStandbyBucket(context)).put("power_save_mode",
                                                    DeviceUtils.isPowerSaveMode(context)));
                                }
                                updater.updateWidgets(context, widgetIdsToUpdate,
                                        "ru.yandex.searchlib.widget.UPDATE_INFORMERS", null, true);
                            }
                            // Widgets that are not redrawn with data still get a message to stop
                            // their spinner.
                            int[] widgetsToStopSpinning = ArrayUtils.subtract(allAppWidgetIds,
                                    widgetIdsToUpdate);
                            if (!ArrayUtils.isEmptyInts(widgetsToStopSpinning)) {
                                updater.updateWidgets(context, widgetsToStopSpinning,
                                        "ru.yandex.searchlib.widget.STOP_TROBER_SPINNING", null, false);
                            }
                        }
                    });
                    // Sent on the calling thread right after queuing the render, without waiting
                    // for it. It uses the same action that UPDATE_INFORMERS_STARTED schedules
                    // after the timeout.
                    WidgetActionStarterHelper.startAction(context,
                            "ru.yandex.searchlib.informers.INFORMERS_UPDATE_CANCELLED");
                    break;
                case "ru.yandex.searchlib.widget.CANCEL_INFORMERS_UPDATE":
                    SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            WidgetUpdater updater = getUpdater();
                            int[] appWidgetIds = WidgetUtils.getAllWidgetIds(context);
                            // Cancels an update on every widget, not only the one that sent the
                            // intent.
                            updater.updateWidgets(context, appWidgetIds,
                                    "ru.yandex.searchlib.widget.CANCEL_INFORMERS_UPDATE", null, true);
                        }
                    });
                    break;
                case "ru.yandex.searchlib.widget.REQUEST_UPDATE_INFORMERS":
                    // The intent's own widget id decides whether one widget or all widgets start
                    // the update.
                    handled = requestInformersUpdate(context, WidgetIntentHelper.getAppWidgetId(intent));
                    break;
                case "ru.yandex.searchlib.widget.PREFS_CHANGED":
                    int appWidgetId = WidgetIntentHelper.getAppWidgetId(intent);
                    // Settings changes need a concrete widget. Without one, the action is logged
                    // as an error and not handled.
                    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                        handled = false;
                        Log.error(logTag, "Received invalid appWidgetId");
                        break;
                    }

                    if (intent.hasExtra("changedPrefs")) {
                        List<String> changedPrefs = intent
                                .getStringArrayListExtra("changedPrefs");

                        // Statistics, data invalidation and the informers refresh happen only when
                        // at least one changed key is listed. The widget is redrawn below in every
                        // case.
                        if (!changedPrefs.isEmpty()) {
                            WidgetSettings settings = new WidgetSettingsImpl(appWidgetId);

                            if (changedPrefs.contains("ELEMENTS")) {
                                // The line number defaults to 0 when it is absent.
                                final int lineNumber = intent
                                        .getIntExtra("elementsLineNumber", 0);
                                getWidgetStat().reportInformersChanged(context, settings, lineNumber,
                                        getProviderClass(context, appWidgetId));
                            }

                            if (changedPrefs.contains("LINES")) {
                                applyLinesSettings(context, settings, appWidgetId);
                            }

                            if (changedPrefs.contains("REGION")) {
                                // A region change marks the cached informers data invalid, so it
                                // is not shown for the new region.
                                SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                                        .getInformersDataPreferences().setDataInvalid(true);
                            }

                            getWidgetStat().reportSettingsChanged(context, settings, changedPrefs,
                                    getProviderClass(context, appWidgetId));

                            // The last-update marker is reset before the refresh is started.
                            SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                                    .getInformersDataPreferences().resetLastUpdate();

                            SearchLibInternalCommon.updateInformers();
                        }
                    }
                    handled = updateWidgets(context, appWidgetId);
                    break;
                case "ru.yandex.searchlib.widget.LINES_CHANGED":
                    int widgetId = WidgetIntentHelper.getAppWidgetId(intent);
                    if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                        handled = false;
                        Log.error(logTag, "Received invalid appWidgetId");
                        break;
                    }
                    SearchLibInternalCommon.updateInformers();
                    applyLinesSettings(context, new WidgetSettingsImpl(widgetId), widgetId);
                    // Reported as unhandled even though the work ran, so readyRunnable is run
                    // directly on the calling thread.
                    handled = false;
                    break;
                case "ru.yandex.searchlib.widget.UPDATE_INFORMERS_STARTED": {
                    int startedWidgetId = WidgetIntentHelper.getAppWidgetId(intent);
                    // A click is reported only when the intent names a specific widget.
                    if (startedWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        getWidgetStat().reportClicked(context, "update", startedWidgetId);
                    }
                    int[] startedWidgetIds = getWidgetIds(context, startedWidgetId);
                    // Schedule cancellation in case the update never finishes
                    WidgetActionStarterHelper.startActionDelayed(context,
                            "ru.yandex.searchlib.informers.INFORMERS_UPDATE_CANCELLED", updateTimeoutMillis);
                    // Always true, because the started-state redraw is only queued.
                    handled = notifyInformersUpdateStarted(context, startedWidgetIds);
                    break;
                }
                case "ru.yandex.searchlib.widget.UPDATE_SPECIFIC_INFORMERS": {
                    final Bundle extras = intent.getExtras();
                    // Without extras the action is not handled. Once queued, a missing or empty
                    // element list ends the task quietly while the action still counts as handled.
                    if (extras != null) {
                        SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                WidgetUpdater updater = getUpdater();
                                String[] elementsToUpdate
                                        = extras.getStringArray("elementsToUpdate");
                                if (elementsToUpdate == null || elementsToUpdate.length <= 0) {
                                    return;
                                }

                                final int[] providedAppWidgetIds
                                        = WidgetIntentHelper.getAppWidgetIds(extras);
                                // Only the supplied widgets that show one of the listed elements
                                // are redrawn.
                                final int[] appWidgetIds = WidgetUpdater.filterWidgetIds(context,
                                        providedAppWidgetIds, elementsToUpdate);
                                if (appWidgetIds.length > 0) {
                                    updater.updateWidgets(context, appWidgetIds,
                                            "ru.yandex.searchlib.widget.UPDATE_SPECIFIC_INFORMERS", extras, true);
                                }
                            }
                        });
                    } else {
                        handled = false;
                    }
                    break;
                }
                case "ru.yandex.searchlib.widget.LOCATION_PERMISSION_GRANTED":
                    // Updates all widgets and reports no click, because no widget id is passed.
                    handled = requestInformersUpdate(context, AppWidgetManager.INVALID_APPWIDGET_ID);
                    break;
                case "ru.yandex.searchlib.widget.UPDATE_TIME":
                    SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            final WidgetUpdater widgetUpdater = getUpdater();
                            // Redraws widgets for the providers matching "Time". The battery
                            // branch below does the same for "Battery".
                            widgetUpdater.updateWidgetsForProviders(context,
                                    "ru.yandex.searchlib.widget.UPDATE_TIME", "Time");
                        }
                    });
                    break;
                case "ru.yandex.searchlib.widget.UPDATE_BATTERY":
                    SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            final WidgetUpdater widgetUpdater = getUpdater();
                            widgetUpdater.updateWidgetsForProviders(context,
                                    "ru.yandex.searchlib.widget.UPDATE_BATTERY", "Battery");
                        }
                    });
                    break;
                default:
                    handled = false;
                    break;
            }
        } else {
            handled = false;
        }

        if (readyRunnable != null) {
            // For an unhandled action there is no queued work to wait for, so the callback runs at
            // once. Otherwise it is queued on the same IO executor after the tasks this call
            // posted.
            if (!handled) {
                readyRunnable.run();
            } else {
                SearchLibInternalCommon.getIoExecutor().execute(readyRunnable);
            }
        }

        return handled;
    }
}
