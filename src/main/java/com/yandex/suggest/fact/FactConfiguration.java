/*
 * Holds immutable settings for fact suggests: the history, facts and trending switches plus an
 * integer limit, and carries them across Android parcels. New values come from Builder, and
 * toBuilder starts a builder from an existing config. writeToParcel and the parcel constructor
 * must write and read the four fields in the same order.
 */
package com.yandex.suggest.fact;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.yandex.suggest.helpers.ParcelHelper;

/**
 * Immutable class. Stores config for fact suggests.
 */

public class FactConfiguration implements Parcelable {

    @NonNull
    public static final FactConfiguration DEFAULT = new Builder().build();

    private final boolean history;
    private final boolean facts;
    private final boolean trending;
    private final int limit;

    /**
     * Use this method to build new config from existing one.
     * @param source config to copy.
     * @return builder with history and facts values copied from the source.
     */
    @NonNull
    public static Builder toBuilder(@NonNull final FactConfiguration source) {

        // Only history and facts are copied. Trending and limit in the returned builder keep the
        // Builder constructor's values, false and 0.
        return new Builder()
                .setHistory(source.getHistory())
                .setFacts(source.getFacts());
    }

    public int getLimit() {
        return limit;
    }

    public boolean getHistory() {
        return history;
    }

    public boolean getFacts() {
        return facts;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final FactConfiguration that = (FactConfiguration) o;

        if (history != that.history) return false;
        if (facts != that.facts) return false;
        if (trending != that.trending) return false;
        return limit == that.limit;
    }

    public boolean getTrending() {
        return trending;
    }

    @Override
    public int hashCode() {
        // Folds all four fields with multiplier 31, consistent with equals. For history true and
        // everything else false or 0, the steps give 1, 31, 961 and then 29791.
        int result = history ? 1 : 0;
        result = 31 * result + (facts ? 1 : 0);
        result = 31 * result + (trending ? 1 : 0);
        result = 31 * result + limit;
        return result;
    }

    private FactConfiguration(final boolean history, final boolean facts, final boolean trending, final int limit) {
        this.history = history;
        this.facts = facts;
        this.trending = trending;
        this.limit = limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        ParcelHelper.writeBoolean(dest, history);
        ParcelHelper.writeBoolean(dest, facts);
        ParcelHelper.writeBoolean(dest, trending);
        // The order here is history, facts, trending, limit. The parcel constructor reads in
        // exactly this order, so reordering only one side would shift every field.
        dest.writeInt(limit);
    }

    @NonNull
    public static final Creator<FactConfiguration> CREATOR = new Creator<FactConfiguration>() {
        @NonNull
        @Override
        public FactConfiguration createFromParcel(final Parcel in) {
            return new FactConfiguration(in);
        }

        @NonNull
        @Override
        public FactConfiguration[] newArray(final int size) {
            return new FactConfiguration[size];
        }
    };

    private FactConfiguration(@NonNull final Parcel parcel) {
        history = ParcelHelper.readBoolean(parcel);
        facts = ParcelHelper.readBoolean(parcel);
        trending = ParcelHelper.readBoolean(parcel);
        limit = parcel.readInt();
    }

    public static class Builder {
        private boolean history;
        private boolean facts;
        private boolean trending;
        private int limit;

        /**
         * With history on, facts and trending off and limit 0, DEFAULT is built from exactly these
         * values. Only history and facts have setters, so configs built here always have trending
         * false and limit 0.
         */
        public Builder() {
            history = true;
            facts = false;
            trending = false;
            limit = 0;
        }

        @NonNull
        public FactConfiguration build() {
            return new FactConfiguration(history, facts, trending, limit);
        }

        /**
         * Setters return this so that calls can be chained, as toBuilder does.
         */
        @NonNull
        public Builder setHistory(final boolean history) {
            this.history = history;
            return this;
        }

        @NonNull
        public Builder setFacts(final boolean facts) {
            this.facts = facts;
            return this;
        }
    }
}
