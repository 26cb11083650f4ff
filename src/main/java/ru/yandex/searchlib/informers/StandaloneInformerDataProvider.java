/*
 * Reads informer data from a JsonCache and decides when a network update must be requested.
 * refresh is the entry point: it loads the main response from the
 * "ru.yandex.searchlib.bar.informers.v3" cache entry, wraps its traffic, rates and weather parts
 * into data objects held in fields, loads each side provider's entry into dataCache, and reads
 * cached trends. It then either asks InformerDataUpdateHelper to fetch what is stale or missing,
 * throttled by the last request time, or reports that everything is current. The getters only
 * return what the last refresh stored.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.preferences.InformersDataPreferences;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;

class StandaloneInformerDataProvider implements InformerDataProvider {

    @NonNull
    private final Context context;
    @NonNull
    private final Map<String, InformerProvider> providers;
    @NonNull
    private final Map<String, InformerData> dataCache;
    @NonNull
    private final TrendConfig trendConfig;
    @NonNull
    private final TrendRetriever trendRetriever;
    @NonNull
    private final InformersConsumers informersConsumers;
    @NonNull
    private final InformersDataPreferences preferences;
    @NonNull
    private final JsonCache jsonCache;
    @NonNull
    private final StandaloneJsonAdapterFactory adapterFactory;
    @Nullable
    private TrafficInformerData trafficData = null;
    @Nullable
    private WeatherInformerData weatherData = null;
    @Nullable
    private RatesInformerData ratesData = null;
    @Nullable
    private TrendResponse trendResponse = null;

    StandaloneInformerDataProvider(@NonNull final Context context,
                                   @NonNull final Map<String, InformerProvider> providers,
                                   @NonNull final TrendConfig trendConfig,
                                   @NonNull final TrendRetriever trendRetriever,
                                   @NonNull final InformersConsumers informersConsumers,
                                   @NonNull final InformersDataPreferences preferences,
                                   @NonNull final JsonCache jsonCache,
                                   @NonNull final StandaloneJsonAdapterFactory adapterFactory) {
        this.context = context.getApplicationContext();
        this.trendConfig = trendConfig;
        this.trendRetriever = trendRetriever;
        this.informersConsumers = informersConsumers;
        this.preferences = preferences;
        this.jsonCache = jsonCache;
        this.adapterFactory = adapterFactory;
        this.providers = providers;
        // Pre-filling every provider key with null means getInformerData returns null for known
        // keys until refresh fills them.
        dataCache = new HashMap<>(providers.size());
        for (final String key : this.providers.keySet()) {
            dataCache.put(key, null);
        }
    }

    @Nullable
    private InformerData loadInformerData(@NonNull final InformerProvider provider) {
        // For example, provider id "weather" reads the entry
        // "ru.yandex.searchlib.bar.informers.weather.v3".
        final String key = getInformerKey(provider.getId());

        InformerData data = null;
        // When a cache clear is pending and the network type is 1, the entry is removed instead of
        // read, and null is returned. The pending flag is cleared at once, so only the first load
        // in a refresh removes its entry; later loads read normally.
        if (preferences.isCacheClearPending() && NetworkUtil.getNetworkType(context) == 1) {
            preferences.setCacheClearPending(false);
            try {
                jsonCache.remove(key);
            } catch (final IOException ex) {
                Log.e("[SL:StandaloneInformerDataProvider]", "", ex);
            }
            preferences.onCacheCleared();
        } else {
            try {
                data = jsonCache.get(key, adapterFactory.getSideInformerAdapter(provider));
            } catch (final IOException ex) {
                Log.e("[SL:StandaloneInformerDataProvider]", "", ex);
            }
        }
        return data;
    }

    /**
     * Does nothing when no flag is set. Otherwise it passes all provider keys, and always passes
     * false as the last argument.
     */
    private void requestUpdate(@NonNull final InformersSettings settings,
                               final boolean requestForMain, final boolean requestForSide, final boolean requestForTrends) {
        if (!requestForMain && !requestForSide && !requestForTrends) {
            return;
        }

        Log.d("[SL:StandaloneInformerDataProvider]", context.getPackageName()
                + " will request new data for informers!");
        InformerDataUpdateHelper.update(context, settings, requestForMain, providers.keySet(), requestForSide, requestForTrends, false);
    }

    /**
     * Stale once now passes last modification plus the provider's TTL. For example, modified at
     * 1,000,000 ms with a TTL of 600,000 ms, it turns stale after 1,600,000 ms.
     */
    private <D extends InformerData> boolean isInformerDataStale(@NonNull final InformerProvider provider,
                                                                 @NonNull final D data) {
        final String key = getInformerKey(provider.getId());
        final long lastTimeModified = jsonCache.getLastModified(key);
        final long freshness = InformerDataUpdateHelper.getSideInformerTtl(context, provider, data);
        return System.currentTimeMillis() > lastTimeModified + freshness;
    }

    private boolean isResponseStale(@NonNull final InformersDataResponse response) {
        final long lastTimeModified = jsonCache.getLastModified("ru.yandex.searchlib.bar.informers.v3");
        final long freshness = InformerDataUpdateHelper.getResponseTtl(response);
        return System.currentTimeMillis() > lastTimeModified + freshness;
    }

    /**
     * Incomplete if any informer that is enabled in settings is missing from the response.
     */
    private boolean isResponseIncomplete(@NonNull final InformersSettings settings, @NonNull final InformersDataResponse response) {
        return (response.getTraffic() == null && settings.isTrafficInformerEnabled())
                || (response.getRates() == null && settings.isRatesInformerEnabled())
                || (response.getWeather() == null && settings.isWeatherInformerEnabled());
    }

    @NonNull
    static String getInformerKey(@NonNull final String id) {
        return "ru.yandex.searchlib.bar.informers" + "." + id + ".v3";
    }

    /**
     * Returns null both when the cached response was just cleared and when reading it threw
     * IOException, so refresh requests the main data in both cases.
     */
    @Nullable
    private InformersDataResponse loadResponse() {
        final InformersDataResponse response;
        if (preferences.isCacheClearPending() && NetworkUtil.getNetworkType(context) == 1) {
            preferences.setCacheClearPending(false);
            try {
                jsonCache.remove("ru.yandex.searchlib.bar.informers.v3");
            } catch (final IOException ex) {
                Log.e("[SL:StandaloneInformerDataProvider]", "", ex);
            }
            preferences.onCacheCleared();
            response = null;
        } else {
            try {
                response = jsonCache.get("ru.yandex.searchlib.bar.informers.v3", adapterFactory.getInformersDataResponseAdapter());
            } catch (final IOException ex) {
                Log.e("[SL:StandaloneInformerDataProvider]", "", ex);
                return null;
            }
        }
        return response;
    }

    @Override
    @Nullable
    public InformerData getInformerData(@NonNull final String key) {
        return dataCache.get(key);
    }

    @Override
    @Nullable
    public TrendResponse getTrendResponse() {
        return trendResponse;
    }

    @Override
    public void refresh() {
        final InformersSettings settings = informersConsumers.getSettings();

        final boolean requestNeeded = settings.isTrafficInformerEnabled() || settings.isRatesInformerEnabled() || settings.isWeatherInformerEnabled();
        boolean requestForMain = false;
        boolean requestForSide = false;
        boolean requestForTrends = false;

        // The loop stops at the first enabled provider, so the flag is true if any provider is
        // enabled both by itself and in settings.
        boolean enabled = false;
        for (final InformerProvider provider : providers.values()) {
            enabled = provider.isEnabled() && settings.isSideInformerEnabled(provider.getId());
            if (enabled) {
                break;
            }
        }

        final boolean sideRequestNeeded = enabled;

        final boolean trendRequestNeeded = trendConfig.isTrendEnabled() && trendRetriever.isNetworkAvailable();

        // When nothing is enabled, no request is made and the helper is told to use the default
        // data state.
        if (!requestNeeded && !sideRequestNeeded && !trendRequestNeeded) {
            InformerDataUpdateHelper.update(context, settings, false, providers.keySet(), false, false,
                    InformerDataUpdateHelper.DEFAULT_DATA_STATE);
        } else {
            InformersDataResponse response = null;
            if (requestNeeded) {
                response = loadResponse();
                // The traffic, rates and weather fields are replaced only when a response was
                // read; a null response leaves the previous values in place.
                if (response != null) {
                    final TrafficInformer trafficInformer = response.getTraffic();
                    trafficData = trafficInformer == null ? null : new TrafficInformerDataImpl(trafficInformer);

                    final RatesInformer ratesInformer = response.getRates();
                    ratesData = ratesInformer == null ? null : new RatesInformerDataImpl(ratesInformer);

                    final WeatherInformer weatherInformer = response.getWeather();
                    weatherData = weatherInformer == null ? null : new WeatherInformerDataImpl(weatherInformer);

                    if (isResponseStale(response) || isResponseIncomplete(settings, response)) {
                        requestForMain = true;
                    }
                } else {
                    requestForMain = true;
                }
            }

            final Collection<InformerData> sideInformers = new ArrayList<>(providers.size());

            if (sideRequestNeeded) {
                for (final InformerProvider provider : providers.values()) {
                    // Every provider's entry is overwritten, including with null when nothing is
                    // cached or the entry was cleared.
                    final InformerData informerData = loadInformerData(provider);
                    dataCache.put(provider.getId(), informerData);
                    if (informerData != null) {
                        sideInformers.add(informerData);
                    }
                    // Once set, requestForSide stays true. The staleness check runs only for
                    // non-null data, because of short-circuit evaluation.
                    if (requestForSide || informerData == null || isInformerDataStale(provider, informerData)) {
                        requestForSide = true;
                    }
                }
            }

            if (trendRequestNeeded) {
                trendResponse = trendRetriever.getCached();
                // Trends are also requested whenever main or side data is requested, so they
                // refresh together.
                if (trendResponse == null
                        || requestForMain || requestForSide
                        || trendRetriever.isOutdated(trendResponse)) {
                    requestForTrends = true;
                }
            } else {
                // The trends are dropped when they are disabled or the network is unavailable.
                trendResponse = null;
            }

            if (requestForMain || requestForSide || requestForTrends) {
                final Long lastRequestTs = preferences.getLastRequestTime();
                // Requests are throttled: nothing is sent if the last request was less than
                // MIN_REQUEST_INTERVAL ago, and the stale data stays until a later refresh.
                if (lastRequestTs == null || lastRequestTs + InformerDataUpdateHelper.MIN_REQUEST_INTERVAL < System.currentTimeMillis()) {
                    Log.d("[SL:StandaloneInformerDataProvider]", context.getPackageName() + " request new data for informers!");
                    requestUpdate(settings, requestForMain, requestForSide, requestForTrends);
                }

            } else {
                Log.d("[SL:StandaloneInformerDataProvider]", "All is up to date");
                // With everything fresh, the helper gets all flags true plus the state computed by
                // checkData from the loaded response, side data and trends.
                InformerDataUpdateHelper.update(context, settings, true, providers.keySet(),
                        true, true, InformerDataUpdateHelper.checkData(context, response, providers, sideInformers, trendResponse));
            }
        }
    }

    @Override
    @Nullable
    public RatesInformerData getRatesInformerData() {
        return ratesData;
    }

    @Override
    @Nullable
    public TrafficInformerData getTrafficData() {
        return trafficData;
    }

    @Override
    @Nullable
    public WeatherInformerData getData() {
        return weatherData;
    }

}
