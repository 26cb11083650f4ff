/*
 * Turns searchlib widget deep links into launches. handle sets the widget clid entry point, finds
 * the widget's provider class from the widgetId parameter to get a widget type, and switches on
 * the first path segment. For the informer action, handleInformer switches again on the second
 * segment and falls back to handlers registered by name. Most launches build a
 * DefaultLaunchStrategy whose listener reports to WidgetStat, optionally wrapped to carry the
 * widget type. Clicks are logged to WidgetStat and InformerClickStatImpl before each launch.
 */
package ru.yandex.searchlib.deeplinking;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.compat.AlarmCompat;
import ru.yandex.searchlib.preferences.search.SearchAvailability;
import ru.yandex.searchlib.search.SearchSettings;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.stat.ApplicationLaunchStat;
import ru.yandex.searchlib.stat.InformerClickStatImpl;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.ParamsBuilder;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Uris;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.WidgetType;
import ru.yandex.searchlib.widget.ext.WidgetUtils;
import ru.yandex.searchlib.widget.ext.preferences.informerlines.WidgetConfigurationActivity;
import ru.yandex.searchlib.widget.ext.preferences.search.WidgetSearchPreferences;

/**
 * Handles deeplinks selected by user on the widget
 */
public class WidgetDeepLinkHandler implements DeepLinkHandler, InformerDeepLinkHandlerManager {

    private static final String TAG = "WidgetDeepLinkHandler";

    /**
     * Keyed by informer name, and registering the same name again replaces the earlier handler.
     * handleInformer checks its built-in names before this map, so a handler registered under a
     * name such as "weather" is never reached.
     */
    @NonNull
    private final Map<String, InformerDeepLinkHandler> informerHandlers = new ArrayMap<>();

    @Override
    public void registerInformerHandler(@NonNull final String informerName,
                                        @NonNull final InformerDeepLinkHandler handler) {
        informerHandlers.put(informerName, handler);
    }

    @NonNull
    private final SearchUi searchUi;

    @NonNull
    private final WidgetStat stat;

    @NonNull
    private final InformerClickStatImpl informerClickStat;

    @NonNull
    private final ClidManager clidManager;

    @NonNull
    private final WidgetInfoProvider widgetInfoProvider;

    /**
     * Shared entry point used for every clid lookup here and by
     * WidgetInformersLaunchStrategyBuilder.
     */
    public static final AppEntryPoint ENTRY_POINT = AppEntryPoint.forWidget(WidgetUtils.WIDGET_EXT_CLASS_NAME, 0);

    /**
     * A non-null bundle is changed in place and returned. Otherwise a new bundle is created. The
     * initiator is always set to "widget", and the widget type is stored even when it is null.
     */
    @NonNull
    private static Bundle withWidgetType(@Nullable final Bundle params,
                                         @Nullable final String widgetType) {
        final Bundle result;
        if (params == null) {
            result = new Bundle(1);
        } else {
            result = params;
        }
        result.putString("initiator", "widget");
        result.putString("searchlib_widget_type", widgetType);
        return result;
    }

    public WidgetDeepLinkHandler(@NonNull final SearchUi searchAppUi,
                                 @NonNull final MetricaLogger metricaLogger,
                                 @NonNull final ClidManager clidManager,
                                 @NonNull final WidgetInfoProvider widgetInfoProvider,
                                 @NonNull final WidgetFeaturesConfig config) {
        this.searchUi = searchAppUi;
        this.stat = new WidgetStat(metricaLogger, config);
        this.informerClickStat = new InformerClickStatImpl(metricaLogger);
        this.clidManager = clidManager;
        this.widgetInfoProvider = widgetInfoProvider;
    }

    /**
     * Get CLID for {@link #ENTRY_POINT}
     * @return CLID or {@code null} if interrupted
     */
    @Nullable
    private String getClid() {
        // An interrupted lookup gives a null clid, and the launch goes ahead without one.
        try {
            return clidManager.getClidForEntryPoint(ENTRY_POINT);
        } catch (InterruptedException e) {
            return null;
        }
    }

    @NonNull
    private static LaunchStrategy wrapWithWidgetType(@NonNull final LaunchStrategy strategy,
                                                     @Nullable final String widgetType) {
        // A null widget type leaves the strategy unwrapped, so no type is passed along.
        return widgetType != null
                ? LaunchStrategies.WidgetTypeLaunchStrategyWrapper.wrap(strategy, widgetType)
                : strategy;
    }

    private void logClick(@NonNull final Context context,
                          @NonNull final Uri uri,
                          @NonNull final String name) {
        // When the widgetId parameter yields null, no click is reported to WidgetStat.
        final Integer widgetId = Uris.getIntQueryParameter(uri, "widgetId");
        if (widgetId != null) {
            getStat().reportClicked(context, name, widgetId);
        }
    }

    @Override
    public boolean handle(@NonNull final Context context,
                                  @NonNull final Uri deepLinkUri,
                                  @Nullable final Bundle settings) {
        // Returns true for the six known actions, whatever the launch then does. Returns false for
        // a URI with no path segments or an unknown first segment.
        boolean result = false;
        final List<String> pathSegments = deepLinkUri.getPathSegments();
        if (pathSegments != null && !pathSegments.isEmpty()) {
            final String componentAction = pathSegments.get(0);
            clidManager.setEntryPoint(ENTRY_POINT);

            final Integer widgetId = Uris.getIntQueryParameter(deepLinkUri, "widgetId");
            // A link without a widgetId gives a null provider class, and that null is passed to
            // WidgetType.getTypeId.
            final Class<? extends AppWidgetProvider> currentProvider = getWidgetProviderClass(context, widgetId);
            final String widgetType = WidgetType.getTypeId(currentProvider);

            // The caller's bundle, if given, is modified. Only the searchUi branch receives this
            // bundle; the other branches get the widget type directly.
            final Bundle params = settings != null
                    ? settings
                    : new Bundle();
            params.putString("searchlib_widget_type", widgetType);
            switch (componentAction) {
                case "homepage":
                    launchLogo(context, deepLinkUri, widgetType);

                    result = true;
                    break;
                case "informer":
                    // A view of the remaining segments. Example: /informer/weather gives
                    // ["weather"].
                    final List<String> informerPathSegments = pathSegments.subList(1, pathSegments.size());
                    handleInformer(context, informerPathSegments, deepLinkUri, widgetType);

                    result = true;
                    break;
                case "settings":
                    launchSettings(context, deepLinkUri);

                    result = true;
                    break;
                case "searchUi": {
                    launchSearchUi(context, deepLinkUri, params, false);
                    result = true;
                }
                break;
                case "voiceUi": {
                    launchVoice(context, deepLinkUri, widgetType);
                    result = true;
                }
                break;
                case "imageSearchUi": {
                    launchCamera(context, deepLinkUri, widgetType);
                    result = true;
                }
                break;
                default:
                    Log.logError(TAG, "Unable to handle uri " + deepLinkUri.toString());
            }
        }
        return result;
    }

    /**
     * Protected so subclasses can change how traffic opens. The trafficUrl parameter may be null
     * and is passed on as it is.
     */
    protected void addTrafficStep(@NonNull final Context context,
                                  @NonNull final LaunchStrategy launchStrategy,
                                  @NonNull final Uri uri) {
        final String trafficUrl = uri.getQueryParameter("trafficUrl");
        widgetInfoProvider.openUrlLegacy(context, launchStrategy, trafficUrl);
    }

    protected void addWeatherStep(@NonNull final Context context,
                                  @NonNull final LaunchStrategy launchStrategy,
                                  @NonNull final Uri uri) {
        // Either parameter may be missing and is then passed on as null.
        final String basePath = uri.getQueryParameter("weatherUrl");
        final String regionId = uri.getQueryParameter("regionId");

        final Class<? extends AppWidgetProvider> currentProvider = getWidgetProviderClass(context, Uris.getIntQueryParameter(uri, "widgetId"));
        // The highlight flag comes from the notification config through isFeatureEnabled, and it
        // only shows up in the URL for the weather widget.
        final WeatherUrlDecorator decorator = WeatherUrlDecorator.forWidget(context, currentProvider, isFeatureEnabled());

        final String url = decorator.buildInformerUri(basePath).toString();
        widgetInfoProvider.launchSearchLegacy(context, launchStrategy, url, regionId);
    }

    @NonNull
    protected Intent configurationIntent(@NonNull final Context context,
                                         final int widgetId) {
        // launchSettings adds FLAG_ACTIVITY_NEW_TASK to this intent because the context may not be
        // an Activity.
        return new Intent(context, WidgetConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    }

    @Nullable
    Class<? extends AppWidgetProvider> getWidgetProviderClass(@NonNull final Context context,
                                                              @Nullable final Integer widgetId) {
        Class<? extends AppWidgetProvider> result = null;
        // A null widgetId gives a null class. Both handle and addWeatherStep do this lookup on
        // their own.
        if (widgetId != null) {
            result = WidgetUtils.getProviderForWidget(context, widgetId).getWidgetProviderClass();
        }

        return result;
    }

    @VisibleForTesting
    WidgetStat getStat() {
        return stat;
    }

    void handleInformer(@NonNull final Context context,
                        @NonNull final List<String> pathSegments,
                        @NonNull final Uri uri,
                        @Nullable final String widgetType) {
        // A bare /informer link launches nothing, although handle still returns true for it.
        if (pathSegments.isEmpty()) {
            return;
        }
        final String informerName = pathSegments.get(0);

        switch (informerName) {
            case "traffic":
                recordTrafficClick(context, uri);

                final LaunchStrategy trafficLaunchStrategy = new DefaultLaunchStrategy(
                        new ApplicationLaunchListener(getStat(), "informers")
                );
                addTrafficStep(context, trafficLaunchStrategy, uri);

                wrapWithWidgetType(trafficLaunchStrategy, widgetType).launch(context);
                break;

            // All four weather informer names share one launch path. The name is passed on only to
            // pick the stat tag.
            case "weather":
            case "wFact":
            case "wHourly":
            case "wInterval":
                launchWeather(context, uri, informerName, widgetType);
                break;

            case "news":
                informerClickStat.reportClick("widget", "news");
                logClick(context, uri, "news");

                final LaunchStrategy newsLaunchStrategy = new DefaultLaunchStrategy(
                        new ApplicationLaunchListener(getStat(), "informers")
                );
                final String url = uri.getQueryParameter("newsUrl");
                widgetInfoProvider.openUrl(context, newsLaunchStrategy, url);
                wrapWithWidgetType(newsLaunchStrategy, widgetType).launch(context);
                break;

            case "battery":
                informerClickStat.reportClick("widget", "battery");
                logClick(context, uri, "battery");

                // The system battery-usage screen is added first and VendorBatteryLaunchStep
                // second. Unlike most other informers, this strategy is not wrapped with the
                // widget type.
                final Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                new DefaultLaunchStrategy(new ApplicationLaunchListener(getStat(), "informers"))
                        .addStep(new LaunchStrategies.IntentHandlerStep(intent))
                        .addStep(new VendorBatteryLaunchStep())
                        .launch(context);
                break;
            case "time":
                informerClickStat.reportClick("widget", "clock");
                logClick(context, uri, "clock");

                final Intent alarmIntent = AlarmCompat.createShowAlarmsIntent();
                new DefaultLaunchStrategy(new ApplicationLaunchListener(getStat(), "informers"))
                        .addStep(new LaunchStrategies.IntentHandlerStep(alarmIntent))
                        .launch(context);
                break;

            case "rates_usd":
            case "rates_eur":
                // The source always equals informerName, since only these two names reach this
                // branch.
                final String source = "rates_usd".equals(informerName) ? "rates_usd" : "rates_eur";
                logClick(context, uri, source);
                informerClickStat.reportClick("widget", source);

                final LaunchStrategy launchStrategy = new DefaultLaunchStrategy(
                        new ApplicationLaunchListener(getStat(), "informers"));
                final String requestUrl = uri.getQueryParameter("ratesUrl");
                widgetInfoProvider.launchSearch(context, launchStrategy, informerName, requestUrl);
                wrapWithWidgetType(launchStrategy, widgetType).launch(context);
                break;

            default:
                // An unknown name with no registered handler is silently ignored.
                final InformerDeepLinkHandler handler = informerHandlers.get(informerName);
                if (handler != null) {
                    // Registered handlers receive only a Uri, so the widget type is carried to
                    // them as a query parameter.
                    final Uri strategyUri = widgetType != null
                            ? uri.buildUpon()
                            .appendQueryParameter("searchlib_widget_type", widgetType)
                            .build()
                            : uri;
                    handler.handle(context, strategyUri);
                }
                break;
        }
    }

    void launchSettings(@NonNull final Context context,
                        @NonNull final Uri uri) {
        final Integer widgetId = Uris.getIntQueryParameter(uri, "widgetId");
        // The settings screen needs a widget id. Without one, an error is logged and nothing is
        // started.
        if (widgetId == null) {
            Log.logError(TAG, "Could't launch settings: could't get widgetId");
            return;
        }

        context.startActivity(
                configurationIntent(context, widgetId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    @VisibleForTesting
    boolean isFeatureEnabled() {
        return SearchLibInternalCommon.getNotificationConfig().isEnabled();
    }

    void launchCamera(@NonNull final Context context,
                      @NonNull final Uri deepLinkUri,
                      @Nullable final String widgetType) {
        logClick(context, deepLinkUri, "camera");
        // Camera and voice links differ only in the numeric argument given to LaunchSearchUiStep
        // and in the click name they log.
        new DefaultLaunchStrategy()
                .addStep(new LaunchStrategies.LaunchSearchUiStep(searchUi, ENTRY_POINT, getClid(),
                        2, "widget",
                        withWidgetType(null, widgetType)))
                .launch(context);
    }

    void launchSearchUi(@NonNull final Context context,
                        @NonNull final Uri deepLinkUri,
                        @Nullable final Bundle settings,
                        final boolean silent) {
        // Searching app icons needs both global search availability and the widget's own
        // preference to be on.
        final boolean allowAppIconSearch = SearchAvailability.isAvailable()
                && WidgetSearchPreferences.isSearchForApps(context);
        final SearchSettings searchSettings = new SearchSettings(
                WidgetSearchPreferences.isSaveSearchHistory(context), allowAppIconSearch);

        final Bundle params = settings != null
                ? settings
                : new Bundle();
        // The search settings are written into params, which, when called from handle, is the same
        // bundle that already holds searchlib_widget_type.
        searchSettings.saveToBundle(params);

        if (!silent) {
            final String trendQuery = Uris.getQueryParameter(deepLinkUri, "trend_query");
            final Integer widgetId = Uris.getIntQueryParameter(deepLinkUri, "widgetId");
            if (widgetId != null) {
                ParamsBuilder statParams = null;
                // Example: trend_query=weather is reported with text "trend_weather". Without a
                // trend query, the stat params stay null.
                if (trendQuery != null) {
                    statParams = new ParamsBuilder(1);
                    statParams.put("text", "trend_".concat(trendQuery));
                }

                getStat().reportClickedWithParams(context, "input", widgetId, statParams);
            }
        }

        final LaunchStrategy launchStrategy = new DefaultLaunchStrategy()
                .addStep(new LaunchStrategies.LaunchQuerySearchUiStep(deepLinkUri, searchUi, ENTRY_POINT, getClid(),
                        silent, "widget", "android-searchlib-widget", "trend-suggest", params));
        launchStrategy.launch(context);
    }

    void launchVoice(@NonNull final Context context,
                     @NonNull final Uri deepLinkUri,
                     @Nullable final String widgetType) {
        logClick(context, deepLinkUri, "voice");
        new DefaultLaunchStrategy()
                .addStep(new LaunchStrategies.LaunchSearchUiStep(searchUi, ENTRY_POINT, getClid(), 1, "widget", withWidgetType(null, widgetType)))
                .launch(context);
    }

    protected void recordTrafficClick(@NonNull final Context context,
                                      @NonNull final Uri uri) {
        informerClickStat.reportClick("widget", "traffic");
        logClick(context, uri, "traffic");
    }

    protected void recordWeatherClick(@NonNull final Context context,
                                      @NonNull final Uri uri,
                                      @NonNull final String informerName) {
        // Every case maps to the same string as the default branch, so the tag always equals
        // informerName.
        final String tag;
        switch (informerName) {
            case "wFact":
                tag = "wFact";
                break;
            case "wInterval":
                tag = "wInterval";
                break;
            case "wHourly":
                tag = "wHourly";
                break;
            default:
                tag = informerName;
        }

        informerClickStat.reportClick("widget", tag);
        logClick(context, uri, tag);
    }

    void launchLogo(@NonNull final Context context,
                    @NonNull final Uri uri,
                    @Nullable final String widgetType) {
        logClick(context, uri, "logo");
        // The homepage link opens voice search directly through searchUi instead of a launch
        // strategy, so no launch listener reports it.
        searchUi.openVoiceSearch(context, ENTRY_POINT, getClid(), withWidgetType(null, widgetType));
    }

    @VisibleForTesting
    void launchWeather(@NonNull final Context context,
                       @NonNull final Uri uri,
                       @NonNull final String informerName,
                       @Nullable final String widgetType) {
        recordWeatherClick(context, uri, informerName);

        final LaunchStrategy launchStrategy = new DefaultLaunchStrategy(
                new ApplicationLaunchListener(getStat(), "informers"));
        addWeatherStep(context, launchStrategy, uri);

        wrapWithWidgetType(launchStrategy, widgetType).launch(context);
    }

    /**
     * Fixes the source as "widget" and "main" for every informer launch. Only the category differs
     * between launches.
     */
    static class ApplicationLaunchListener extends LaunchStrategies.ApplicationLaunchListener {

        ApplicationLaunchListener(@NonNull final ApplicationLaunchStat stat,
                                  @NonNull final String category) {
            super(stat, "widget", category, "main", null);
        }

    }

}
