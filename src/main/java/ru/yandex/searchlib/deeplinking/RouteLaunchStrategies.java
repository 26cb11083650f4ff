/*
 * Builds route URIs for a maps app, a navigator app and a web map from optional start and end
 * coordinate strings, and picks a UTM decorator from a route tag. Coordinates only count in
 * latitude/longitude pairs: a pair is used when both strings are non-empty, otherwise it is left
 * out. MapsRouteLaunchStep and NaviRouteLaunchStep hand their URI and decorator to
 * UriHandlerStrategyStep, the navi step combining the UTM decorator with NaviUriSignDecorator. The
 * four decorators are shared static instances, one per utm_medium value.
 */
package ru.yandex.searchlib.deeplinking;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;

public class RouteLaunchStrategies {

    /**
     * Created once at class initialisation, so each decorator captures utm_campaign from
     * SearchLibInternalCommon.getUtmCampaign() at that moment and keeps it.
     */
    private static final UrlDecorator bookmarkDecorator = new RouteUrlDecorator("add_bookmark");

    private static final UrlDecorator homeDecorator = new RouteUrlDecorator("home");

    private static final UrlDecorator workDecorator = new RouteUrlDecorator("work");

    private static final UrlDecorator otherDecorator = new RouteUrlDecorator("other");

    /**
     * Maps null and "unknown" to the add_bookmark medium, "home" and "work" to their own, and
     * "other" plus any unrecognised tag to other; for example "school" gets otherDecorator.
     */
    @NonNull
    static UrlDecorator getDecorator(@Nullable String tag) {
        if (tag == null) {
            return bookmarkDecorator;
        }
        switch (tag) {
            case "unknown":
                return bookmarkDecorator;
            case "home":
                return homeDecorator;
            case "work":
                return workDecorator;
            case "other":
            default:
                return otherDecorator;
        }
    }

    /**
     * True only when both strings are non-null and non-empty; ("55.7", "") gives false, so a
     * half-filled pair is dropped.
     */
    static boolean isNonEmptyPair(@Nullable String x, @Nullable String y) {
        return !(TextUtils.isEmpty(x) || TextUtils.isEmpty(y));
    }

    private static class RouteUrlDecorator extends UtmUrlDecorator {

        @NonNull
        private final Map<String, String> params = new ArrayMap<>(3);
        {
            params.put("utm_source", "android-search-widget");
            params.put("utm_campaign", String.valueOf(SearchLibInternalCommon.getUtmCampaign()));
        }

        RouteUrlDecorator(@NonNull String tag) {
            params.put("utm_medium", tag);
        }

        @NonNull
        @Override
        protected Map<String, String> getUtmParams() {
            // Returns the same map on every call, not a copy.
            return params;
        }
    }

    static class MapsRouteLaunchStep extends LaunchStrategies.UriHandlerStrategyStep {

        MapsRouteLaunchStep(@Nullable String routeToType,
                                   @Nullable String fromLatitude, @Nullable String fromLongitude,
                                   @Nullable String toLatitude, @Nullable String toLongitude
        ) {
            super(buildMapsRouteUri(fromLatitude, fromLongitude, toLatitude, toLongitude),
                    getDecorator(routeToType));
        }

        @NonNull
        private static Uri buildMapsRouteUri(@Nullable String fromLatitude, @Nullable String fromLongitude,
                                                    @Nullable String toLatitude, @Nullable String toLongitude
                                            ) {
            // Each pair is appended only when complete; with only a start pair the query holds
            // lat_from, lon_from, z and l, and no lat_to or lon_to.
            final Uri.Builder b = Uri.parse("yandexmaps://build_route_on_map").buildUpon();

            final boolean yandexNaviFromSet = isNonEmptyPair(fromLatitude, fromLongitude);
            final boolean yandexNaviToSet = isNonEmptyPair(toLatitude, toLongitude);

            if (yandexNaviFromSet) {
                b.appendQueryParameter("lat_from", fromLatitude).appendQueryParameter("lon_from", fromLongitude);
            }

            if (yandexNaviToSet) {
                b.appendQueryParameter("lat_to", toLatitude).appendQueryParameter("lon_to", toLongitude);
            }

            // Appended even when neither pair is set, unlike the navi URI, which switches to a
            // bookmarks screen in that case.
            b.appendQueryParameter("z", "14").appendQueryParameter("l", "trf");

            return b.build();
        }
    }

    static class NaviRouteLaunchStep extends LaunchStrategies.UriHandlerStrategyStep {

        NaviRouteLaunchStep(@Nullable String routeToType,
                                   @Nullable String fromLatitude, @Nullable String fromLongitude,
                                   @Nullable String toLatitude, @Nullable String toLongitude
        ) {
            super(buildNaviRouteUri(fromLatitude, fromLongitude, toLatitude, toLongitude),
                    new CombinedUrlDecorator(getDecorator(routeToType),
                            NaviUriSignDecorator.INSTANCE));
        }

        @NonNull
        private static Uri buildNaviRouteUri(@Nullable String fromLatitude, @Nullable String fromLongitude,
                                                    @Nullable String toLatitude, @Nullable String toLongitude
        ) {
            final boolean yandexNaviFromSet = isNonEmptyPair(fromLatitude, fromLongitude);
            final boolean yandexNaviToSet = isNonEmptyPair(toLatitude, toLongitude);

            // With no usable pair there is no route to build, so the bookmarks screen URI is
            // returned instead.
            if (!yandexNaviFromSet && !yandexNaviToSet) {
                return Uri.parse("yandexnavi://show_ui/bookmarks");
            }

            final Uri.Builder b = Uri.parse("yandexnavi://build_route_on_map").buildUpon();

            if (yandexNaviFromSet) {
                b.appendQueryParameter("lat_from", fromLatitude).appendQueryParameter("lon_from", fromLongitude);
            }

            if (yandexNaviToSet) {
                b.appendQueryParameter("lat_to", toLatitude).appendQueryParameter("lon_to", toLongitude);
            }
            return b.build();
        }
    }

    static class WebMapsRouteLaunchStep extends LaunchStrategies.UriHandlerStrategyStep {

        /**
         * Passes null as the target URI; buildWebRouteUri is static and not called from this
         * constructor.
         */
        protected WebMapsRouteLaunchStep()  {
            super(null);
        }

        @NonNull
        static Uri buildWebRouteUri(@Nullable String fromLatitude, @Nullable String fromLongitude,
                                           @Nullable String toLatitude, @Nullable String toLongitude
        ) {
            final boolean fromSet = isNonEmptyPair(fromLatitude, fromLongitude);
            final boolean toSet = isNonEmptyPair(toLatitude, toLongitude);

            if (!fromSet && !toSet) {
                return Uri.parse("https://yandex.ru/maps?mode=routes");
            }

            // rtext takes the form "fromLat,fromLon~toLat,toLon", with a missing side left empty;
            // only an end pair (55.7, 37.6) gives "~55.7,37.6".
            final StringBuilder stringBuilder = new StringBuilder();
            if (fromSet) {
                stringBuilder.append(fromLatitude);
                stringBuilder.append(",");
                stringBuilder.append(fromLongitude);
            }
            stringBuilder.append("~");
            if (toSet) {
                stringBuilder.append(toLatitude);
                stringBuilder.append(",");
                stringBuilder.append(toLongitude);
            }

            return Uri.parse("https://yandex.ru/maps?mode=routes").buildUpon()
                    .appendQueryParameter("rtext", stringBuilder.toString()).build();
        }
    }
}
