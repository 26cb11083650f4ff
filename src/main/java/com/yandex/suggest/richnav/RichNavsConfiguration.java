/*
 * Holds immutable settings for rich navigation entries: a display limit and three show flags for
 * favicons, shields and ratings. Instances come from the nested Builder, whose field values are
 * the defaults also used for DEFAULT, or from a Parcel through CREATOR. equals and hashCode both
 * use all four fields, so two configurations with the same values compare equal and hash alike.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.yandex.suggest.richnav;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.helpers.ParcelHelper;

public class RichNavsConfiguration implements Parcelable {
    /**
     * Built from the Builder's initial values: limit 0, favicons and shields shown, ratings
     * hidden.
     */
    @NonNull
    public static final RichNavsConfiguration DEFAULT = new RichNavsConfiguration.Builder().build();

    /**
     * Поле: сколько максимально richnav показывать в подсказке (лимит)
     * Поле не является обязательным и по умолчанию равно 0.
     */
    private final int mShownRichNavsCount;
    /**
     * Поле: нужно ли показывать favicon'ы
     * Поле не является обязательными (по умолчанию равно true)
     */
    private final boolean mShowFavicons;
    /**
     * Поле: нужно ли показывать shields
     * Поле не является обязательными (по умолчанию равно true)
     */
    private final boolean mShowShields;
    /**
     * Поле: нужно ли показывать рейтинг
     * Поле не является обязательными (по умолчанию равно false)
     */
    private final boolean mShowRatings;

    public int getShownRichNavsCount() {
        return mShownRichNavsCount;
    }

    public boolean isShowFavicons() {
        return mShowFavicons;
    }

    public boolean isShowRatings() {
        return mShowRatings;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof RichNavsConfiguration)) return false;
        RichNavsConfiguration configuration = (RichNavsConfiguration) o;
        // All four fields must match; checking the same fields as hashCode keeps equal objects
        // hashing equally.
        if (this.mShownRichNavsCount != configuration.mShownRichNavsCount) return false;
        if (this.mShowFavicons != configuration.mShowFavicons) return false;
        if (this.mShowRatings != configuration.mShowRatings) return false;
        if (this.mShowShields != configuration.mShowShields) return false;
        return true;
    }

    public boolean isShowShields() {
        return mShowShields;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with factor 31. Example: count 3 with favicons and shields on and
        // ratings off gives 3, then 94, then 2915, then 90365. DEFAULT gives 0, then 1, then 32,
        // then 992.
        int result = mShownRichNavsCount;
        result = result * 31 + (mShowFavicons ? 1 : 0);
        result = result * 31 + (mShowShields ? 1 : 0);
        result = result * 31 + (mShowRatings ? 1 : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "RichNavsConfiguration{" +
                "mShownRichNavsCount=" + mShownRichNavsCount +
                ", mShowFavicons=" + mShowFavicons +
                ", mShowShields=" + mShowShields +
                ", mShowRatings=" + mShowRatings +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Written as count, favicons, shields, ratings. This order differs from the check order in
        // equals, but only the match with the Parcel constructor matters.
        dest.writeInt(mShownRichNavsCount);
        ParcelHelper.writeBoolean(dest, mShowFavicons);
        ParcelHelper.writeBoolean(dest, mShowShields);
        ParcelHelper.writeBoolean(dest, mShowRatings);
    }

    /**
     * Private, so instances come only from the Builder or from a Parcel.
     */
    private RichNavsConfiguration(int shownRichNavsCount, boolean showFavicons, boolean showShields, boolean showRatings) {
        this.mShownRichNavsCount = shownRichNavsCount;
        this.mShowFavicons = showFavicons;
        this.mShowShields = showShields;
        this.mShowRatings = showRatings;
    }

    private RichNavsConfiguration(@NonNull Parcel source) {
        // Reads in exactly the order writeToParcel wrote: the int first, then the three booleans
        // through the same ParcelHelper.
        this.mShownRichNavsCount = source.readInt();
        this.mShowFavicons = ParcelHelper.readBoolean(source);
        this.mShowShields = ParcelHelper.readBoolean(source);
        this.mShowRatings = ParcelHelper.readBoolean(source);
    }

    @NonNull
    public static final Parcelable.Creator<RichNavsConfiguration> CREATOR = new Parcelable.Creator<RichNavsConfiguration>() {
        @Override
        @NonNull
        public RichNavsConfiguration createFromParcel(Parcel source) {
            return new RichNavsConfiguration(source);
        }

        @Override
        @NonNull
        public RichNavsConfiguration[] newArray(int size) {
            return new RichNavsConfiguration[size];
        }
    };

    /**
     * build() passes the current field values in constructor order; with no changes it yields a
     * configuration equal to DEFAULT.
     */
    public static class Builder {

        private int mShownRichNavsCount = 0;
        private boolean mShowFavicons = true;
        private boolean mShowShields = true;
        private boolean mShowRatings = false;

        @NonNull
        public RichNavsConfiguration build() {
            return new RichNavsConfiguration(mShownRichNavsCount, mShowFavicons, mShowShields, mShowRatings);
        }
    }
}
