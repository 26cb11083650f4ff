/*
 * Holds the type, network image and mark set common to suggest metas, and gives them value
 * equality, hashing and a text form built from those three fields. Subclasses append to
 * describeFields, so each toString prints the whole field chain with the base fields first.
 * Subclass equals and hashCode call these versions before adding their own fields. A generic
 * builder collects the three fields through chained setters and leaves construction of the
 * concrete type to build.
 */
package com.yandex.suggest.model.base;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageNetwork;

import java.util.Set;

/**
 * Basic informational part of a suggest
 * Doesn't include any specifics of different suggest types
 */

public abstract class BaseSuggestMeta {

    @Nullable
    private final String mType;
    @Nullable
    private final SuggestImageNetwork mNetworkImage;
    @Nullable
    private final Set<String> mMarks;

    /**
     * Any argument may be null. The set is stored by reference, so later changes to it show
     * through getMarks and equals.
     */
    public BaseSuggestMeta(
            @Nullable String type,
            @Nullable SuggestImageNetwork networkImage,
            @Nullable Set<String> marks) {
        this.mType = type;
        this.mNetworkImage = networkImage;
        this.mMarks = marks;
    }

    @CallSuper
    @NonNull
    protected String describeFields() {
        return "mType='" + mType + '\'' +
                ", mNetworkImage=" + mNetworkImage +
                ", mMarks=" + mMarks;
    }

    @Nullable
    public Set<String> getMarks() {
        return mMarks;
    }

    @Nullable
    public SuggestImageNetwork getNetworkImage() {
        return mNetworkImage;
    }

    @Nullable
    public String getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Matching runtime classes exactly means a subclass instance is never equal to a
        // base-typed one, even when the shared fields match.
        if (o == null || getClass() != o.getClass()) return false;

        BaseSuggestMeta that = (BaseSuggestMeta) o;

        if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;
        if (mNetworkImage != null ? !mNetworkImage.equals(that.mNetworkImage) : that.mNetworkImage != null) return false;
        return mMarks != null ? mMarks.equals(that.mMarks) : that.mMarks == null;
    }

    @Override
    public int hashCode() {
        // Null fields add 0. Each later field is added after multiplying by 31, and exactly the
        // fields compared in equals are hashed.
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mNetworkImage != null ? mNetworkImage.hashCode() : 0);
        result = 31 * result + (mMarks != null ? mMarks.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BaseSuggestMeta {" + describeFields() + "}";
    }

    /**
     * Setters here return Builder<T>, so a subclass builder overrides them with its own return
     * type to keep chaining into its own setters.
     */
    public static abstract class Builder<T extends BaseSuggestMeta> {

        @Nullable
        protected String mType = null;
        @Nullable
        protected SuggestImageNetwork mNetworkImage;
        @Nullable
        protected Set<String> mMarks;

        @NonNull
        public Builder<T> setMarks(@Nullable final Set<String> marks) {
            this.mMarks = marks;
            return this;
        }

        @NonNull
        public Builder<T> setNetworkImage(@Nullable final SuggestImageNetwork networkImage) {
            this.mNetworkImage = networkImage;
            return this;
        }

        @NonNull
        public Builder<T> setType(@Nullable final String type) {
            this.mType = type;
            return this;
        }

        @NonNull
        public abstract T build();
    }
}
