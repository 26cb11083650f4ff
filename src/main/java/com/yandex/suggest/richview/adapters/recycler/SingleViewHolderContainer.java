/*
 * Binds one suggestion row. It first forwards the suggestion to the wrapped holder, then decides
 * whether to load an icon, show an insert arrow, show a delete cross, and add end padding.
 * Package-level setters store configuration that only the next bind reads, so they must be called
 * before bind to take effect. Actions from the holder go through a proxy guarded by a shared flag.
 * An action with mode 2 mutes further actions until bind re-enables them. Icon loads are
 * cancellable and are cancelled on every bind that has an icon view, and on recycle, so a late
 * image does not land in a reused row.
 */
package com.yandex.suggest.richview.adapters.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.adapter.BaseSingleViewHolder;
import com.yandex.suggest.adapter.SuggestHighlighter;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.adapters.adapteritems.AdapterItem;
import com.yandex.suggest.richview.adapters.adapteritems.SingleAdapterItem;
import com.yandex.suggest.richview.adapters.arrowstrategy.InsertArrowShowStrategy;
import com.yandex.suggest.utils.Log;

class SingleViewHolderContainer<T extends BaseSuggest> extends BaseSuggestViewHolderContainer<BaseSingleViewHolder> {

    /**
     * Source type of the last bound suggestion, returned as the row's key for source colors.
     */
    @Nullable
    private String itemText;
    @Nullable
    private final ImageView iconView;

    @Nullable
    private final View insertArrowView;
    private boolean arrowFlipped;
    @Nullable
    private final View deleteView;
    // bit flags; the value 2 shows the delete cross, the value 1 allows swipe to delete
    private int deleteState = 0;
    /**
     * Gate for icon loading: while false, no image is requested even if the loader could load one.
     */
    private boolean insertEnabled;
    /**
     * Fixed at construction as holder offset == 0. When true, the end padding is kept even while
     * an icon is loading.
     */
    private boolean defaultEnabled;

    @Nullable
    private InsertClickListener insertListener;
    @Nullable
    private InsertArrowShowStrategy insertArrowStrategy;
    @Nullable
    private DeleteClickListener deleteListener;
    /**
     * Shared with the proxy installed in the constructor, so both sides see the same on/off state.
     */
    @NonNull
    private final Enabler enabler = new Enabler();
    @Nullable
    private SuggestHighlighter highlighter;

    /**
     * Handle of the most recent load, kept so bind and recycle can cancel it.
     */
    @Nullable
    private Cancellable pendingImageLoad;

    SingleViewHolderContainer(@NonNull final BaseSingleViewHolder<T> holder,
                              @NonNull final SuggestViewActionListener actionListener,
                              @NonNull final SuggestsAttrsProvider attrsProvider,
                              @NonNull SuggestImageLoader imageLoader) {
        super(holder, actionListener, attrsProvider, imageLoader);
        // Routing the holder's actions through the proxy lets the enabler drop them after a mode-2
        // action.
        holder.setActionListener(new SuggestViewListenerProxy(actionListener, enabler));
        // Each of these views may be absent from the layout, and every later use checks for null
        // first.
        iconView = itemView.findViewById(R.id.suggest_richview_icon);
        insertArrowView = itemView.findViewById(R.id.suggest_richview_insert_arrow);
        deleteView = itemView.findViewById(R.id.suggest_richview_cross);
        defaultEnabled = holder.getOffset() == 0;

    }

    private void cancelImageLoad() {
        if (pendingImageLoad != null) {
            pendingImageLoad.cancel();
        }
    }

    private boolean shouldLoadImage(@NonNull final T suggest) {
        // All three must hold: insert enabled, holder icon visible, and the loader able to load
        // this suggestion.
        return insertEnabled && getHolder().isIconVisible() && getImageLoader().canLoad(suggest);
    }

    private void loadImage(@NonNull final T suggest) {
        if (iconView == null) {
            return;
        }
        // INVISIBLE keeps the icon's space while loading. On error the icon becomes GONE and the
        // holder is shown again.
        iconView.setVisibility(View.INVISIBLE);
        getHolder().onHidden();
        final SuggestImageLoaderRequest request = getImageLoader().loadSuggestImage(suggest);
        // Storing the handle lets the next bind or recycle cancel this request before its callback
        // fires.
        pendingImageLoad = request.loadImage(new SuggestImageLoaderRequest.Listener() {
            @Override
            public void onImageLoadingError(@NonNull ImageLoadingException exception) {
                setViewVisible(iconView, false);
                getHolder().onShown();
                Log.error("ImageLoading", "Loading image error", exception);
            }

            @Override
            public void onImageLoaded(@NonNull SuggestImage image) {
                iconView.setImageDrawable(image.getDrawable());
                setViewVisible(iconView, true);
                getHolder().onImageLoaded(image);
            }
        });
    }

    private void updateIcon(@NonNull final T suggest) {
        if (iconView == null) {
            return;
        }

        if (shouldLoadImage(suggest)) {
            loadImage(suggest);
        } else {
            // No load is attempted, so the icon is removed from layout instead of left blank.
            setViewVisible(iconView, false);
        }
    }

    @Override
    public void bind(@NonNull final AdapterItem item, @Nullable final String userInput,
                     @NonNull final SuggestPosition position)
    {
        final SingleAdapterItem<T> adapterItem = (SingleAdapterItem<T>) item;

        // Re-enables actions for each newly bound suggestion, undoing a mode-2 mute from the
        // previous one.
        enabler.setEnabled(true);
        // Applied only when a highlighter was set, otherwise the holder keeps its own.
        if (this.highlighter != null) {
            getHolder().setHighlighter(this.highlighter);
        }

        final T suggest = adapterItem.getSuggest();
        getHolder().bindSuggest(userInput, suggest, position);
        itemText = suggest.getSourceType();

        // Starts true. A loading icon (unless defaultEnabled), a shown arrow or a shown cross
        // turns it off, and applyPadding then drops the end padding.
        boolean applyPadding = true;

        if (iconView != null) {
            // Cancels the previous suggestion's load before starting a new one for this row.
            cancelImageLoad();
            updateIcon(suggest);
            applyPadding = defaultEnabled || !shouldLoadImage(suggest);
        }

        if (insertArrowView != null) {
            // The arrow needs visible text, a strategy, and the strategy's approval for this input
            // and suggestion.
            if (getHolder().isTextVisible() && insertArrowStrategy != null && insertArrowStrategy.isArrowShown(userInput, suggest)) {
                applyPadding = false;
                // Flips only while the scale is positive, so repeated binds do not toggle the
                // arrow back.
                if (arrowFlipped && insertArrowView.getScaleY() > 0) {
                    insertArrowView.setScaleY(-1);
                }
                // Created lazily once and reused for every later bind of this row.
                if (insertListener == null) {
                    insertListener = new InsertClickListener();
                }
                bindClickListener(insertArrowView, insertListener);
            } else {
                bindClickListener(insertArrowView, null);
            }
        }

        // A non-deletable suggestion clears both bits, which hides the cross and blocks swipe in
        // SuggestDeleteHelper. The cleared value stays until setDeleteState is called again.
        if (!suggest.isDeletable()) {
            deleteState = 0;
        }
        if (deleteView != null) {
            // Bit 2 alone decides the cross; bit 1 only matters for swiping.
            if ((deleteState & 2) == 2) {
                applyPadding = false;
                if (deleteListener == null) {
                    deleteListener = new DeleteClickListener();
                }
                bindClickListener(deleteView, deleteListener);
            } else {
                bindClickListener(deleteView, null);
            }
        }

        applyPadding(applyPadding);
    }

    private static void bindClickListener(@NonNull final View view, @Nullable final View.OnClickListener listener) {
        // Ties visibility to the listener: a non-null listener shows the view and null makes it
        // GONE.
        setViewVisible(view, listener != null);
        view.setOnClickListener(listener);
    }

    private static void setViewVisible(@NonNull View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void applyPadding(final boolean applyAll) {
        final SuggestsAttrsProvider attrsProvider = getAttrsProvider();
        // With horizontal padding 16 and end padding 24, the right padding is 40 when applyAll is
        // true and 16 otherwise. The left padding is always the icon-text padding, and the top and
        // bottom are kept.
        final int rightPadding = attrsProvider.getHorizontalPadding() + (applyAll ? attrsProvider.getEndPadding() : 0);
        final int leftPadding = attrsProvider.getIconTextPadding();
        itemView.setPadding(leftPadding, itemView.getPaddingTop(), rightPadding, itemView.getPaddingBottom());
    }

    @Override
    public void recycle() {
        // The holder is notified first, then any pending image load is cancelled.
        getHolder().onRecycle();
        cancelImageLoad();
    }

    @Override
    public @Nullable String getItemText() {
        return itemText;
    }

    public void deleteAt(int hitPosition) {
        // Reports action 1 at the given position. The swipe handler calls this, while the cross
        // reports action 2.
        getHolder().reportAction(hitPosition, 1);
    }

    int getDeleteState() {
        return deleteState;
    }

    void setDeleteState(final int deleteState) {
        this.deleteState = deleteState;
    }

    void setInsertEnabled(boolean insertEnabled) {
        this.insertEnabled = insertEnabled;
    }

    void setInsertArrowStrategy(@NonNull final InsertArrowShowStrategy insertArrowStrategy) {
        this.insertArrowStrategy = insertArrowStrategy;
    }

    void setArrowFlipped(boolean arrowFlipped) {
        this.arrowFlipped = arrowFlipped;
    }

    void setHighlighter(@NonNull final SuggestHighlighter highlighter) {
        this.highlighter = highlighter;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Mutable flag owned by the container and read by the proxy. It starts enabled.
     */
    private static class Enabler {
        boolean isEnabled() {
            return enabled;
        }

        void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        boolean enabled = true;
    }

    private static class SuggestViewListenerProxy implements SuggestViewActionListener {
        private final SuggestViewActionListener delegate;
        private final Enabler enabler;

        SuggestViewListenerProxy(@NonNull SuggestViewActionListener delegate, @NonNull Enabler enabler) {
            this.delegate = delegate;
            this.enabler = enabler;
        }

        @Override
        public void onSuggestAction(@NonNull BaseSuggest suggest, @NonNull SuggestPosition adapterPosition, int mode) {
            // While disabled, every action, including later mode-2 ones, is silently dropped.
            if (enabler.isEnabled()) {
                // action 2 blocks further actions until the next bind
                if (mode == 2) {
                    enabler.setEnabled(false);
                }
                delegate.onSuggestAction(suggest, adapterPosition, mode);
            }
        }
    }

    abstract class AdapterViewClickListener implements View.OnClickListener {
        @SuppressWarnings("ConstantConditions")
        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the row is being removed or a layout is pending,
            // and the click is ignored then.
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick(adapterPosition);
            }
        }

        abstract protected void onItemClick(@IntRange(from = 0) int position);
    }

    private class DeleteClickListener extends AdapterViewClickListener {

        @Override
        protected void onItemClick(int position) {
            // The cross reports action 2 for the clicked position.
            getHolder().reportAction(position, 2);
        }
    }

    private class InsertClickListener extends AdapterViewClickListener {

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onItemClick(@IntRange(from = 0) int position) {
            // The clicked position is not used; the arrow only asks the holder to report a show.
            getHolder().reportShow();
        }
    }
}
