package com.yandex.suggest.adapter;

import androidx.annotation.Nullable;

/**
 * Creates the view holders of the suggest list and tells which view type a suggest type gets;
 * view type 0 means "not handled here".
 */
public interface SuggestViewHolderProvider {

    @Nullable
    BaseSuggestViewHolder<?> createViewHolder(int viewType);

    int getViewType(int suggestType);
}
