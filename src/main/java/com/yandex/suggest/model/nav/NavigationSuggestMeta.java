/*
 * Extends the shared suggest meta with navigation data: an age string, a warning made of text plus
 * a length, an optional rating, and safe-click and show-counter URIs. The constructor wraps the
 * raw warning text and length into a Warning value. The nested Rating and Warning types give those
 * parts their own equality, hashing and text forms. Equality and hashing chain onto the base
 * versions before comparing the navigation fields. The builder gathers these fields with chained
 * setters and passes null for the image and the safe-click URI when it builds.
 */
package com.yandex.suggest.model.nav;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.model.base.BaseSuggestMeta;

import java.util.Set;

public class NavigationSuggestMeta extends BaseSuggestMeta {
    @Nullable
    private final Uri safeClickUrl;
    @Nullable
    private final String age;
    /**
     * Always created by the constructor, even for null text, so equals and hashCode use it without
     * a null check.
     */
    @NonNull
    private final Warning warning;
    @Nullable
    private final Rating rating;
    @Nullable
    private final Uri showCounterUrl;
    @Nullable
    private NavigationSuggestImage image;

    protected NavigationSuggestMeta(@Nullable String type,
                                    @Nullable NavigationSuggestImage image,
                                    @Nullable SuggestImageNetwork networkImage,
                                    @Nullable Uri safeClickUrl,
                                    @Nullable String age,
                                    @Nullable String warn,
                                    int warnLen,
                                    @Nullable Uri showCounterUrl,
                                    @Nullable Set<String> marks,
                                    @Nullable Rating rating) {
        super(type, networkImage, marks);

        this.safeClickUrl = safeClickUrl;
        this.age = age;
        this.rating = rating;
        // warnLen is boxed into Warning's Integer parameter, so the null branch there never
        // applies here and the length is kept as given.
        this.warning = new Warning(warn, warnLen);
        this.showCounterUrl = showCounterUrl;
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        // The warning and rating print through their own toString, wrapped in quotes.
        return super.describeFields() + ", mImage=" + image +
                ", mSafeClickUrl=" + safeClickUrl +
                ", mAge='" + age + '\'' +
                ", mWarn='" + warning + '\'' +
                ", mRating='" + rating + '\'' +
                ", mShowCounterUrl=" + showCounterUrl;
    }

    @Nullable
    public String getAge() {
        return age;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        NavigationSuggestMeta that = (NavigationSuggestMeta) o;

        // the image is never assigned, so a set one is not supported
        if (image != null) throw new NullPointerException();
        // Only reached when this image is null, so the other image must also be null for the two
        // metas to be equal.
        if (that.image != null) return false;
        if (rating != null ? !rating.equals(that.rating) : that.rating != null) return false;
        if (safeClickUrl != null ? !safeClickUrl.equals(that.safeClickUrl) : that.safeClickUrl != null) return false;
        if (age != null ? !age.equals(that.age) : that.age != null) return false;
        // Warning.equals compares both the length and the text.
        if (!warning.equals(that.warning)) return false;
        return showCounterUrl != null ? showCounterUrl.equals(that.showCounterUrl) : that.showCounterUrl == null;
    }

    @Nullable
    public Rating getRating() {
        return rating;
    }

    @Nullable
    public Uri getShowCounterUrl() {
        return showCounterUrl;
    }

    @Deprecated
    @Nullable
    public String getWarnText() {
        // Null when no warning text was given to the builder.
        return warning.getText();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        if (image != null) throw new NullPointerException();
        // Multiplying without adding keeps a slot for the image that contributes 0, since a
        // non-null image has already thrown above.
        result = 31 * result;
        result = 31 * result + (rating != null ? rating.hashCode() : 0);
        result = 31 * result + (safeClickUrl != null ? safeClickUrl.hashCode() : 0);
        result = 31 * result + (age != null ? age.hashCode() : 0);
        result = 31 * result + warning.hashCode();
        result = 31 * result + (showCounterUrl != null ? showCounterUrl.hashCode() : 0);
        return result;
    }

    @Deprecated
    public int getWarnLength() {
        // Returns 0 when no length was set, because the builder's warnLength defaults to 0.
        return warning.length;
    }

    @Override
    public String toString() {
        return "NavigationSuggestMeta {" + describeFields() + "}";
    }

    /**
     * Pairs a display string with a float value, and both take part in equality and hashing.
     */
    public static class Rating {
        @NonNull
        private final String shownRating;
        private final float realRating;

        public Rating(@NonNull final String shownRating, final float realRating) {
            this.shownRating = shownRating;
            this.realRating = realRating;
        }

        @NonNull
        public String getShownRating() {
            return shownRating;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            final Class objClass = obj != null ? obj.getClass() : null;

            // Requires an exact class match, so a Rating subclass never equals a Rating. A null
            // argument gives a null class and falls through to false.
            if (Rating.class == objClass) {
                final Rating that = (Rating) obj;
                // Unlike the == operator, Float.compare treats NaN as equal to itself and treats
                // 0.0f and -0.0f as different.
                if (Float.compare(that.realRating, realRating) != 0) {
                    return false;
                }

                return shownRating.equals(that.shownRating);
            }

            return false;
        }

        @Override
        public int hashCode() {
            int result = shownRating.hashCode();
            // Because -0.0f == 0.0f is true, both zeros hash to 0. Any other value uses its bit
            // pattern; for example, 4.5f gives 0x40900000.
            result = 31 * result + (realRating != 0.0f ? Float.floatToIntBits(realRating) : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Rating{" +
                    "mShownRating='" + shownRating + '\'' +
                    ", mRealRating=" + realRating +
                    '}';
        }
    }

    /**
     * Holds optional warning text and an int length, where a null length becomes 0.
     */
    public static class Warning {
        @Nullable
        private final String text;
        private final int length;

        public Warning(@Nullable final String text, @Nullable final Integer length) {
            this.text = text;
            this.length = length != null ? length.intValue() : 0;
        }

        @Nullable
        public String getText() {
            return text;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Unlike Rating, this uses instanceof, so a subclass instance can compare equal. A
            // null argument fails the test and returns false.
            if (!(o instanceof Warning)) return false;

            final Warning warning = (Warning) o;

            if (length != warning.length) return false;
            return text != null ? text.equals(warning.text) : warning.text == null;
        }

        @Override
        public int hashCode() {
            int result = text != null ? text.hashCode() : 0;
            // Example: null text with length 3 gives 31 * 0 + 3 = 3.
            result = 31 * result + length;
            return result;
        }

        @Override
        public String toString() {
            return "Warning{" +
                    "mWarn='" + text + '\'' +
                    ", mWarnLen=" + length +
                    '}';
        }
    }

    /**
     * Fields default to null and warnLength to 0, so an untouched builder yields a meta whose
     * Warning has null text and length 0, and which has no rating.
     */
    public static class Builder extends BaseSuggestMeta.Builder<NavigationSuggestMeta> {
        @Nullable
        protected String age;
        @Nullable
        protected String warn = null;
        @Nullable
        protected Rating rating;
        @Nullable
        protected Uri showCounterUrl = null;
        protected int warnLength = 0;

        @Override
        @NonNull
        public NavigationSuggestMeta build() {
            // The image and safe-click URI arguments are passed as null, so metas from this
            // builder have both unset.
            return new NavigationSuggestMeta(
                    this.mType,
                    null,
                    this.mNetworkImage,
                    null,
                    this.age,
                    this.warn,
                    this.warnLength,
                    this.showCounterUrl,
                    this.mMarks,
                    this.rating
            );
        }

        @NonNull
        public Builder setAge(@Nullable final String age) {
            this.age = age;
            return this;
        }

        @NonNull
        public Builder setRating(@Nullable final Rating rating) {
            this.rating = rating;
            return this;
        }

        @NonNull
        public Builder setShowCounterUrl(@Nullable final Uri showCounterUrl) {
            this.showCounterUrl = showCounterUrl;
            return this;
        }

        @NonNull
        public Builder setWarn(@Nullable final String warn) {
            this.warn = warn;
            return this;
        }

        @NonNull
        public Builder setWarnLength(final int warnLength) {
            // Any int is stored unchanged, negatives included, and is later wrapped into the
            // Warning.
            this.warnLength = warnLength;
            return this;
        }
    }
}
