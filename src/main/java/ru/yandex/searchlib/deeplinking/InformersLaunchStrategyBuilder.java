/*
 * Fills a LaunchStrategy with ordered launch steps for each widget informer: routes, traffic,
 * exchange rates, weather and news. Each method adds steps from most specific to most general,
 * typically an in-house app or search-app step, then a step pinned to the listed browser packages,
 * then a generic VIEW intent any handler may take. When the informer URL is missing, default web
 * URLs come from string resources, and every search-app step carries the clid obtained for the
 * widget entry point.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformerUrlUtil;
import ru.yandex.searchlib.widget.ext.R;

public class InformersLaunchStrategyBuilder {

    @Nullable
    private static String getUuid() {
        try {
            return SearchLibInternalCommon.getClidProvider().getClid(WidgetDeepLinkHandler.ENTRY_POINT);
        } catch (final InterruptedException e) {
            return null;
        }
    }

    static void addRouteStrategy(@NonNull final Context context,
                                 @NonNull final LaunchStrategy launchStrategy,
                                 @NonNull final Uri deepLinkUri) {
        // Missing parameters stay null and are passed on as they are to both route app steps and
        // to the web route URI.
        final String destinationType = deepLinkUri.getQueryParameter("destination_type");
        final String latitudeFrom = deepLinkUri.getQueryParameter("lat_from");
        final String longitudeFrom = deepLinkUri.getQueryParameter("lon_from");
        final String latitudeTo = deepLinkUri.getQueryParameter("lat_to");
        final String longitudeTo = deepLinkUri.getQueryParameter("lon_to");

        // Navigator route first, maps route second: PreferMyPackageStrategyStep launches whichever
        // resolves to this app's package, and otherwise tries the two in this order.
        final LaunchStrategies.PreferMyPackageStrategyStep myAppsStep
                = new LaunchStrategies.PreferMyPackageStrategyStep(
                    new RouteLaunchStrategies.NaviRouteLaunchStep(
                            destinationType,
                            latitudeFrom,
                            longitudeFrom,
                            latitudeTo,
                            longitudeTo
                    ),
                    new RouteLaunchStrategies.MapsRouteLaunchStep(
                            destinationType,
                            latitudeFrom,
                            longitudeFrom,
                            latitudeTo,
                            longitudeTo
                    )
        );

        // One web route URI serves both web steps below, built from the same four coordinates.
        final Uri webMapsUri = RouteLaunchStrategies.WebMapsRouteLaunchStep.buildWebRouteUri(
                latitudeFrom,
                longitudeFrom,
                latitudeTo,
                longitudeTo
        );

        // The web route is tried in a listed browser first, then in any app that handles it; both
        // steps decorate the URI with the decorator chosen for the destination type.
        launchStrategy.addStep(myAppsStep)
                .addStep(new LaunchStrategies.YaBroStrategyStep(
                        webMapsUri,
                        RouteLaunchStrategies.getDecorator(destinationType)
                ))
                .addStep(new LaunchStrategies.UriHandlerStrategyStep(
                        webMapsUri,
                        RouteLaunchStrategies.getDecorator(destinationType)
                ));
    }

    public static void addTrafficStrategy(@NonNull final Context context,
                                          @NonNull final LaunchStrategy launchStrategy,
                                          @Nullable final String trafficUri) {
        String latitude = null;
        String longitude = null;
        // A missing or empty traffic URI or ll value leaves both coordinates null, and the traffic
        // steps then add no point.
        if (!TextUtils.isEmpty(trafficUri)) {
            final String ll = Uri.parse(trafficUri).getQueryParameter("ll");
            if (!TextUtils.isEmpty(ll)) {
                // ll is split as first,second: for example ll=55.75,37.61 gives latitude 55.75 and
                // longitude 37.61; a single part leaves both null and parts after the second are
                // ignored.
                final String[] llParts = ll.split(",");
                if (llParts.length > 1) {
                    latitude = llParts[0];
                    longitude = llParts[1];
                }
            }
        }

        // The maps traffic step and the navigator traffic step compete: one resolving to this
        // app's package wins, otherwise they are tried in this order.
        launchStrategy.addStep(new LaunchStrategies.PreferMyPackageStrategyStep(
                new WidgetDeepLinkHandler.TrafficLaunchStep(
                        Uri.parse("yandexmaps://maps.yandex.ru/"),
                        latitude,
                        longitude
                ),
                new WidgetDeepLinkHandler.NaviTrafficLaunchStep(
                        Uri.parse("yandexnavi://show_point_on_map"),
                        latitude,
                        longitude
                )
        ));

        // resolveUrl falls back to the default traffic URL resource; when it yields null no web
        // steps are added, and when present both web steps use UtmUrlDecorator.
        final Uri launchUri = InformerUrlUtil.resolveUrl(trafficUri,
                context.getString(R.string.searchlib_widget_traffic_default_url));
        if (launchUri != null) {
            launchStrategy
                    .addStep(new LaunchStrategies.YaBroStrategyStep(launchUri, UtmUrlDecorator.INSTANCE))
                    .addStep(new LaunchStrategies.UriHandlerStrategyStep(
                            launchUri,
                            UtmUrlDecorator.INSTANCE
                    ));
        }
    }

    public static void addRatesStrategy(@NonNull final Context context,
                                        @NonNull final LaunchStrategy launchStrategy,
                                        @Nullable final String currency,
                                        @Nullable final String ratesUrl) {
        // The search-app step pointed at the stocks informer goes first, ahead of both web steps.
        addOpenSearchappStrategy(launchStrategy, InformerUrlUtil.buildInformerUri("stocks"));

        // Only the exact string eur picks the euro default; null or any other currency falls back
        // to the dollar default URL.
        final Uri launchUri = InformerUrlUtil.resolveUrl(ratesUrl,
                context.getString("eur".equals(currency)
                ? R.string.searchlib_widget_rates_eur_default_url
                        : R.string.searchlib_widget_rates_usd_default_url));

        if (launchUri != null) {
            launchStrategy
                .addStep(new LaunchStrategies.YaBroStrategyStep(launchUri))
                .addStep(new LaunchStrategies.UriHandlerStrategyStep(launchUri));
        }
    }

    public static void addOpenSearchappStrategy(@NonNull final LaunchStrategy launchStrategy,
                                               @NonNull final Uri launchUri) {
        // getUuid runs each time a step is built, so the clid is fetched anew for every strategy.
        launchStrategy.addStep(new LaunchStrategies.OpenSearchappUriStrategyStep(
                launchUri,
                WidgetDeepLinkHandler.ENTRY_POINT,
                getUuid()
        ));
    }

    public static void addWeatherStrategy(@NonNull final Context context,
                                          @NonNull final LaunchStrategy launchStrategy,
                                          @Nullable final String weatherUrl) {
        // The search-app step for the weather informer comes first, before the browser,
        // weather-app and generic steps.
        addOpenSearchappStrategy(launchStrategy, InformerUrlUtil.buildInformerUri("weather/weather"));

        final Uri launchUri = InformerUrlUtil.resolveUrl(weatherUrl,
                context.getString(R.string.searchlib_widget_weather_default_url));

        if (launchUri != null) {
            launchStrategy.addStep(new LaunchStrategies.YaBroStrategyStep(launchUri));
        }

        // regionId is taken only from the given weatherUrl, not from the resolved launchUri; a
        // weatherUrl with regionId=213 gives the weather-app scheme followed by 213, and without
        // the parameter the bare scheme is used.
        String regionId = null;
        if (weatherUrl != null) {
            regionId = Uri.parse(weatherUrl).getQueryParameter("regionId");
        }

        final Uri weatherAppUri = Uri.parse("yandexweather://" + ((regionId == null) ? "" : regionId));

        // The weather-app step sits between the browser step and the generic web step, so an app
        // handling that scheme is tried before any other handler of the web URL.
        launchStrategy.addStep(new LaunchStrategies.UriHandlerStrategyStep(weatherAppUri));
        if (launchUri != null) {
            launchStrategy.addStep(new LaunchStrategies.UriHandlerStrategyStep(launchUri));
        }
    }

    public static void addNewsStrategy(@NonNull final Context context,
                                       @NonNull final LaunchStrategy launchStrategy,
                                       @Nullable final String newsUrl) {
        addOpenSearchappStrategy(launchStrategy, InformerUrlUtil.buildInformerUri("topnews"));

        // Only null selects the default news URL; an empty newsUrl is parsed as given.
        final Uri launchUri = Uri.parse(
                newsUrl == null
                        ? context.getString(R.string.searchlib_widget_news_default_url)
                        : newsUrl);

        // Uri.parse on a non-null string does not return null, so unlike the other informers both
        // web steps are always added here.
        launchStrategy
                .addStep(new LaunchStrategies.YaBroStrategyStep(launchUri))
                .addStep(new LaunchStrategies.UriHandlerStrategyStep(launchUri));
    }
}
