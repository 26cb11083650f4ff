/*
 * Refreshes informer data in one pass: main informers come from a single combined request, side
 * informers are fetched one by one through their providers, and the trend response is fetched when
 * allowed. Results are written to the shared JSON cache, under a fixed key for the main response
 * and a per-provider key for each side informer, and weather icon urls are handed to BlobLoader
 * for preloading. updateInformers drives the sequence, records the last update time when anything
 * came back, reports success or failure, and then notifies about the update with whatever was
 * loaded. Network and parse failures are logged and turned into null results, so one failing
 * informer does not stop the others.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.NetworkExecutorProvider;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.search.LocationUtils;
import ru.yandex.searchlib.util.Log;

/**
 * Loads informers, stores them in cache and notifies about the update.
 */
public class InformerDataUpdater {
    private static final String LOG_TAG = "[SL:InformerDataUpdater]";

    @NonNull
    private final InformersSource informersSource;
    @NonNull
    private final StandaloneJsonAdapterFactory jsonAdapterFactory;
    /**
     * Side informer providers looked up by informer id; an id with no entry yields no data in
     * loadInformerData.
     */
    @NonNull
    private final Map<String, InformerProvider> providers;
    @NonNull
    private final IdsProvider idsProvider;
    @NonNull
    private final LocationUtils locationUtils;
    @NonNull
    private final NetworkExecutorProvider networkExecutorProvider;
    /**
     * Used only in updateInformers for the trend request, which is gated by the trend config and
     * its network check.
     */
    @NonNull
    private final TrendRetriever trendRetriever;
    /**
     * Used to record the time of the last update that returned any data.
     */
    @NonNull
    private final LocalPreferencesHelper preferencesHelper;

    public InformerDataUpdater(@NonNull final InformersSource informersSource,
                               @NonNull final StandaloneJsonAdapterFactory jsonAdapterFactory,
                               @NonNull final Map<String, InformerProvider> providers,
                               @NonNull final IdsProvider idsProvider,
                               @NonNull final LocationUtils locationUtils,
                               @NonNull final NetworkExecutorProvider networkExecutorProvider,
                               @NonNull final TrendRetriever trendRetriever,
                               @NonNull final LocalPreferencesHelper preferencesHelper) {
        this.informersSource = informersSource;
        this.jsonAdapterFactory = jsonAdapterFactory;
        this.providers = providers;
        this.idsProvider = idsProvider;
        this.locationUtils = locationUtils;
        this.networkExecutorProvider = networkExecutorProvider;
        this.trendRetriever = trendRetriever;
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Provides the urls from the response to preload.
     * Right now that are the urls of weather icons if any.
     * @param response The informers response
     * @return The list of urls to preload
     */
    @NonNull
    private static List<String> getWeatherIconUrls(@NonNull final InformersDataResponse response) {
        final List<String> result = new ArrayList<>();
        final WeatherInformer informer = response.getWeather();
        // A response without weather or with an empty url list gives an empty list, so
        // preloadImages starts nothing.
        if (informer != null && !informer.getUrls().isEmpty()) {
            result.addAll(informer.getUrls());
        }
        return result;
    }

    /**
     * Fetches one side informer through its provider and mirrors the result in the JSON cache:
     * data is stored under the provider's key, and a null result removes that key so the cache no
     * longer holds earlier data for it. Returns null for an unknown id, a provider with no
     * retriever, or any caught failure; cache errors are only logged and do not change the
     * returned value.
     */
    @Nullable
    private InformerData loadInformerData(@NonNull final String informerId) {
        final InformerProvider provider = providers.get(informerId);
        if (provider == null) {
            return null;
        }
        // The map holds raw InformerProvider values, so the retriever's type cannot be checked;
        // InformerData is the common bound of every provider's data type.
        @SuppressWarnings("unchecked")
        final InformerDataRetriever<InformerData> retriever = provider.createRetriever(idsProvider, locationUtils, networkExecutorProvider);
        if (retriever == null) {
            return null;
        }
        try {
            final InformerData informerData = retriever.retrieve();
            // Built from the provider's own id rather than the lookup id, and used for both the
            // store and the remove below.
            final String informerKey = StandaloneInformerDataProvider.getInformerKey(provider.getId());
            if (informerData != null) {
                try {
                    SearchLibInternal.getJsonCache().put(
                            informerKey,
                            informerData,
                            jsonAdapterFactory.getSideInformerAdapter(provider));
                    Log.debug(LOG_TAG, informerId + " informer data stored to cache id " + informerKey);
                } catch (RuntimeException e) {
                    Log.error(LOG_TAG, "Failed to store " + informerId + " informer data to cache", e);
                }
            } else {
                try {
                    SearchLibInternal.getJsonCache().remove(informerKey);
                    Log.debug(LOG_TAG, informerId + " informer data deleted from cache id " + informerKey);
                } catch (RuntimeException e) {
                    Log.error(LOG_TAG, "Failed to delete " + informerId + " informer data from cache", e);
                }
            }
            return informerData;
        } catch (InterruptedException | InterruptedIOException e) {
            Log.error(LOG_TAG, "Interrupted", e);
            // Sets the interrupt flag again, since catching the exception would otherwise lose it,
            // so later blocking calls and callers on this thread still see the interruption.
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            Log.error(LOG_TAG, "No network: ", e);
        } catch (HttpRequestExecutor.BadResponseCodeException e) {
            Log.error(LOG_TAG, "Bad response code", e);
        } catch (Parser.IncorrectResponseException e) {
            Log.error(LOG_TAG, "Error while parsing response", e);
        }
        return null;
    }

    /**
     * Sends one request for all main informer ids, stores the parsed response in the JSON cache
     * under a fixed key, then preloads its weather icons. Returns the response even when caching
     * or preloading threw, and null on interruption, network, HTTP status or parse failure.
     */
    @Nullable
    private InformersDataResponse fetchInformers(@NonNull final Context context, @NonNull final List<String> informerIds) {
        // The executor comes from the global SearchLibInternalCommon provider, not from the
        // networkExecutorProvider field given to the constructor.
        final HttpRequestExecutor networkExecutor =
                SearchLibInternalCommon.getNetworkExecutorProvider().getRequestExecutorFactory().createExecutor();
        final InformersRequest.Builder requestBuilder =
                new InformersRequest.Builder(informersSource, jsonAdapterFactory);
        // The builder keeps ids in a set, so a duplicate id is requested once; updateInformers
        // only calls this with a non-empty list, which build requires.
        for (final String informerId : informerIds) {
            requestBuilder.addInformerId(informerId);
        }
        try {
            final InformersDataResponse informersResponse = networkExecutor.execute(requestBuilder.build());
            try {
                SearchLibInternal.getJsonCache().put(
                        "ru.yandex.searchlib.bar.informers.v3",
                        informersResponse,
                        jsonAdapterFactory.getInformersDataResponseAdapter());
                Log.debug(LOG_TAG, context.getPackageName() + "updateInformers: stored " +
                        "ru.yandex.searchlib.bar.informers.v3");
                // Runs only after the cache write succeeds; a failure in either lands in the catch
                // below, which skips the rest but still lets the response be returned.
                preloadImages(context, informersResponse);
            } catch (RuntimeException e) {
                Log.error(LOG_TAG, "Failed to store informers response to cache", e);
            }

            return informersResponse;
        } catch (InterruptedException | InterruptedIOException e) {
            Log.error(LOG_TAG, "Interrupted", e);
            // Same interrupt handling as in loadInformerData.
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            Log.error(LOG_TAG, "No network: ", e);
        } catch (HttpRequestExecutor.BadResponseCodeException e) {
            Log.error(LOG_TAG, "Bad response code", e);
        } catch (Parser.IncorrectResponseException e) {
            Log.error(LOG_TAG, "Error while parsing response", e);
        }
        return null;
    }

    /**
     * Starts a BlobLoader load with the PRELOAD consumer and default transformer for each weather
     * icon url in the response.
     */
    private static void preloadImages(@NonNull final Context context, @NonNull final InformersDataResponse response) {
        for (final String url : getWeatherIconUrls(response)) {
            BlobLoader.load(context, Uri.parse(url), BlobLoader.Transformer.DEFAULT, BlobLoader.Consumer.PRELOAD);
        }
    }

    /**
     * Runs the main, side and trend fetches in that order with blocking calls, each one optional,
     * and reports the combined outcome. A null or empty id list skips its part without counting as
     * a failure on its own; the update succeeds when at least one of the three results is
     * non-null.
     */
    public void updateInformers(@NonNull final Context context,
                                @Nullable final List<String> mainInformerIds,
                                @Nullable final List<String> sideInformerIds,
                                final boolean force) {

        TrendResponse trendResponse = null;
        InformersDataResponse informersResponse = null;

        if (mainInformerIds != null && !mainInformerIds.isEmpty()) {
            Log.debug(LOG_TAG, "Update main informers: [" +
                    TextUtils.join(", ", mainInformerIds) + "]");
            informersResponse = fetchInformers(context, mainInformerIds);
        } else {
            Log.debug(LOG_TAG, "No main informers to update is specified");
        }

        List<InformerData> sideResponse = null;

        if (sideInformerIds != null && !sideInformerIds.isEmpty()) {
            Log.debug(LOG_TAG, "Update side informers: [" +
                    TextUtils.join(", ", sideInformerIds) + "]");
            // Sized for the case where every id loads; unknown or failing ids are left out, so the
            // list can end up shorter than sideInformerIds.
            sideResponse = new ArrayList<>(sideInformerIds.size());
            for (final String informerId : sideInformerIds) {
                final InformerData informerData = loadInformerData(informerId);
                if (informerData != null) {
                    sideResponse.add(informerData);
                }
            }
            // An all-failed side run becomes null so it cannot count as a success below; for
            // example, two side ids that both return null leave sideResponse null.
            if (sideResponse.isEmpty()) {
                sideResponse = null;
            }
        } else {
            Log.debug(LOG_TAG, "No side informers to update is specified");
        }

        // Trends are fetched only when the config allows them and the retriever reports a network,
        // and then only when this app's package is the one that shows the bar.
        if (SearchLibInternalCommon.getTrendConfig().isTrendAvailable() && trendRetriever.isNetworkAvailable()) {
            try {
                // An interruption from this check or from retrieve skips the trend update and
                // leaves trendResponse null.
                if (context.getPackageName().equals(SearchLibInternalCommon.getBarPackageProvider().getBarPackageName())) {
                    trendResponse = trendRetriever.retrieve();
                }
            } catch (InterruptedException e) {
                Log.warn(LOG_TAG, "Can't check if our application shows bar. We will not update trends.");
            }
        }

        // Any one non-null result counts as success; for example, a failed main request with one
        // loaded side informer still records the update time and reports success.
        if (informersResponse != null || sideResponse != null || trendResponse != null) {
            preferencesHelper.getMigratedPreferences().getInformersPreferences().setLastUpdateTime(System.currentTimeMillis());
            InformerDataUpdateHelper.onUpdateSucceeded(context);
        } else {
            InformerDataUpdateHelper.onUpdateFailed(context);
        }

        // Notification happens after success and failure alike, passing the requested id lists and
        // the informers built from whichever results are non-null.
        InformerDataUpdateHelper.notifyInformersUpdated(context, mainInformerIds, sideInformerIds, true,
                InformerDataUpdateHelper.getUpdatedInformers(context, informersResponse, providers, sideResponse, trendResponse));
    }
}
