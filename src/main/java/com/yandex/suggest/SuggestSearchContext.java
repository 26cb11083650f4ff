/*
 * Holds a query text with a timestamp and a time-to-live, returning the text only while it has not
 * expired. It can be written to and restored from an Android Parcel.
 */
package com.yandex.suggest;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/**
 * Implementation class that returns input string, but with TTL
 */
public final class SuggestSearchContext implements SearchContext {
    /**
     * Despite the name, the value is in milliseconds: 15 minutes is 900000 ms.
     */
    private static final long DEFAULT_TTL_MINUTES = TimeUnit.MINUTES.toMillis(15);

    public SuggestSearchContext() {
        this(DEFAULT_TTL_MINUTES);
    }

    public SuggestSearchContext(final long ttl) {
        // A zero timestamp makes the text count as expired whenever the current time exceeds the
        // TTL.
        timestamp = 0L;
        ttlMillis = ttl;
    }

    private long timestamp;
    private final long ttlMillis;
    @Nullable
    private String text;

    @Nullable
    @Override
    public String getQueryText() {

        // The text is expired when now minus the TTL is strictly after the timestamp. With
        // timestamp T and TTL 900000, the text is returned at T+900000 and null from T+900001.
        if ((System.currentTimeMillis() - ttlMillis) > timestamp) {
            return null;
        }
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SuggestSearchContext> CREATOR = new Parcelable.Creator<SuggestSearchContext>() {
        @Override
        public SuggestSearchContext createFromParcel(@NonNull Parcel source) {
            return new SuggestSearchContext(source);
        }

        @Override
        public SuggestSearchContext[] newArray(int size) {
            return new SuggestSearchContext[size];
        }
    };

    /**
     * Fields are read in the order writeToParcel writes them: timestamp, text, then TTL. Changing
     * one order without the other corrupts the values.
     */
    protected SuggestSearchContext(@NonNull final Parcel source) {
        timestamp = source.readLong();
        text = source.readString();
        ttlMillis = source.readLong();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeLong(timestamp);
        dest.writeString(text);
        dest.writeLong(ttlMillis);
    }

}
