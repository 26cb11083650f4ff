/*
 * Holds an image description as raw values: a URI, an optional hex background color, an optional
 * badge, and integer codes for aspect, size and scale type. The codes stay unconverted here; the
 * factory package parses the hex color and turns the codes into a scale type and a pixel size.
 * Equality, hashing and the string form cover all six fields, and the nested badge is compared by
 * its own title and color. The badge has no getter and takes part only in equality, hashing and
 * the string form.
 */
package com.yandex.suggest.image;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SuggestImageNetwork {

    @NonNull
    private final Uri mUrl;

    @Nullable
    private final String mBackgroundColorHex;

    @Nullable
    private final Badge mBadge;

    /**
     * The size factory maps aspect 0 to a wide size, 1 to a tall size and 2 to a square size.
     */
    private final int mAspect;

    /**
     * Size codes 0 to 4 select the smallest through the largest size table; any other value logs a
     * warning and yields no size.
     */
    private final int mSizeCode;

    /**
     * Code 1 maps to center crop, 2 maps to fit center, and any other value leaves the scale type
     * unset.
     */
    private final int mScaleType;

    public SuggestImageNetwork(@NonNull final Uri url,
                               @Nullable final String backgroundColorHex,
                               @Nullable final Badge badge,
                               final int aspect,
                               final int sizeCode,
                               final int scaleType) {
        mUrl = url;
        mBackgroundColorHex = backgroundColorHex;
        mBadge = badge;
        mAspect = aspect;
        mSizeCode = sizeCode;
        mScaleType = scaleType;
    }

    public int getAspect() {
        return mAspect;
    }

    @Nullable
    public String getBackgroundColorHex() {
        return mBackgroundColorHex;
    }

    public int getScaleType() {
        return mScaleType;
    }

    public int getSizeCode() {
        return mSizeCode;
    }

    @NonNull
    public Uri getUri() {
        return mUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SuggestImageNetwork image = (SuggestImageNetwork) o;

        if (mAspect != image.mAspect) {
            return false;
        }
        if (mSizeCode != image.mSizeCode) {
            return false;
        }
        if (mScaleType != image.mScaleType) {
            return false;
        }
        // The URI, the strings and the badge are compared null-safely: two nulls count as equal,
        // but a null and a non-null do not.
        if (mUrl != null ? !mUrl.equals(image.mUrl) : image.mUrl != null) {
            return false;
        }
        if (mBackgroundColorHex != null ? !mBackgroundColorHex.equals(image.mBackgroundColorHex) : image.mBackgroundColorHex != null) {
            return false;
        }
        return mBadge != null ? mBadge.equals(image.mBadge) : image.mBadge == null;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with a multiplier of 31, each null counting as 0,
        // and they match the fields that equals compares.
        int result = mUrl != null ? mUrl.hashCode() : 0;
        result = 31 * result + (mBackgroundColorHex != null ? mBackgroundColorHex.hashCode() : 0);
        result = 31 * result + (mBadge != null ? mBadge.hashCode() : 0);
        result = 31 * result + mAspect;
        result = 31 * result + mSizeCode;
        result = 31 * result + mScaleType;
        return result;
    }

    @Override
    public String toString() {
        // The hex strings are quoted but the URI is not; a null field prints as null.
        return "SuggestImageNetwork{" +
                "mUrl=" + mUrl +
                ", mBackgroundColorHex='" + mBackgroundColorHex + '\'' +
                ", mBadge=" + mBadge +
                ", mAspect=" + mAspect +
                ", mSizeCode=" + mSizeCode +
                ", mScaleType=" + mScaleType +
                '}';
    }

    /**
     * An optional title and hex background color, both nullable, compared and hashed on both
     * fields.
     */
    public static class Badge {

        @Nullable
        private final String mTitle;

        @Nullable
        private final String mBackgroundColorHex;

        public Badge(@Nullable final String title,
                     @Nullable final String backgroundColorHex) {
            mTitle = title;
            mBackgroundColorHex = backgroundColorHex;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final Badge badge = (Badge) o;

            if (mTitle != null ? !mTitle.equals(badge.mTitle) : badge.mTitle != null) {
                return false;
            }
            return mBackgroundColorHex != null ? mBackgroundColorHex.equals(badge.mBackgroundColorHex) : badge.mBackgroundColorHex == null;
        }

        @Override
        public int hashCode() {
            int result = mTitle != null ? mTitle.hashCode() : 0;
            result = 31 * result + (mBackgroundColorHex != null ? mBackgroundColorHex.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Badge{" +
                    "mTitle='" + mTitle + '\'' +
                    ", mBackgroundColorHex='" + mBackgroundColorHex + '\'' +
                    '}';
        }
    }
}
