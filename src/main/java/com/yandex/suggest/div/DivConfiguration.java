/*
 * Holds two immutable flags for div suggests, enabled and showHints, and carries them across
 * Android parcels. Instances come only from the private constructors, reached through Builder, the
 * shared DEFAULT or CREATOR. writeToParcel and the parcel constructor must handle the fields in
 * the same order.
 */
package com.yandex.suggest.div;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.yandex.suggest.helpers.ParcelHelper;

/**
 * Immutable class. Stores config for div suggests.
 */
public class DivConfiguration implements Parcelable {
    /**
     * These Boolean fields must stay declared above DEFAULT. Builder's field initializers unbox
     * them while DEFAULT is being built during class initialization, and a still-null Boolean
     * there would throw.
     */
    public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;
    public static final Boolean DEFAULT_SHOW_HINTS = DEFAULT_ENABLED;
    @NonNull
    public static final DivConfiguration DEFAULT = new Builder().build();

    private final boolean enabled;
    private final boolean showHints;

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getShowHints() {
        return showHints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DivConfiguration that = (DivConfiguration) o;

        return enabled == that.enabled && showHints == that.showHints;
    }

    @Override
    public int hashCode() {
        int result = enabled ? 1 : 0;
        // Weights 1 and 10 give each of the four flag combinations its own hash: 0, 1, 10 or 11.
        result += showHints ? 10 : 0;
        return result;
    }

    private DivConfiguration(boolean enabled, boolean showHints) {
        this.enabled = enabled;
        this.showHints = showHints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        ParcelHelper.writeBoolean(dest, enabled);
        ParcelHelper.writeBoolean(dest, showHints);
    }

    public static final Creator<DivConfiguration> CREATOR = new Creator<DivConfiguration>() {
        @Override
        public DivConfiguration createFromParcel(Parcel in) {
            return new DivConfiguration(in);
        }

        @Override
        public DivConfiguration[] newArray(int size) {
            return new DivConfiguration[size];
        }
    };

    private DivConfiguration(@NonNull Parcel parcel) {
        // Java evaluates arguments left to right, so the first byte read goes to enabled, matching
        // the order in writeToParcel.
        this(ParcelHelper.readBoolean(parcel), ParcelHelper.readBoolean(parcel));
    }

    public static class Builder {
        private boolean enabled = DEFAULT_ENABLED;
        private boolean showHints = DEFAULT_SHOW_HINTS;

        @NonNull
        public DivConfiguration build() {
            return new DivConfiguration(enabled, showHints);
        }
    }
}
