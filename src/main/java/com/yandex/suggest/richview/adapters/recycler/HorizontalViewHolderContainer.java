/*
 * Row container for a horizontal strip of suggestions. The whole list of suggestions from the item
 * goes to the wrapped holder in one call. The first suggestion's source type is remembered as the
 * row's item text. The image loader is handed to the holder once, at construction, and recycling
 * is forwarded to the holder so it can release what it shows.
 */
package com.yandex.suggest.richview.adapters.recycler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.BaseHorizontalViewHolder;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.adapters.adapteritems.AdapterItem;
import com.yandex.suggest.richview.adapters.adapteritems.HorizontalAdapterItem;

class HorizontalViewHolderContainer<T extends BaseSuggest>
        extends BaseSuggestViewHolderContainer<BaseHorizontalViewHolder<T>> {

    @Nullable
    private String suggestText;

    HorizontalViewHolderContainer(@NonNull final BaseHorizontalViewHolder<T> holder,
                                  final @NonNull SuggestViewActionListener suggestActionListener,
                                  final @NonNull SuggestsAttrsProvider attrsProvider,
                                  @NonNull SuggestImageLoader imageLoader) {
        super(holder, suggestActionListener, attrsProvider, imageLoader);
        // The holder receives the loader here rather than per bind, so all later binds of this row
        // share one loader.
        holder.setImageLoader(imageLoader);
    }

    @Override
    public void bind(@NonNull AdapterItem item, @Nullable final String userInput,
                     @NonNull final SuggestPosition position) {
        // This is an unchecked cast: the adapter must pass a HorizontalAdapterItem whose
        // suggestions match T.
        final HorizontalAdapterItem<T> horizontalAdapterItem = ((HorizontalAdapterItem<T>) item);
        getHolder().bindSuggest(userInput, horizontalAdapterItem.getSuggests(), position);
        // Only the first suggestion's source type represents the row. An empty list throws
        // IndexOutOfBoundsException here, after the holder was already bound.
        suggestText = horizontalAdapterItem.getSuggests().get(0).getSourceType();
    }

    @Override
    public @Nullable String getItemText() {
        return suggestText;
    }

    @Override
    public void recycle() {
        // Lets the holder drop what it shows before the row is reused.
        getHolder().onRecycle();
    }

    @Override
    public int getViewType() {
        // Sets 1 as this row's view type, distinct from single (0) and group title (-1) rows.
        return 1;
    }
}
