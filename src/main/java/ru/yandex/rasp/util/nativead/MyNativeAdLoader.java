/*
 * Loads one native ad at a time and caches the result for later display. `requestLocation` asks
 * the location provider for a fix. Either callback, with a location or without one, starts the ad
 * request, so a request always follows a location answer. The SDK's load callbacks store the ad,
 * clear the loading flag, report timing and failures to analytics, and forward the result to an
 * optional outside listener. `deliverLoadedAd` replays the cached ad to that listener.
 */
package ru.yandex.rasp.util.nativead;

import android.content.Context;
import android.location.Location;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.LocationProvider;
import ru.yandex.rasp.util.logger.L;

public class MyNativeAdLoader implements LocationProvider.OnLocationObtainedListener {

    private NativeAdLoader adLoader;
    private LocationProvider locationProvider;
    private NativeAdLoader.OnLoadListener loadListener;
    /**
     * Set when a request starts and cleared on success or failure. While it is set,
     * `requestLocation` does nothing, which prevents overlapping requests.
     */
    private boolean isLoading;
    /**
     * Keeps the latest successful ad and is never cleared here, so `hasAd` stays true after the
     * first load, including after a later failure.
     */
    private NativeGenericAd loadedAd;

    /**
     * Wall-clock time at request start, used to report load duration.
     */
    private long requestStartTime;
    private String blockId;

    public MyNativeAdLoader(Context context, @NonNull String blockId, @NonNull String adUnitId) {
        locationProvider = new LocationProvider(context, this);

        this.blockId = blockId;
        String imageSize = "small";
        // Screens with a density above 2 ask for medium images; all others ask for small ones.
        if (context.getResources().getDisplayMetrics().density > 2) {
            imageSize = "medium";
        }
        NativeAdLoaderConfiguration adConfig = new NativeAdLoaderConfiguration
                .Builder(adUnitId, true)
                .setImageSizes(imageSize)
                .build();
        adLoader = new NativeAdLoader(context.getApplicationContext(), adConfig);
        adLoader.setOnLoadListener(adLoadListener);
    }

    /**
     * Runs internal bookkeeping before notifying the outside listener, so the listener already
     * sees `hasAd()` as true.
     */
    private NativeAdLoader.OnLoadListener adLoadListener = new NativeAdLoader.OnLoadListener() {
        @Override
        public void onAppInstallAdLoaded(@NonNull NativeAppInstallAd nativeAppInstallAd) {
            handleAdLoaded(nativeAppInstallAd);
            if (loadListener != null) {
                loadListener.onAppInstallAdLoaded(nativeAppInstallAd);
            }
        }

        @Override
        public void onContentAdLoaded(@NonNull NativeContentAd nativeContentAd) {
            handleAdLoaded(nativeContentAd);
            if (loadListener != null) {
                loadListener.onContentAdLoaded(nativeContentAd);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
            L.e(adRequestError.getDescription());
            AnalyticsUtil.BaseNativeAdEvents.reportAdFailed(blockId);
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(adRequestError);
            }
            // The flag is cleared only after the outside listener has run. A retry started from
            // inside `onAdFailedToLoad` is therefore ignored by `requestLocation`.
            isLoading = false;
        }
    };

    private void handleAdLoaded(NativeGenericAd ad) {
        isLoading = false;
        loadedAd = ad;
        // The duration is rounded to whole seconds. For example, 2600 ms gives 2.6 seconds, which
        // is reported as 3; 400 ms is reported as 0.
        float seconds = (System.currentTimeMillis() - requestStartTime) / 1000F;
        int roundedSeconds = Math.round(seconds);
        AnalyticsUtil.BaseNativeAdEvents.reportAdLoaded(blockId, roundedSeconds);
    }

    private void requestAd(@Nullable Location location) {
        // The flag and start time are set before `loadAd`, so the load callbacks always see them
        // in place.
        isLoading = true;
        requestStartTime = System.currentTimeMillis();
        AnalyticsUtil.BaseNativeAdEvents.reportAdRequested(blockId);
        AdRequest.Builder builder = AdRequest.builder();
        // The location is optional; without a fix the request is built without one.
        if (location != null) {
            builder.withLocation(location);
        }
        adLoader.loadAd(builder.build());
    }

    @Override
    public void onLocationUnavailable() {
        requestAd(null);
    }

    @Override
    public void onLocationObtained(Location location) {
        requestAd(location);
    }

    public void setOnLoadListener(NativeAdLoader.OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The request is asynchronous: the ad is requested from `onLocationObtained` or
     * `onLocationUnavailable`, not here.
     */
    public void requestLocation() {
        if (!isLoading) {
            locationProvider.requestLocation();
        }
    }

    /**
     * Does nothing if no ad has loaded or no listener is set. Only the app-install and content ad
     * types are forwarded.
     */
    public void deliverLoadedAd() {
        if (loadedAd != null && loadListener != null) {
            if (loadedAd instanceof NativeAppInstallAd) {
                loadListener.onAppInstallAdLoaded((NativeAppInstallAd) loadedAd);
            } else if (loadedAd instanceof NativeContentAd) {
                loadListener.onContentAdLoaded((NativeContentAd) loadedAd);
            }
        }
    }

    public boolean hasAd() {
        return loadedAd != null;
    }
}
