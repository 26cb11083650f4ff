// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class NativeAdRequestConfiguration {
    @NonNull
    private final String adUnitId;
    @Nullable
    private final Location location;
    @Nullable
    private final Map<String, String> parameters;
    private final boolean shouldLoadImagesAutomatically;

    private NativeAdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        location = builder.location;
        parameters = builder.parameters;
        shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    @Nullable
    public Map<String, String> getParameters() {
        return parameters;
    }

    public boolean shouldLoadImagesAutomatically() {
        return shouldLoadImagesAutomatically;
    }

    public static final class Builder {
        private final String adUnitId;
        private Location location;
        private Map<String, String> parameters;
        private boolean shouldLoadImagesAutomatically = true;

        public Builder(@NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setLocation(@Nullable Location location) {
            this.location = location;
            return this;
        }

        public Builder setParameters(@Nullable Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setShouldLoadImagesAutomatically(boolean value) {
            this.shouldLoadImagesAutomatically = value;
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }
    }
}
