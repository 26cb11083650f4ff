/*
 * Abstract RecyclerView row that wraps a suggest view holder, using that holder's root view as the
 * item view. It gives subclasses the holder, the attribute provider and the image loader. The
 * adapter calls bind with an item, the user input and a position, and recycle when the row is
 * reused. getViewType and getItemText let other code tell rows apart and look up per-source data.
 */
package com.yandex.suggest.richview.adapters.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.adapter.BaseSuggestViewHolder;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.adapters.adapteritems.AdapterItem;

public abstract class BaseSuggestViewHolderContainer<T extends BaseSuggestViewHolder> extends RecyclerView.ViewHolder {

    @NonNull
    private final T holder;
    @NonNull
    private final SuggestsAttrsProvider attrsProvider;
    @NonNull
    private SuggestImageLoader imageLoader;

    BaseSuggestViewHolderContainer(@NonNull final T holder, @NonNull final SuggestViewActionListener actionListener,
                           @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final SuggestImageLoader imageLoader) {
        // The wrapped holder's root view must exist at construction because it becomes the
        // RecyclerView item view.
        super(holder.getRootView());
        this.holder = holder;
        this.attrsProvider = attrsProvider;
        this.imageLoader = imageLoader;
    }

    protected @NonNull SuggestImageLoader getImageLoader() {
        return imageLoader;
    }

    public @NonNull T getHolder() {
        return holder;
    }

    protected @NonNull SuggestsAttrsProvider getAttrsProvider() {
        return attrsProvider;
    }

    public abstract void bind(@NonNull final AdapterItem item, @Nullable final String userInput,
                              @NonNull final SuggestPosition position);

    /**
     * Does nothing by default, and subclasses that hold views or loads override it to release
     * them.
     */
    public void recycle() {
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden row takes no layout space.
        itemView.setVisibility(View.GONE);
    }

    /**
     * Each subclass returns a fixed constant: -1 for group titles, 0 for single rows and 1 for
     * horizontal rows.
     */
    public abstract int getViewType();

    /**
     * SourcesItemDecoration uses this value as a key into its color bundle.
     */
    public abstract @Nullable String getItemText();
}
