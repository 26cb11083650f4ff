/*
 * Adds an optional static drawable to the shared suggest meta fields and includes it in equality,
 * hashing and the text form. The builder fills the shared fields through the inherited setters and
 * passes its drawable field to the protected constructor.
 */
package com.yandex.suggest.model.fact;

import android.graphics.drawable.Drawable;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.model.base.BaseSuggestMeta;

import java.util.Set;

public class FactSuggestMeta extends BaseSuggestMeta {
    @Nullable
    private final Drawable mStaticImage;

    /**
     * Protected, so instances come from the builder or a subclass. The base constructor stores the
     * shared fields before the drawable is set.
     */
    protected FactSuggestMeta(
            @Nullable String type,
            @Nullable SuggestImageNetwork networkImage,
            @Nullable Drawable staticImage,
            @Nullable Set<String> marks) {
        super(type, networkImage, marks);

        this.mStaticImage = staticImage;
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        return super.describeFields() + ", mStaticImage=" + mStaticImage;
    }

    @Nullable
    public Drawable getStaticImage() {
        return this.mStaticImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Runs after the exact class check, so the base comparison only ever sees two objects of
        // the same class.
        if (!super.equals(o)) return false;

        FactSuggestMeta that = (FactSuggestMeta) o;

        return mStaticImage != null ? mStaticImage.equals(that.mStaticImage) : that.mStaticImage == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Continues the base 31-multiplier chain, and a null drawable adds 0.
        result = 31 * result + (mStaticImage != null ? mStaticImage.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FactSuggestMeta {" + describeFields() + "}";
    }

    /**
     * Inherits the chained setters for type, network image and marks. Each call to build creates a
     * new meta from the builder's current fields.
     */
    public static class Builder extends BaseSuggestMeta.Builder<FactSuggestMeta> {
        @Nullable
        private Drawable mStaticImage;

        @Override
        @NonNull
        public FactSuggestMeta build() {
            return new FactSuggestMeta(
                    this.mType,
                    this.mNetworkImage,
                    this.mStaticImage,
                    this.mMarks
            );
        }
    }
}
