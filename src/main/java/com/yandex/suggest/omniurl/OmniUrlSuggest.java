/*
 * Wraps an OmniUrl as a suggestion item with a fixed type code. The base constructor is given
 * null, zero and false for all of its own fields, so the wrapped OmniUrl carries the data.
 * toString builds its text from describeFields, so subclasses that extend describeFields and call
 * super show up in the output.
 */
package com.yandex.suggest.omniurl;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.yandex.suggest.model.BaseSuggest;

public class OmniUrlSuggest extends BaseSuggest {
    @NonNull
    public OmniUrl getOmniUrl() {
        return mOmniUrl;
    }

    @NonNull
    private final OmniUrl mOmniUrl;

    @Override
    public int getSuggestType() {
        return 12;
    }

    @Override
    @CallSuper
    @NonNull
    protected String describeFields() {
        // Appends to the base description instead of replacing it, which is why overrides are
        // required to call super.
        return super.describeFields() +
                ", mOmniUrl='" + mOmniUrl + '\'';
    }

    @Override
    @NonNull
    public String toString() {
        return "OmniUrlSuggest{" +
                describeFields() +
                '}';
    }

    protected OmniUrlSuggest(@NonNull final OmniUrl omniUrl) {
        super(null, 0.0, null, null, false, false);
        mOmniUrl = omniUrl;
    }
}
