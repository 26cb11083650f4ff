/*
 * Asks an optional second provider first, for both holder creation and view types. It falls back
 * to the built-in SsdkViewHolderProvider only when that provider gives no answer or is absent.
 */
package com.yandex.suggest.richview.adapters.holders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.BaseSuggestViewHolder;
import com.yandex.suggest.adapter.SuggestViewHolderProvider;

public class CompositeViewHolderProvider implements SuggestViewHolderProvider {
    @NonNull
    private final SsdkViewHolderProvider primaryProvider;
    @Nullable
    private final SuggestViewHolderProvider fallbackProvider;

    public CompositeViewHolderProvider(@NonNull SsdkViewHolderProvider primaryProvider, @Nullable SuggestViewHolderProvider fallbackProvider) {
        this.primaryProvider = primaryProvider;
        this.fallbackProvider = fallbackProvider;
    }

    @NonNull
    @Override
    public BaseSuggestViewHolder createViewHolder(int holderType) {
        // A null holder from the second provider means it does not handle this type, so the
        // primary creates the holder.
        BaseSuggestViewHolder holder = null;
        if (fallbackProvider != null) {
            holder = fallbackProvider.createViewHolder(holderType);
        }
        return holder != null ? holder : primaryProvider.createViewHolder(holderType);
    }

    @Override
    public int getViewType(int position) {
        // Here 0 means "no type". For example, if the second provider returns 0 for position 3,
        // the primary decides, so the second provider can never claim type 0 for itself.
        int viewType = 0;
        if (fallbackProvider != null) {
            viewType = fallbackProvider.getViewType(position);
        }
        return viewType == 0 ? primaryProvider.getViewType(position) : viewType;
    }
}
