package com.yandex.suggest.richview.horizontal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.yandex.suggest.adapter.DiffCallbackProvider;
import com.yandex.suggest.richview.adapters.adapteritems.AdapterItem;

import java.util.List;

/**
 * Предоставляет DiffUtil.Callback для сравнения старого и нового списков саджестов.
 */
public interface SuggestDiffCallbackProvider extends DiffCallbackProvider {

    /**
     * @return true, если нужно использовать DiffUtil для сравнения списков.
     */
    boolean isDiffEnabled();

    /**
     * Either list may be null, so implementations must accept a missing old or new list.
     */
    @NonNull
    DiffUtil.Callback createDiffCallback(@Nullable List<AdapterItem> oldItems,
                                         @Nullable List<AdapterItem> newItems);
}
