/*
 * Holds one suggest, with view type 1, and is reused through a pool. setSuggest rebinds the item
 * and copies the suggest's type into the base class, so getSuggestType follows the current
 * suggest. Overrides must call super to keep that type in step.
 */
package com.yandex.suggest.richview.adapters.adapteritems;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.yandex.suggest.model.BaseSuggest;

public class SingleAdapterItem<T extends BaseSuggest> extends SuggestAdapterItem<T> {
    @NonNull
    private T suggest;

    @Override
    public int getViewType() {
        return 1;
    }

    /**
     * Returns not <b>null</b> instance of {@link BaseSuggest} that associated with this AdapterItem
     */
    @NonNull
    public T getSuggest() {
        return suggest;
    }

    @CallSuper
    @NonNull
    public SingleAdapterItem<T> setSuggest(@NonNull T suggest) {
        this.suggest = suggest;
        setSuggestType(suggest.getSuggestType());
        return this;
    }
}
