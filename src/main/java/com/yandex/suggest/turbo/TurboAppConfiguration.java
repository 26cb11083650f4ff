/*
 * Holds four settings: the enabled, secure and prefetch flags and a url string. It is built
 * through Builder and passed between Android components as a Parcelable. Builder starts with all
 * flags false and an empty url, so DEFAULT holds exactly those values. equals and hashCode compare
 * all four fields, so separately built instances with the same settings are interchangeable as
 * keys or in comparisons.
 */
package com.yandex.suggest.turbo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.yandex.suggest.helpers.ParcelHelper;

/**
 * Immutable class. Stores config for turbo app suggests.
 */
public class TurboAppConfiguration implements Parcelable {

    @NonNull
    public static final TurboAppConfiguration DEFAULT = new Builder().build();

    private final boolean enabled;
    private final boolean secure;
    private final boolean prefetch;
    @NonNull
    private final String url;

    private TurboAppConfiguration(final boolean enabled, final boolean secure, final boolean prefetch, @NonNull final String url) {
        this.enabled = enabled;
        this.secure = secure;
        this.prefetch = prefetch;
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final TurboAppConfiguration that = (TurboAppConfiguration) o;
        if (enabled != that.enabled) return false;
        if (secure != that.secure) return false;
        if (prefetch != that.prefetch) return false;
        return url.equals(that.url);
    }

    @Override
    public int hashCode() {
        // Example: enabled true, secure false, prefetch true gives 1, then 31, then 962, and with
        // an empty url (hash 0) the final result is 31 * 962 = 29822.
        int result = enabled ? 1 : 0;
        result = 31 * result + (secure ? 1 : 0);
        result = 31 * result + (prefetch ? 1 : 0);
        result = 31 * result + url.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The order of these writes is the parcel format, and the parcel constructor below reads
        // in the same order, so the two must change together.
        ParcelHelper.writeBoolean(dest, enabled);
        ParcelHelper.writeBoolean(dest, secure);
        ParcelHelper.writeBoolean(dest, prefetch);
        dest.writeString(url);
    }

    @NonNull
    public static final Creator<TurboAppConfiguration> CREATOR = new Creator<TurboAppConfiguration>() {
        @NonNull
        @Override
        public TurboAppConfiguration createFromParcel(final Parcel in) {
            return new TurboAppConfiguration(in);
        }

        @NonNull
        @Override
        public TurboAppConfiguration[] newArray(final int size) {
            return new TurboAppConfiguration[size];
        }
    };

    private TurboAppConfiguration(@NonNull final Parcel parcel) {
        enabled = ParcelHelper.readBoolean(parcel);
        secure = ParcelHelper.readBoolean(parcel);
        prefetch = ParcelHelper.readBoolean(parcel);
        final String parcelUrl = parcel.readString();
        // readString can return null for a parcel that held a null string, and falling back to an
        // empty string keeps url non-null as the getter promises.
        url = parcelUrl != null ? parcelUrl : "";
    }

    /**
     * The builder is mutable and reusable. build takes the current values, so one builder can
     * produce several configurations, and the setters return the builder for chaining.
     */
    public static class Builder {
        private boolean enabled;
        private boolean secure;
        private boolean prefetch;
        @NonNull
        private String url = "";

        @NonNull
        public TurboAppConfiguration build() {
            return new TurboAppConfiguration(enabled, secure, prefetch, url);
        }

        @NonNull
        public Builder setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @NonNull
        public Builder setSecure(final boolean secure) {
            this.secure = secure;
            return this;
        }

        @NonNull
        public Builder setPrefetch(final boolean prefetch) {
            this.prefetch = prefetch;
            return this;
        }

        @NonNull
        public Builder setUrl(@NonNull final String url) {
            this.url = url;
            return this;
        }
    }
}
