/*
 * Base for pooled suggest items that keeps the position and suggest type in mutable fields.
 * withPosition sets the position on this same object and returns it rather than a copy, so a
 * reused item keeps its last position until it is set again. Subclasses set the type through
 * setSuggestType when they rebind.
 */
package com.yandex.suggest.richview.adapters.adapteritems;

import androidx.annotation.NonNull;

import com.yandex.suggest.mvp.SuggestPosition;

public abstract class SuggestAdapterItem<T> implements AdapterItem<T> {

    private SuggestPosition position;
    private int suggestType;

    @NonNull
    @Override
    public AdapterItem<T> withPosition(@NonNull SuggestPosition position) {
        this.position = position;
        return this;
    }

    @Override
    public int getSuggestType() {
        return suggestType;
    }

    @NonNull
    @Override
    public SuggestPosition getPosition() {
        return position;
    }

    protected void setSuggestType(int type) {
        suggestType = type;
    }
}
