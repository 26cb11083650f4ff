// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** The older SDK's ad request. */
public final class AdRequest {
    @Nullable
    private final Location location;
    @Nullable
    private final Map<String, String> parameters;

    private AdRequest(Builder builder) {
        location = builder.location;
        parameters = builder.parameters;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    @Nullable
    public Map<String, String> getParameters() {
        return parameters;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Location location;
        private Map<String, String> parameters;

        public Builder withLocation(@Nullable Location location) {
            this.location = location;
            return this;
        }

        public Builder withParameters(@Nullable Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
