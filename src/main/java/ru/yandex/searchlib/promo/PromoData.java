/*
 * Immutable promo description (head and sub text, image resource, target package, install URL)
 * that travels to PromoActivity inside an Intent as a Parcelable. Instances come from the Builder,
 * which rejects an empty head text, or from a Parcel.
 */
package ru.yandex.searchlib.promo;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

public class PromoData implements Parcelable {

    @DrawableRes
    private final int imageResId;
    @NonNull
    private final String headText;
    @Nullable
    private final String subText;
    @NonNull
    private final String packageName;
    @NonNull
    private final String url;



    PromoData(@NonNull String packageName,
              @NonNull String url,
              @NonNull String headText,
              @Nullable String subText,
              @DrawableRes int imageResId) {
        this.packageName = packageName;
        this.url = url;
        this.headText = headText;
        this.subText = subText;
        this.imageResId = imageResId;
    }

    @DrawableRes
    public int getImageResId() {
        return imageResId;
    }

    @NonNull
    public String getHeadText() {
        return headText;
    }

    @Nullable
    public String getSubText() {
        return subText;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }


    @Override
    public int describeContents() {
        // 0 because the parcel holds only an int and strings, no file descriptors.
        return 0;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order the Parcel constructor reads them. Changing one
        // order without the other shifts every later field.
        dest.writeInt(imageResId);
        dest.writeString(headText);
        dest.writeString(subText);
        dest.writeString(packageName);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<PromoData> CREATOR = new Creator<PromoData>() {
        @Override
        public PromoData createFromParcel(Parcel source) {
            return new PromoData(source);
        }

        @Override
        public PromoData[] newArray(int size) {
            return new PromoData[size];
        }
    };

    protected PromoData(Parcel source) {
        imageResId = source.readInt();
        headText = source.readString();
        subText = source.readString();
        packageName = source.readString();
        url = source.readString();
    }

    /**
     * Package name and URL are required by the constructor. The image defaults to 0, meaning none,
     * and the sub text to null, meaning hidden.
     */
    public static class Builder {

        @DrawableRes
        private int imageResId;
        @NonNull
        private String headText;
        @Nullable
        private String subText;
        @NonNull
        private String packageName;
        @NonNull
        private String url;

        public Builder(@NonNull String packageName, @NonNull String url) {
            this.packageName = packageName;
            this.url = url;
        }

        @NonNull
        public Builder setImageResId(@DrawableRes int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        @NonNull
        public Builder setHeadText(@NonNull String headText) {
            this.headText = headText;
            return this;
        }

        @NonNull
        public Builder setSubText(@Nullable String subText) {
            this.subText = subText;
            return this;
        }

        @NonNull
        public PromoData build() {
            // An empty head text is rejected as well as a null one, with an AssertionError rather
            // than an exception.
            if (TextUtils.isEmpty(headText)) {
                throw new AssertionError("mHeadText must not be null");
            }
            return new PromoData(packageName, url, headText, subText, imageResId);
        }
    }
}
