package com.yandex.suggest.richview.adapters.adapteritems;

import androidx.annotation.NonNull;

import com.yandex.suggest.mvp.SuggestPosition;

public interface AdapterItem<T> {

    /**
     * Returns type of view for factory
     */
    int getViewType();

    /**
     * Returns type of suggest
     */
    int getSuggestType();

    @NonNull
    SuggestPosition getPosition();

    /**
     * Implementations shown return this instead of a copy, so the result is the same object.
     */
    @NonNull
    AdapterItem<T> withPosition(@NonNull SuggestPosition position);

}
