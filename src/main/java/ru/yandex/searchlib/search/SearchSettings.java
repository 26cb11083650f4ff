/*
 * Holds two flags, suggestions enabled and trends enabled, and carries them as a Parcelable extra
 * under search_settings. fromIntent falls back to both flags true when the extra is missing, and
 * saveToBundle writes under the same key.
 */
package ru.yandex.searchlib.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchSettings implements Parcelable {
    private final boolean suggestsEnabled;
    private final boolean trendsEnabled;

    public SearchSettings(final boolean suggestsEnabled, final boolean trendsEnabled) {
        this.suggestsEnabled = suggestsEnabled;
        this.trendsEnabled = trendsEnabled;
    }

    @NonNull
    public static SearchSettings fromIntent(@NonNull Intent intent) {
        SearchSettings searchSettings = intent.getParcelableExtra("search_settings");
        return orDefault(searchSettings);
    }
    @NonNull
    private static SearchSettings orDefault(@Nullable SearchSettings searchSettings) {
        // A missing extra gives both flags true, so a caller that passes no settings still gets
        // suggestions.
        return searchSettings != null ? searchSettings : new SearchSettings(true, true);
    }

    public boolean isSuggestsEnabled() {
        return suggestsEnabled;
    }

    public boolean isTrendsEnabled() {
        return trendsEnabled;
    }

    public void saveToBundle(@NonNull Bundle bundle) {
        bundle.putParcelable("search_settings", this);
    }

    /**
     * Reads the flags in the same order writeToParcel writes them. Each is an int, and any
     * non-zero value means true.
     */
    protected SearchSettings(Parcel in) {
        suggestsEnabled = in.readInt() != 0;
        trendsEnabled = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order (suggestsEnabled, then trendsEnabled) must match the parcel constructor;
        // swapping one side swaps the flags.
        dest.writeInt(suggestsEnabled ? 1 : 0);
        dest.writeInt(trendsEnabled ? 1 : 0);
    }

    public static final Parcelable.Creator<SearchSettings> CREATOR =
            new Parcelable.Creator<SearchSettings>() {
                @Override
                public SearchSettings createFromParcel(Parcel in) {
                    return new SearchSettings(in);
                }

                @Override
                public SearchSettings[] newArray(int size) {
                    return new SearchSettings[size];
                }
            };
}
