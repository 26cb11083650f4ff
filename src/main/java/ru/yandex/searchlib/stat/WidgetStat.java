/*
 * Builds and sends widget analytics events through a MetricaLogger. Each report method gathers
 * values from widget settings, preferences or its own arguments, chains them into a ParamsBuilder
 * from createParamsBuilder, and sends one named event; reportSettingsChanged can send several, one
 * per recognised preference. Most events also carry the provider's simple class name and a design
 * label chosen by the features config, and both come from the same provider class. Informer clicks
 * go to an InformerClickStatImpl built on the same logger, and launches go straight to the
 * logger's application-open report. The instance holds only final references; day-use throttling
 * is kept per widget id in WidgetPreferences.
 */
package ru.yandex.searchlib.stat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.ext.WidgetElementProvider;
import ru.yandex.searchlib.widget.ext.WidgetElementProviderImpl;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetSettings;
import ru.yandex.searchlib.widget.ext.WidgetUtils;
import ru.yandex.searchlib.widget.ext.preferences.RegionPreferences;

public class WidgetStat implements ApplicationLaunchStat, InformerClickStat {

    /**
     * One minute in milliseconds (60,000); reportDayUse skips widgets installed less than this
     * long ago.
     */
    private static final long minuteMillis = TimeUnit.MINUTES.toMillis(1);
    /**
     * One day in milliseconds (86,400,000), the shortest gap between two day-use reports for the
     * same widget.
     */
    private static final long dayMillis = TimeUnit.DAYS.toMillis(1);

    @NonNull
    private final MetricaLogger metricaLogger;

    @NonNull
    private final WidgetFeaturesConfig featuresConfig;

    /**
     * Delegate for informer clicks, created in the constructor from the same logger, so those
     * events go through the same MetricaLogger.
     */
    private final InformerClickStatImpl informerClickStat;

    public WidgetStat(@NonNull final MetricaLogger metricaLogger,
                      @NonNull final WidgetFeaturesConfig featuresConfig) {
        this.metricaLogger = metricaLogger;
        this.featuresConfig = featuresConfig;
        informerClickStat = new InformerClickStatImpl(metricaLogger);
    }

    /**
     * Looks up the provider class of a placed widget by id. A null id returns null; callers then
     * send a null widgetProvider and pass null to the features config to choose the design.
     */
    @VisibleForTesting
    @Nullable
    public Class<? extends AppWidgetProvider> getWidgetProviderClass(@NonNull final Context context,
                                                                     @Nullable final Integer widgetId) {
        if (widgetId == null) {
            return null;
        }

        return WidgetUtils.getProviderForWidget(context, widgetId).getWidgetProviderClass();
    }

    /**
     * Simple class name used as the widgetProvider value; a null class gives null.
     */
    @Nullable
    private static String getProviderName(@Nullable final Class<? extends AppWidgetProvider> clazz) {
        if (clazz == null) {
            return null;
        }
        return clazz.getSimpleName();
    }

    /**
     * Serialises the region choice as JSON, with a null region meaning autodetect. org.json drops
     * a key put with a null value, so a null region gives {"isAutodetect":true} with no id, and
     * any other region gives isAutodetect false plus its id. On a JSONException the error is
     * logged and an empty string is returned as the value.
     */
    @VisibleForTesting
    @NonNull
    private static String regionToJson(@Nullable final Region region) {
        try {
            return new JSONObject()
                    .put("isAutodetect", region == null)
                    .put("id", region == null ? null : region.getId())
                    .toString();
        } catch (final JSONException e) {
            Log.error("[SL:WidgetStat]", "", e);
            return "";
        }
    }

    /**
     * Gets a fresh builder from the logger. Every caller here passes the number of put calls it
     * chains next, for example 3 for element, widgetProvider and widgetDesign.
     */
    @NonNull
    private ParamsBuilder createParamsBuilder(final int size) {
        return metricaLogger.newParams(size);
    }

    /**
     * Returns "roundedCorners" when the features config enables its feature for the given provider
     * class, and "default" otherwise. The class may be null when no widget id was known.
     */
    @NonNull
    private String getWidgetDesign(@Nullable final Class<? extends AppWidgetProvider> providerClass) {
        if (featuresConfig.isFeatureEnabled(providerClass)) {
            return "roundedCorners";
        } else {
            return "default";
        }
    }

    /**
     * Sends one event whose rows value has one entry per row from 0 to rowCount-1, joined by
     * commas. A row with exactly one element that the element provider recognises is reported by
     * that element's name, with its side prefix stripped and lower-cased. Any other row, whether
     * empty or holding several elements, becomes "informers". For example, a first row with one
     * known element and a second row with three elements gives "<name>,informers". A rowCount of
     * zero sends an empty rows string.
     */
    public void reportRowsChanged(@NonNull final Context context,
                                  @NonNull final WidgetSettings widgetSettings,
                                  final int rowCount,
                                  @NonNull final Class<? extends AppWidgetProvider> widgetProviderClass) {
        final List<String> rows = new ArrayList<>(rowCount);


        // Used only to check whether a single element name is known; it is built with an empty map
        // and the informer providers from SearchLibInternalCommon.
        final WidgetElementProvider elementProvider = new WidgetElementProviderImpl(
                context,
                Collections.emptyMap(),
                SearchLibInternalCommon.getInformersProviders()
        );

        for (int i = 0; i < rowCount; i++) {
            final List<String> elementNames = widgetSettings.getLines(context, i);

            // getElement returning null means the name is not a known element, so the row falls
            // back to "informers".
            if (elementNames.size() == 1 && elementProvider.getElement(elementNames.get(0)) != null) {
                rows.add(WidgetUtils.stripSidePrefix(elementNames.get(0)).toLowerCase());
            } else {
                rows.add("informers");
            }
        }

        metricaLogger.sendEvent(
                "searchlib_widget_rows_changed",
                createParamsBuilder(3)
                        .put("rows", TextUtils.join(",", rows))
                        .put("widgetProvider", getProviderName(widgetProviderClass))
                        .put("widgetDesign", getWidgetDesign(widgetProviderClass))
        );
    }

    /**
     * Sends the element names stored at line index rowCount, joined by commas in stored order, as
     * the informers value.
     */
    public void reportInformersChanged(@NonNull final Context context,
                                       @NonNull final WidgetSettings widgetSettings,
                                       final int rowCount,
                                       @NonNull final Class<? extends AppWidgetProvider> widgetProviderClass) {
        final List<String> informers = widgetSettings.getLines(context, rowCount);

        metricaLogger.sendEvent(
                "searchlib_widget_informers_changed",
                createParamsBuilder(3)
                        .put("informers", TextUtils.join(",", informers))
                        .put("widgetProvider", getProviderName(widgetProviderClass))
                        .put("widgetDesign", getWidgetDesign(widgetProviderClass))
        );
    }

    /**
     * Sends only the event name; the builder is created with size 0 because nothing is put.
     */
    public void reportPreviewExpandButtonClicked() {
        metricaLogger.sendEvent(
                "searchlib_widget_preview_expand_button_clicked",
                createParamsBuilder(0)
        );
    }

    public void reportPreviewExpandButtonShown() {
        metricaLogger.sendEvent(
                "searchlib_widget_preview_expand_button_shown",
                createParamsBuilder(0)
        );
    }

    /**
     * Sends a separate settings-changed event for each recognised name in prefNames, in list
     * order, so a repeated name is reported twice. Each value is read from storage at call time:
     * transparency as a decimal integer string, region as regionToJson output, and the other three
     * as "true" or "false". Unknown names send nothing and are logged at debug level only when
     * logging is enabled.
     */
    public void reportSettingsChanged(@NonNull final Context context,
                                      @NonNull final WidgetSettings widgetSettings,
                                      @NonNull final List<String> prefNames,
                                      @NonNull final Class<? extends AppWidgetProvider> widgetProviderClass) {
        for (String prefName : prefNames) {
            final String statUrlSuffix;
            final String prefValue;
            switch(prefName) {
                case "TRANSPARENCY":
                    statUrlSuffix = "transparency";
                    prefValue = Integer.toString(widgetSettings.getTransparency(context));
                    break;
                case "REGION":
                    statUrlSuffix = "region";
                    prefValue = regionToJson(RegionPreferences.getRegion(context));
                    break;
                case "SEARCHLINE":
                    statUrlSuffix = "searchline";
                    prefValue = Boolean.toString(widgetSettings.isSearchLineEnabled(context));
                    break;
                case "PERSONAL_COLLECTIONS":
                    statUrlSuffix = "personal_collections";
                    prefValue = Boolean.toString(widgetSettings.isEnabled(context));
                    break;
                case "TREND":
                    statUrlSuffix = "trend";
                    prefValue = Boolean.toString(widgetSettings.isTrendEnabled(context));
                    break;
                default:
                    statUrlSuffix = null;
                    prefValue = null;
                    break;
            }
            // Only the default branch leaves statUrlSuffix null, so this check alone separates
            // unknown names.
            if (statUrlSuffix == null) {
                if (Log.isEnabled()) {
                    Log.debug("[SL:WidgetStat]", "Unknown changed pref: " + prefName);
                }
            } else {
                metricaLogger.sendEvent(
                        "searchlib_widget_settings_changed",
                        createParamsBuilder(4)
                                .put("changed", statUrlSuffix)
                                .put("value", prefValue)
                                .put("widgetProvider", getProviderName(widgetProviderClass))
                                .put("widgetDesign", getWidgetDesign(widgetProviderClass))
                );
            }
        }
    }

    /**
     * size is sent as weightX, "x", weightY, so 2 and 3 give "2x3"; rows is sent as a number.
     */
    public void reportSizeChanged(@IntRange(from = 1) final int rowsCount,
                                  final int weightX,
                                  final int weightY,
                                  @NonNull final Class<? extends AppWidgetProvider> widgetProviderClass) {
        metricaLogger.sendEvent(
                "searchlib_widget_size_changed",
                createParamsBuilder(4)
                        .put("rows", rowsCount)
                        .put("size", weightX + "x" + weightY)
                        .put("widgetProvider", getProviderName(widgetProviderClass))
                        .put("widgetDesign", getWidgetDesign(widgetProviderClass))
        );
    }

    @Override
    public void reportClick(@NonNull final String informer,
                            @NonNull final String target) {
        informerClickStat.reportClick(informer, target);
    }

    /**
     * Same as reportClickedWithParams with no extra parameters.
     */
    public void reportClicked(@NonNull final Context context,
                              @NonNull final String element,
                              @Nullable final Integer widgetId) {
        reportClickedWithParams(context, element, widgetId, null);
    }

    /**
     * Puts element, widgetProvider and widgetDesign first, then merges any extra params with
     * putAll before sending. A null widgetId leaves the provider unknown, so widgetProvider is
     * null and the design is chosen for a null class.
     */
    public void reportClickedWithParams(@NonNull final Context context,
                              @NonNull final String element,
                              @Nullable final Integer widgetId,
                              @Nullable final ParamsBuilder params) {
        final Class<? extends AppWidgetProvider> widgetProviderClass = getWidgetProviderClass(context, widgetId);
        final ParamsBuilder paramsBuilder = createParamsBuilder(3)
                .put("element", element)
                .put("widgetProvider", getProviderName(widgetProviderClass))
                .put("widgetDesign", getWidgetDesign(widgetProviderClass));

        if (params != null) {
            paramsBuilder.putAll(params);
        }

        metricaLogger.sendEvent(
                "searchlib_widget_clicked",
                paramsBuilder
        );
    }

    /**
     * Sends at most one day-use event per widget per day. For example, after a report at time T, a
     * call at T+23h returns early, and a call at T+24h sends the event if the widget was installed
     * at least a minute earlier. INVALID_APPWIDGET_ID is ignored.
     */
    public void reportDayUse(@NonNull final Context context,
                             final int widgetId,
                             @Nullable final String searchlibUuid,
                             @NonNull final TrendSettings trendSettings,
                             @NonNull final Class<? extends AppWidgetProvider> widgetProviderClass,
                             final int rowsCount,
                             final boolean isSearchLine) {
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }

        final long lastStatTime = WidgetPreferences.getLastDayuseReportTime(context, widgetId);
        // A stored time of -1 means no report has been made yet, so the one-day check is skipped.
        if (lastStatTime != -1 && lastStatTime + dayMillis > System.currentTimeMillis()) {
            return;
        }

        final long createTime = WidgetPreferences.getInstallTime(context, widgetId);
        // Widgets placed less than a minute ago are not reported. The last-report time is left
        // untouched, so a later call tries again.
        if (createTime + minuteMillis > System.currentTimeMillis()) {
            return;
        }

        // The time is stored before the event is built and sent, so a failure after this point
        // still suppresses another report for a day.
        WidgetPreferences.setLastDayuseReportTime(context, widgetId, System.currentTimeMillis());

        final long dayuse = StatHelper.calculateDayUse(
                createTime,
                System.currentTimeMillis());

        final String bucket = DeviceUtils.getAppStandbyBucketName(context);

        // Ten possible parameters. searchlib_uuid is added only when it is non-null, informers is
        // the widget's enabled elements joined by commas, and device_settings comes from
        // DeviceUtils.
        final ParamsBuilder builder = createParamsBuilder(10)
                .put("dayuse", dayuse)
                .put("informers", TextUtils.join(",", WidgetPreferences.getEnabledElements(context, widgetId)))
                .put("trend", trendSettings.isTrendEnabled())
                .put("bucket", bucket)
                .put("widgetProvider", getProviderName(widgetProviderClass))
                .put("linesCount", rowsCount)
                .putIf("searchlib_uuid", searchlibUuid, searchlibUuid != null)
                .put("searchLine", isSearchLine)
                .put("widgetDesign", getWidgetDesign(widgetProviderClass))
                .put("device_settings", DeviceUtils.getDeviceInfoJson(context));
        metricaLogger.sendEvent("searchlib_widget_dayuse", builder);
    }

    public void reportEnabled(final boolean enabled,
                              @NonNull final Class<? extends AppWidgetProvider> widgetProviderClass) {
        metricaLogger.sendEvent(
                "searchlib_widget_enable",
                createParamsBuilder(3)
                        .put("enable", enabled)
                        .put("widgetProvider", getProviderName(widgetProviderClass))
                        .put("widgetDesign", getWidgetDesign(widgetProviderClass))
        );
    }

    /**
     * Reports the open with the fixed first value "widget" in place of screen; the other four
     * arguments pass through unchanged.
     */
    @Override
    public void reportLaunch(@NonNull final String screen,
                             @NonNull final String referrer,
                             @NonNull final String url,
                             @NonNull final String type,
                             @Nullable final String openArgs) {
        metricaLogger.reportApplicationOpen("widget", referrer, url, type, openArgs);
    }
}
