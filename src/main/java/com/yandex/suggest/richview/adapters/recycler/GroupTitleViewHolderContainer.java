/*
 * Row container for a group heading. It only copies the item's title into the wrapped holder. It
 * reports view type -1 and no item text, so no source key is associated with it. It adds no
 * listeners, image loading or recycle handling.
 */
package com.yandex.suggest.richview.adapters.recycler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.adapters.adapteritems.AdapterItem;
import com.yandex.suggest.richview.adapters.adapteritems.GroupTitleAdapterItem;
import com.yandex.suggest.richview.adapters.holders.GroupTitleViewHolder;

class GroupTitleViewHolderContainer extends BaseSuggestViewHolderContainer<GroupTitleViewHolder> {

    GroupTitleViewHolderContainer(@NonNull final GroupTitleViewHolder holder,
            @NonNull final SuggestViewActionListener actionListener,
            @NonNull final SuggestsAttrsProvider attrsProvider,
            @NonNull final SuggestImageLoader imageLoader) {
        super(holder, actionListener, attrsProvider, imageLoader);
    }

    @Override
    public void bind(@NonNull AdapterItem item, @Nullable String userInput,
                     @NonNull SuggestPosition position) {
        // The cast requires the adapter to pass only GroupTitleAdapterItem here; any other item
        // type throws ClassCastException.
        final GroupTitleAdapterItem groupTitleAdapterItem = (GroupTitleAdapterItem) item;
        getHolder().setTitle(groupTitleAdapterItem.getTitle());
    }

    @Override
    public int getViewType() {
        // Sets -1 as this row's view type, distinct from single (0) and horizontal (1) rows.
        return -1;
    }

    @Override
    public @Nullable String getItemText() {
        // Returns null because a heading has no source type to report.
        return null;
    }
}
