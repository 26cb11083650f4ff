/*
 * Appends launch steps for the stocks, weather and traffic informers to a LaunchStrategy supplied
 * by the caller. Each method resolves the informer URL against a default URL from string
 * resources. It then adds app-specific steps ahead of browser and generic URI handler fallbacks.
 * Because the strategy stops at the first step that resolves, the order of the addStep calls here
 * is the priority order.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.informers.InformerUrlUtil;

public class DefaultMainInformersLaunchStrategyBuilder implements MainInformersLaunchStrategyBuilder {

    @Override
    public void addStocksSteps(@NonNull final Context context,
                               @NonNull final LaunchStrategy launchStrategy,
                               @Nullable final String key,
                               @Nullable final String url,
                               @NonNull final AppEntryPoint entryPoint,
                               @Nullable final String stat) {
        // Key "rates_usd" picks the USD default URL; any other key, including null, picks the EUR
        // one.
        String defaultUrl = context.getString("rates_usd".equals(key)
                ? R.string.searchlib_informer_rates_usd_default_url
                : R.string.searchlib_informer_rates_eur_default_url);
        Uri uri = InformerUrlUtil.parseUrl(url, defaultUrl);
        // The card deep link is built even when uri is null, with null as its target, and is
        // passed to the search app helper before any fallback is added.
        Uri openAppUri = InformerUrlUtil.getCardUri("stocks",
                null != uri ? uri.toString() : null);
        SearchappLaunchStrategyHelper.launchUri(launchStrategy, openAppUri, entryPoint, stat);
        // The browser and URI handler fallbacks are added only when a URI could be resolved.
        if (null != uri) {
            launchStrategy
                    .addStep(new LaunchStrategies.YaBroStrategyStep(uri))
                    .addStep(new LaunchStrategies.UriHandlerStrategyStep(uri));
        }
    }

    @Override
    public void addWeatherSteps(@NonNull final Context context,
                                @NonNull final LaunchStrategy launchStrategy,
                                @Nullable final String url,
                                @Nullable final String rateFeelsLike,
                                @NonNull final AppEntryPoint entryPoint,
                                @Nullable final String stat) {
        String defaultUrl = context.getString(R.string.searchlib_informer_weather_default_url);
        Uri uri = InformerUrlUtil.parseUrl(url, defaultUrl);
        // When the weather card is enabled in the notification config, the app link is a card URI.
        // Otherwise it is derived from uri and may be null, and in that case no search app step is
        // added.
        Uri openAppUri = SearchLibInternalCommon.getNotificationConfig().isWeatherCardEnabled() ?
                InformerUrlUtil.getCardUri("weather/weather", null != uri ? uri.toString() : null) :
                InformerUrlUtil.toNullableAppOpenUri(uri);
        if (null != openAppUri) {
            SearchappLaunchStrategyHelper.launchUri(launchStrategy, openAppUri, entryPoint, stat);
        }
        if (null != uri) {
            launchStrategy
                    .addStep(new LaunchStrategies.YaBroStrategyStep(uri));
        }
        // Fall back to the region id from the informer url
        String regionId = !TextUtils.isEmpty(rateFeelsLike) ? rateFeelsLike :
                            (!TextUtils.isEmpty(url) ? Uri.parse(url).getQueryParameter("regionId") : null);
        if (!TextUtils.isEmpty(regionId)) {
            Uri yaWeatherUri = Uri.parse("yandexweather://" + regionId);
            launchStrategy.addStep(new LaunchStrategies.UriHandlerStrategyStep(yaWeatherUri));
        } else {
            PackageManager pm = context.getPackageManager();
            Intent yaWeatherIntent = pm.getLaunchIntentForPackage("ru.yandex.weatherplugin");
            if (null != yaWeatherIntent) {
                launchStrategy.addStep(new LaunchStrategies.IntentHandlerStep(yaWeatherIntent));
            }
        }
        // For weather the generic URI handler comes last, after the weather app steps, so the web
        // page is the final fallback.
        if (null != uri) {
            launchStrategy.addStep(new LaunchStrategies.UriHandlerStrategyStep(uri));
        }
    }

    @Override
    public void addTrafficSteps(@NonNull final Context context,
                                @NonNull final LaunchStrategy launchStrategy,
                                @Nullable final String url,
                                @NonNull final AppEntryPoint entryPoint,
                                @Nullable final String stat) {
        String longitude = null;
        String latitude = null;
        // The ll query value is split on commas. The first part becomes latitude and the second
        // longitude, so ll=10.5,20.25 gives latitude "10.5" and longitude "20.25". Any further
        // parts are ignored. With no url, no ll, or fewer than two parts, both stay null and are
        // passed to the app steps as null.
        if (!TextUtils.isEmpty(url)) {
            Uri dataUri = Uri.parse(url);
            String ll = dataUri.getQueryParameter("ll");
            if (!TextUtils.isEmpty(ll)) {
                String[] parts = ll.split(",");
                if (parts.length > 1) {
                    longitude = parts[1];
                    latitude = parts[0];
                }
            }
        }
        LaunchStrategies.TrafficLaunchStep ymTrafficStep =
                new LaunchStrategies.TrafficLaunchStep(Uri.parse("yandexmaps://maps.yandex.ru/"), longitude,
                        latitude);
        LaunchStrategies.NaviTrafficLaunchStep naviTrafficStep =
                new LaunchStrategies.NaviTrafficLaunchStep(Uri.parse("yandexnavi://show_point_on_map"), longitude,
                        latitude);
        // The maps and navigator steps are wrapped together in one PreferMyPackageStrategyStep,
        // which is added before the web fallbacks.
        launchStrategy
                .addStep(new LaunchStrategies.PreferMyPackageStrategyStep(ymTrafficStep, naviTrafficStep));
        String defaultUrl = context.getString(R.string.searchlib_informer_traffic_default_url);
        Uri uri = InformerUrlUtil.parseUrl(url, defaultUrl);
        // Here both the browser and URI handler steps are given the UTM decorator, unlike the
        // stocks and weather fallbacks.
        if (null != uri) {
            UrlDecorator utmDecorator = UtmUrlDecorator.UTM;
            launchStrategy
                    .addStep(new LaunchStrategies.YaBroStrategyStep(uri, utmDecorator))
                    .addStep(new LaunchStrategies.UriHandlerStrategyStep(uri, utmDecorator));
        }
    }

}
