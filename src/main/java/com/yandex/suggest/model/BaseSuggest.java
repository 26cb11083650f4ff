/*
 * Root of the suggest model: holds the immutable text, weight, source type, server source and the
 * deletable and insertable flags that all subclasses share. Subclasses supply getSuggestType and
 * may override getUrl, and hasUrl follows whichever override is in effect. describeFields builds a
 * field list that each subclass extends by calling super first, so toString output grows along the
 * class chain.
 */
package com.yandex.suggest.model;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseSuggest {

    @NonNull
    private final String text;
    private final double weight;
    @NonNull
    private final String sourceType;
    @Nullable
    private final String serverSrc;
    private final boolean deletable;
    private final boolean insertable;

    protected BaseSuggest(@NonNull String text,
                          double weight,
                          @NonNull String sourceType,
                          @Nullable String serverSrc,
                          boolean deletable,
                          boolean insertable) {
        this.text = text;
        this.weight = weight;
        this.sourceType = sourceType;
        this.serverSrc = serverSrc;
        this.deletable = deletable;
        this.insertable = insertable;
    }

    /**
     * Overrides must start from this result, or the base fields disappear from every subclass's
     * toString.
     */
    @CallSuper
    @NonNull
    protected String describeFields() {
        return "mText='" + text + "'" +
                ", mWeight=" + weight +
                ", mSourceType='" + sourceType + "'" +
                ", mServerSrc='" + serverSrc + "'" +
                ", mDeletable=" + deletable +
                ", mInsertable=" + insertable;
    }

    @Nullable
    public String getServerSrc() {
        return serverSrc;
    }

    @NonNull
    public String getSourceType() {
        return sourceType;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isInsertable() {
        return insertable;
    }

    /**
     * Final, so it always agrees with getUrl. For example, TextSuggest returns its non-null text
     * from getUrl, so hasUrl is true for every TextSuggest.
     */
    public final boolean hasUrl() {
        return getUrl() != null;
    }

    @NonNull
    @Override
    public String toString() {
        return "BaseSuggest{" + describeFields() + "}";
    }

    /**
     * Numeric kind tag that SuggestHelper compares, together with instanceof checks, to classify
     * suggests.
     */
    public abstract int getSuggestType();

    /**
     * Returns url associated with this suggest or {@code null} if this suggest does not have url.
     */
    @Nullable
    public String getUrl() {
        return null;
    }
}
