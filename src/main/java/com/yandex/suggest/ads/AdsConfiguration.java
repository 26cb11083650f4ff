/*
 * Parcelable settings for ad suggests: three show flags that may be null, requery timing, a
 * show-counter delay, and a raw query string of extra server parameters. Both constructors turn a
 * null string into an empty one and parse it once into a key-value map, so the map is rebuilt from
 * the string rather than parcelled. Instances come from the Builder, whose defaults also produce
 * DEFAULT, or from the Parcelable CREATOR.
 */
package com.yandex.suggest.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.helpers.ParcelHelper;
import com.yandex.suggest.utils.StringUtils;
import com.yandex.suggest.utils.UrlUtils;

import java.util.Map;

public class AdsConfiguration implements Parcelable {

    /**
     * These null defaults leave the flags null, so their getters return null unless the flags are
     * set, and callers must handle three states.
     */
    @Nullable
    public static final Boolean DEFAULT_SHOW = null;
    @Nullable
    public static final Boolean DEFAULT_SHOW_FAVICONS = null;
    @Nullable
    public static final Boolean DEFAULT_HAS_REQUERY = null;
    @NonNull
    public static final AdsConfiguration DEFAULT = new Builder().build();

    @NonNull
    public static final Creator<AdsConfiguration> CREATOR = new Creator<AdsConfiguration>() {
        @NonNull
        @Override
        public AdsConfiguration createFromParcel(Parcel in) {
            return new AdsConfiguration(in);
        }

        @NonNull
        @Override
        public AdsConfiguration[] newArray(int size) {
            return new AdsConfiguration[size];
        }
    };

    @Nullable
    private final Boolean show;
    @Nullable
    private final Boolean showFavicons;
    @Nullable
    private Boolean hasRequery;
    private final long requeryDelay;
    private final long maxRequeryLatencyMs;
    private final int showCounterDelayMs;
    @NonNull
    private final String serverAdditionalParams;
    @NonNull
    private final Map<String, String> additionalParams;

    AdsConfiguration(@Nullable Boolean show,
                     @Nullable Boolean showFavicons,
                     int showCounterDelayMs,
                     @Nullable String serverAdditionalParams,
                     @Nullable Boolean hasRequery,
                     long maxRequeryLatencyMs,
                     long requeryDelay) {
        this.show = show;
        this.showFavicons = showFavicons;
        this.showCounterDelayMs = showCounterDelayMs;
        // Null becomes empty here, so later equals, hashCode and parsing need no null checks on
        // this string.
        this.serverAdditionalParams = StringUtils.nullToEmpty(serverAdditionalParams);
        // Derived once from the normalized string into a final field, so the map always matches
        // serverAdditionalParams.
        this.additionalParams = parseParams(this.serverAdditionalParams);
        this.hasRequery = hasRequery;
        this.maxRequeryLatencyMs = maxRequeryLatencyMs;
        this.requeryDelay = requeryDelay;
    }

    private Map<String, String> parseParams(@Nullable String additionalParamsString) {
        // Delegates to UrlUtils.parseQuery; the result is stored, and getAdditionalParams returns
        // it without parsing again.
        return UrlUtils.parseQuery(additionalParamsString);
    }

    @Nullable
    public Boolean hasRequery() {
        return hasRequery;
    }

    /**
     * This method might be called from non-ui thread as additionalParams is immutable from creation
     * @return map of additional parameters
     */
    @NonNull
    @AnyThread
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public int getShowCounterDelayMs() {
        return showCounterDelayMs;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof AdsConfiguration)) {
            return false;
        }

        final AdsConfiguration that = (AdsConfiguration) o;

        if (show != that.show) {
            return false;
        }

        if (showFavicons != that.showFavicons) {
            return false;
        }

        if (hasRequery != that.hasRequery) {
            return false;
        }

        if (requeryDelay != that.requeryDelay) {
            return false;
        }

        if (maxRequeryLatencyMs != that.maxRequeryLatencyMs) {
            return false;
        }

        if (showCounterDelayMs != that.showCounterDelayMs) {
            return false;
        }

        // Only the raw parameter string is compared, since the parsed map is derived from it.
        return serverAdditionalParams.equals(that.serverAdditionalParams);

    }

    @Nullable
    public Boolean getShowFavicons() {
        return showFavicons;
    }

    @Nullable
    public Boolean getShow() {
        return show;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in the same order that equals checks them, and
        // each null flag adds 0.
        int result = show != null
                ? show.hashCode()
                : 0;
        result = 31 * result + (showFavicons != null
                ? showFavicons.hashCode()
                : 0);
        result = 31 * result + (hasRequery != null
                ? hasRequery.hashCode()
                : 0);
        // The cast keeps only the low 32 bits of each long, so two delays that differ only above
        // those bits hash alike.
        result = 31 * result + (int) requeryDelay;
        result = 31 * result + (int) maxRequeryLatencyMs;
        result = 31 * result + showCounterDelayMs;
        result = 31 * result + serverAdditionalParams.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdsConfiguration{" +
               "mShow=" + show +
               ", mShowFavicons=" + showFavicons +
               ", mHasRequery=" + hasRequery +
               ", mRequeryDelay=" + requeryDelay +
               ", mMaxRequeryLatencyMs=" + maxRequeryLatencyMs +
               ", mShowCounterDelayMs=" + showCounterDelayMs +
               ", mServerAdditionalParams='" + serverAdditionalParams + '\'' +
               '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here must match the read order in the parcel constructor; changing one
        // without the other would load values into the wrong fields.
        ParcelHelper.writeNullableBoolean(dest, show);
        ParcelHelper.writeNullableBoolean(dest, showFavicons);
        dest.writeInt(showCounterDelayMs);
        dest.writeString(serverAdditionalParams);
        ParcelHelper.writeNullableBoolean(dest, hasRequery);
        dest.writeLong(maxRequeryLatencyMs);
        dest.writeLong(requeryDelay);
    }

    AdsConfiguration(@NonNull Parcel in) {
        show = ParcelHelper.readNullableBoolean(in);
        showFavicons = ParcelHelper.readNullableBoolean(in);
        showCounterDelayMs = in.readInt();
        // Normalizes and parses exactly as the other constructor does, so the map comes from the
        // string read here.
        serverAdditionalParams = StringUtils.nullToEmpty(in.readString());
        additionalParams = parseParams(serverAdditionalParams);
        hasRequery = ParcelHelper.readNullableBoolean(in);
        maxRequeryLatencyMs = in.readLong();
        requeryDelay = in.readLong();
    }

    /**
     * Holds the default values, and each build call copies them into a new configuration, so one
     * builder can produce several instances.
     */
    public static class Builder {
        @Nullable
        private Boolean show = DEFAULT_SHOW;
        @Nullable
        private Boolean showFavicons = DEFAULT_SHOW_FAVICONS;
        @Nullable
        private Boolean hasRequery = DEFAULT_HAS_REQUERY;
        /**
         * Defaults in milliseconds: 5000 for the show-counter delay, 500 for the maximum requery
         * latency and 200 for the requery delay.
         */
        private int showCounterDelayMs = 5000;
        @NonNull
        private String serverAdditionalParams = "";
        private long maxRequeryLatencyMs = 500;
        private long requeryDelay = 200;

        @NonNull
        public AdsConfiguration build() {
            return new AdsConfiguration(
                    this.show,
                    this.showFavicons,
                    this.showCounterDelayMs,
                    this.serverAdditionalParams,
                    this.hasRequery,
                    this.maxRequeryLatencyMs,
                    this.requeryDelay
            );
        }
    }
}
