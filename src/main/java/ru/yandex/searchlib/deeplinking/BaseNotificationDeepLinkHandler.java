/*
 * Routes bar deep links by their first path segment. Search, content and any unknown segment start
 * a search; settings and homepage go to subclass hooks; informer opens the traffic, weather or
 * rates target; voice starts voice search. Each branch picks a click-source label, and after the
 * branch runs the listener is told and the label is reported with the link's style. Launches are
 * built as DefaultLaunchStrategy step chains that use the BAR entry point and the clid the
 * ClidManager gives for it. Subclasses supply the homepage, settings, pre-launch and plain search
 * behaviour.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.stat.ApplicationLaunchStat;
import ru.yandex.searchlib.stat.BarApplicationLaunchStat;
import ru.yandex.searchlib.stat.InformerClickStat;
import ru.yandex.searchlib.stat.InformerClickStatImpl;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Uris;

public abstract class BaseNotificationDeepLinkHandler implements DeepLinkHandler {

    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final HandlerListener listener;
    @NonNull
    private final BarApplicationLaunchStat barLaunchStat;
    @NonNull
    private final InformerClickStatImpl informerClickStat;
    @NonNull
    protected final MetricaLogger metricaLogger;
    @NonNull
    protected final InformersSettings informersSettings;

    @NonNull
    private final MainInformersLaunchStrategyBuilder strategyBuilder;

    @NonNull
    private final NotificationConfig notificationConfig;

    /* package */ BaseNotificationDeepLinkHandler(@NonNull ClidManager clidManager,
                                                  @NonNull MetricaLogger metricaLogger,
                                                  @NonNull InformersSettings informersSettings,
                                                  @NonNull MainInformersLaunchStrategyBuilder strategyBuilder,
                                                  @NonNull NotificationConfig notificationConfig,
                                                  @NonNull HandlerListener listener) {
        this.clidManager = clidManager;
        this.metricaLogger = metricaLogger;
        this.strategyBuilder = strategyBuilder;
        // Both statistics helpers are built here over the same MetricaLogger that is also kept for
        // direct event reports.
        this.informerClickStat = new InformerClickStatImpl(metricaLogger);
        this.barLaunchStat = new BarApplicationLaunchStat(metricaLogger);
        this.informersSettings = informersSettings;
        this.notificationConfig = notificationConfig;
        this.listener = listener;
    }

    /**
     * Returns false only when the link has no path segment. Every other link, including one with
     * an unknown first segment, is handled and returns true.
     */
    @Override
    public boolean handle(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle launchBundle) {
        List<String> pathSegments = uri.getPathSegments();
        String pathSegment = null;
        if (pathSegments != null && !pathSegments.isEmpty()) {
            pathSegment = pathSegments.get(0);
        }

        if (pathSegment == null) {
            return false;
        }

        @NonNull
        String clickSource = "unknown";

        // The label starts as unknown and stays so for the default branch, which still runs a
        // plain search.
        switch (pathSegment) {
            case "search":
                clickSource = "search_button";
                handleSearch(context, uri, launchBundle);
                break;

            case "content":
                clickSource = "search";
                handleSearch(context, uri, launchBundle);
                break;

            case "settings":
                clickSource = "settings";
                handleSettings(context);
                break;

            case "informer":
                // The segments after informer name the target. /informer/rates_usd gives the label
                // rates_usd_informer, reports a bar click for rates_usd and launches the rates
                // steps. /informer alone leaves the label unknown, reports no click and launches
                // nothing.
                List<String> path = pathSegments.subList(1, pathSegments.size());
                if (!path.isEmpty()) {
                    switch (path.get(0)) {
                        case "traffic":
                            clickSource = "traffic_informer";
                            break;
                        case "rates_eur":
                            clickSource = "rates_eur_informer";
                            break;
                        case "rates_usd":
                            clickSource = "rates_usd_informer";
                            break;
                        case "weather":
                            clickSource = "weather_informer";
                            break;
                        default:
                            clickSource = "unknown";
                            break;
                    }
                }

                if (!path.isEmpty()) {
                    String informerName = path.get(0);
                    getInformerClickStat().reportClick("bar", informerName);
                }
                launchInformer(context, path, uri, launchBundle);
                break;

            case "homepage":
                clickSource = "logo";
                handleHomepage(context, uri, launchBundle);
                break;

            case "voice":
                clickSource = "voice";
                // Voice links are logged as a bar click before the launch; the settings and
                // homepage branches log no bar click.
                logSearchEvent(uri, launchBundle);
                launchVoiceSearch(context, uri, launchBundle);
                break;

            default:
                handleSearch(context, uri, launchBundle);
                break;
        }

        // Runs after any branch, so the listener and the element-click report see every handled
        // link, with the label chosen above.
        listener.onDeepLinkHandled(pathSegments, uri);
        metricaLogger.reportBarElementClicked(clickSource, getStyle(uri));
        return true;
    }

    /**
     * Reports the trend query together with whether the link counts as a search request or a voice
     * request. The bundle is not read.
     */
    private void logSearchEvent(@NonNull Uri uri, @SuppressWarnings("unused") @Nullable Bundle bundle) {
        metricaLogger.reportBarClicked(informersSettings, Uris.getQueryParameter(uri, "trend_query"), isSearchRequest(uri), isVoiceRequest(uri), getStyle(uri));
    }

    /**
     * Each strategy made here reports launches through barLaunchStat under the given section.
     * Subclasses may override this to change how launches are tracked.
     */
    @NonNull
    protected LaunchStrategy createLaunchStrategy(@NonNull String section) {
        return new DefaultLaunchStrategy(new ApplicationLaunchListener(barLaunchStat, section));
    }

    protected abstract void handleHomepage(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle bundle);

    protected abstract void handleSettings(@NonNull Context context);

    private void handleWithoutForce(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle bundle) {
        handleLaunch(context, uri, bundle, false);
    }

    /**
     * A link is launched silently when force is set or when it is a search request; only then is
     * onBeforeLaunch called, followed by the query search. Otherwise launchSearch gets the link.
     * Both paths use the BAR entry point, and the clid may be null.
     */
    protected void handleLaunch(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle bundle, boolean force) {
        AppEntryPoint appEntryPoint = AppEntryPoint.BAR;
        boolean silent = force || isSearchRequest(uri);
        if (silent) {
            onBeforeLaunch();
            launchQuerySearch(context, uri, appEntryPoint, getClid(appEntryPoint), bundle);
        } else {
            launchSearch(context, uri, appEntryPoint, getClid(appEntryPoint), bundle);
        }
    }

    protected abstract void onBeforeLaunch();

    protected abstract void launchSearch(@NonNull Context context, @NonNull Uri uri,
                                         @NonNull AppEntryPoint appEntryPoint, @Nullable String clid,
                                         @Nullable Bundle bundle);

    /**
     * Builds its strategy without a launch listener, so no ApplicationLaunchListener is attached
     * here as it is for informer launches. The uri and bundle are not read.
     */
    protected void launchVoiceSearch(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle bundle) {
        AppEntryPoint appEntryPoint = AppEntryPoint.BAR;
        new DefaultLaunchStrategy()
                .addStep(new LaunchStrategies.LaunchSearchUiStep(getSearchUi(),
                        appEntryPoint, getClid(appEntryPoint), 1, "bar"))
                .launch(context);
    }

    /**
     * True only with a non-empty trend_query plus either source=search_button or trend search
     * enabled in the config. So trend_query=x&source=search_button is a search request whatever
     * the config, and a link without trend_query never is.
     */
    private boolean isSearchRequest(@NonNull Uri uri) {
        return !TextUtils.isEmpty(Uris.getQueryParameter(uri, "trend_query")) &&
                ("search_button".equals(Uris.getQueryParameter(uri, "source"))
                        || notificationConfig.isTrendSearchEnabled());
    }

    /**
     * Compares the first path segment, as Uris returns it, with voice.
     */
    private static boolean isVoiceRequest(@NonNull Uri uri) {
        return "voice".equals(Uris.getFirstPathSegment(uri));
    }

    @NonNull
    @VisibleForTesting
    String getStyle(@NonNull Uri uri) {
        // The link's own style parameter wins. Without it the style comes from the global
        // notification config, not from the injected one.
        String style = uri.getQueryParameter("style");
        return style != null ? style : SearchLibInternalCommon.getNotificationConfig().getStyle();
    }

    @Nullable
    protected final String getClid(@NonNull AppEntryPoint appEntryPoint) {
        // An interrupted lookup yields null, and callers pass that null clid on to the launch
        // steps.
        try {
            return clidManager.getClidForEntryPoint(appEntryPoint);
        } catch (InterruptedException e) {
            //надеемся, что такого не произойдет
            return null;
        }
    }

    protected void launchQuerySearch(@NonNull Context context, @NonNull Uri uri,
                                     @NonNull AppEntryPoint appEntryPoint, @Nullable String clid,
                                     @Nullable Bundle bundle) {
        // A single query-search step carries the link and bundle along with fixed bar and
        // search-button labels.
        new DefaultLaunchStrategy()
                .addStep(new LaunchStrategies.LaunchQuerySearchUiStep(uri, getSearchUi(),
                        appEntryPoint, clid, true, "bar",
                        "android-searchlib-bar", "search-button", bundle))
                .launch(context);
    }

    private void handleSearch(@NonNull final Context context, @NonNull Uri uri, @Nullable Bundle bundle) {
        // Serves search, content and unknown first segments. The bar click is reported before the
        // launch, and force is never set, so only isSearchRequest can pick the silent query path.
        logSearchEvent(uri, bundle);
        handleWithoutForce(context, uri, bundle);
    }
    @NonNull
    @VisibleForTesting
    InformerClickStat getInformerClickStat() {
        return informerClickStat;
    }

    /**
     * Package-visible and looked up from SearchLibInternalCommon on every call.
     */
    @NonNull
    SearchUi getSearchUi() {
        return SearchLibInternalCommon.getSearchUi();
    }

    protected void launchInformer(@NonNull Context context, @NonNull List<String> parts,
                                  @NonNull Uri uri, @Nullable Bundle bundle) {
        // parts holds the segments after informer; an empty list launches nothing.
        if (parts.isEmpty()) {
            return;
        }
        // One strategy with section informers is made per call and launched by whichever branch
        // adds steps. An unknown name only logs an error, and the strategy is dropped.
        final LaunchStrategy strategy = createLaunchStrategy("informers");
        final String informerName = parts.get(0);
        switch (informerName) {
            case "traffic":
                Log.debug("[SL:BNotificationDeepLink]", "Launch informer: " + informerName);
                AppEntryPoint appEntryPoint = AppEntryPoint.BAR;
                strategyBuilder.addTrafficSteps(context, strategy, uri.getQueryParameter("trafficUrl"),
                        appEntryPoint, getClid(appEntryPoint));
                strategy.launch(context);
                break;

            case "weather":
                Log.debug("[SL:BNotificationDeepLink]", "Launch informer: " + informerName);
                // The weatherUrl parameter goes through the bar's WeatherUrlDecorator before it is
                // handed, with regionId, to the weather steps.
                final String weatherUrl = WeatherUrlDecorator.forBar(context)
                        .buildInformerUri(uri.getQueryParameter("weatherUrl")).toString();
                AppEntryPoint weatherEntryPoint = AppEntryPoint.BAR;
                strategyBuilder.addWeatherSteps(context, strategy, weatherUrl,
                        uri.getQueryParameter("regionId"), weatherEntryPoint, getClid(weatherEntryPoint));
                strategy.launch(context);
                break;

            case "rates_usd":
                // A segment after the rates name, such as x in /informer/rates_usd/x, only appears
                // in the log.
                Log.debug("[SL:BNotificationDeepLink]", "Launch informer: " + informerName +
                        ", " + (parts.size() > 1 ? parts.get(1) : ""));
                launchRates(context, uri, strategy, informerName);
                break;

            case "rates_eur":
                Log.debug("[SL:BNotificationDeepLink]", "Launch informer: " + informerName +
                        ", " + (parts.size() > 1 ? parts.get(1) : ""));
                launchRates(context, uri, strategy, informerName);
                break;

            default:
                Log.error("[SL:BNotificationDeepLink]", "Unknown informer: " + informerName);
                break;
        }
    }

    private void launchRates(@NonNull Context context, @NonNull Uri uri, @NonNull LaunchStrategy strategy,
                             @NonNull String informerName) {
        AppEntryPoint appEntryPoint = AppEntryPoint.BAR;
        // The informer name, rates_usd or rates_eur, goes to addStocksSteps together with the
        // ratesUrl parameter.
        strategyBuilder.addStocksSteps(context, strategy, informerName, uri.getQueryParameter("ratesUrl"),
                appEntryPoint, getClid(appEntryPoint));
        strategy.launch(context);
    }

    /**
     * Fixes the bar and main labels, so only the section varies between launches.
     */
    static final class ApplicationLaunchListener extends LaunchStrategies.ApplicationLaunchListener {
        ApplicationLaunchListener(@NonNull ApplicationLaunchStat stat, @NonNull String section) {
            super(stat, "bar",
                    section, "main", null);
        }
    }

    /**
     * Called once after each handled link with its full path segments. EmptyListener ignores the
     * call.
     */
    public interface HandlerListener {
        void onDeepLinkHandled(@Nullable List<String> pathSegments, @NonNull Uri uri);

        final class EmptyListener implements HandlerListener {
            @Override
            public final void onDeepLinkHandled(@Nullable List<String> pathSegments, @NonNull Uri uri) {
            }
        }
    }
}
