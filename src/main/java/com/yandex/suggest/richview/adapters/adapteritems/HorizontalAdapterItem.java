/*
 * Holds a run of suggests shown in one row, with view type 2. setSuggests keeps the given list
 * itself and takes the suggest type from its first element, so the list must not be empty.
 * Overrides must call super.
 */
package com.yandex.suggest.richview.adapters.adapteritems;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.yandex.suggest.model.BaseSuggest;

import java.util.List;

public class HorizontalAdapterItem<T extends BaseSuggest> extends SuggestAdapterItem<List<T>> {
    @NonNull
    private List<T> suggests;

    @Override
    public int getViewType() {
        return 2;
    }

    @CallSuper
    @NonNull
    public HorizontalAdapterItem<T> setSuggests(@NonNull List<T> suggests) {
        this.suggests = suggests;
        setSuggestType(suggests.get(0).getSuggestType());
        return this;
    }

    @NonNull
    public List<T> getSuggests() {
        return suggests;
    }

}
