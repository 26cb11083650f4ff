/*
 * Holds a URL with an optional title and subtitle as an immutable value that can be passed between
 * Android components through a Parcel. writeToParcel writes url, title and subtitle in that order,
 * and the private Parcel constructor reads them back in the same order. The only constructor is
 * that private one, so instances are built through CREATOR when the Parcelable machinery unpacks
 * them.
 */
package com.yandex.suggest.omniurl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OmniUrl implements Parcelable {
    @NonNull
    private final String mUrl;
    @Nullable
    private final String mTitle;
    @Nullable
    private final String mSubtitle;
    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public String getUrl() {
        return mUrl;
    }


    @Override
    public String toString() {
        return "OmniUrl{" +
                "mUrl='" + mUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because the written data is only strings and holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or fields are
        // restored into the wrong members.
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(mSubtitle);
    }

    private OmniUrl(@NonNull Parcel source) {
        mUrl = source.readString();
        mTitle = source.readString();
        mSubtitle = source.readString();
    }

    @NonNull
    public static final Creator<OmniUrl> CREATOR = new Creator<OmniUrl>() {
        @Override
        public OmniUrl createFromParcel(@NonNull Parcel parcel) {
            return new OmniUrl(parcel);
        }

        @Override
        public OmniUrl[] newArray(int size) {
            return new OmniUrl[size];
        }
    };
}
