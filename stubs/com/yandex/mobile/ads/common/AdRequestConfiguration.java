// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.common;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class AdRequestConfiguration {
    @NonNull
    private final String adUnitId;
    @Nullable
    private final Location location;
    @Nullable
    private final Map<String, String> parameters;

    private AdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        location = builder.location;
        parameters = builder.parameters;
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

    public static final class Builder {
        private final String adUnitId;
        private Location location;
        private Map<String, String> parameters;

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

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(this);
        }
    }
}
