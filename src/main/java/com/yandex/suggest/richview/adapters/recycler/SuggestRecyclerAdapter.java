/*
 * Feeds suggest rows into a RecyclerView: updateSuggests turns a SuggestsContainer into a list of
 * AdapterItem through an AdapterItemConstructor, swaps the list in, and then either refreshes
 * everything or dispatches a DiffUtil diff. onCreateViewHolder asks the SuggestViewHolderProvider
 * for a holder, inflates it with a themed, font-aware inflater, and wraps it in a container picked
 * by the holder's view type. onBindViewHolder pushes the adapter's current display settings into
 * single-holder containers before binding, so the display setters only change shared state and
 * request a rebind when the value really changes. Inflation failures are logged, and the row falls
 * back to an empty holder or is hidden.
 */
package com.yandex.suggest.richview.adapters.recycler;

import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.InflateExceptionLogger;
import com.yandex.suggest.SsdkInflateException;
import com.yandex.suggest.SuggestFontProvider;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.adapter.BaseHorizontalViewHolder;
import com.yandex.suggest.adapter.BaseSingleViewHolder;
import com.yandex.suggest.adapter.BaseSuggestViewHolder;
import com.yandex.suggest.adapter.SuggestHighlighter;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestViewHolderProvider;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.richview.adapters.adapteritems.AdapterItem;
import com.yandex.suggest.richview.adapters.adapteritems.AdapterItemConstructor;
import com.yandex.suggest.richview.adapters.arrowstrategy.InsertArrowShowStrategy;
import com.yandex.suggest.richview.adapters.holders.GroupTitleViewHolder;
import com.yandex.suggest.richview.adapters.holders.SsdkViewHolderProvider;
import com.yandex.suggest.richview.adapters.holders.WordsViewHolder;
import com.yandex.suggest.richview.horizontal.SuggestDiffCallbackProvider;
import com.yandex.suggest.richview.view.floating.HasFloatingViewHolder;
import com.yandex.suggest.utils.FontsInflater;
import com.yandex.suggest.utils.Log;

import java.util.List;

/**
 * Implements HasFloatingViewHolder so callers can ask which adapter positions hold floating rows.
 */
public class SuggestRecyclerAdapter extends RecyclerView.Adapter<BaseSuggestViewHolderContainer> implements HasFloatingViewHolder {
    private static final String TAG = "[SSDK:SuggestAdapter]";

    private final SuggestFontProvider fontProvider;
    private final WordsViewHolder.Params params;
    private final SuggestImageLoader imageLoader;
    private final SuggestsAttrsProvider attrsProvider;
    private final SuggestViewActionListener actionListener;
    private final InflateExceptionLogger inflateExceptionLogger;

    @Nullable
    private SuggestDiffCallbackProvider diffCallbackProvider;
    @Nullable
    private List<AdapterItem> items;
    @Nullable
    private String query;
    /**
     * Passed to each single container as its delete state on every bind; starts at 0.
     */
    private int viewMode = 0;

    /**
     * Built in setViewHolderProvider together with viewHolderProvider, so items are always built
     * by the provider that later creates their holders.
     */
    @NonNull
    private AdapterItemConstructor itemConstructor;

    @NonNull
    private SuggestViewHolderProvider viewHolderProvider;
    @NonNull
    private SuggestHighlighter highlighter;
    @NonNull
    private InsertArrowShowStrategy arrowStrategy;
    private boolean compactMode;


    public SuggestRecyclerAdapter(@NonNull SuggestFontProvider fontProvider,
                                  @NonNull SuggestHighlighter highlighter,
                                  @NonNull SuggestViewHolderProvider viewHolderProvider,
                                  @NonNull SuggestImageLoader imageLoader,
                                  @NonNull SuggestsAttrsProvider attrsProvider,
                                  @NonNull SuggestViewActionListener actionListener,
                                  boolean compactMode,
                                  @NonNull WordsViewHolder.Params params,
                                  @NonNull InsertArrowShowStrategy arrowStrategy,
                                  @Nullable SuggestDiffCallbackProvider diffCallbackProvider,
                                  @NonNull InflateExceptionLogger inflateExceptionLogger) {
        this.fontProvider = fontProvider;
        this.highlighter = highlighter;
        this.imageLoader = imageLoader;
        this.attrsProvider = attrsProvider;
        this.params = params;
        this.actionListener = actionListener;
        this.compactMode = compactMode;
        this.arrowStrategy = arrowStrategy;
        this.diffCallbackProvider = diffCallbackProvider;
        this.inflateExceptionLogger = inflateExceptionLogger;

        // Goes through the setter rather than assigning the field, because the setter also creates
        // itemConstructor, which would otherwise stay unset.
        setViewHolderProvider(viewHolderProvider);
    }

    /**
     * Picks the container class from the holder's own view type, and the cast relies on the
     * holder's class matching that type; any other type value throws IllegalStateException.
     */
    @NonNull
    private BaseSuggestViewHolderContainer createContainer(@NonNull BaseSuggestViewHolder viewHolder) {
        // holder view types: 1 - single, 2 - horizontal, -1 - group title
        switch (viewHolder.getViewType()) {
            case 1: {
                return new SingleViewHolderContainer<>((BaseSingleViewHolder) viewHolder, actionListener, attrsProvider, imageLoader);
            }
            case 2: {
                return new HorizontalViewHolderContainer<>((BaseHorizontalViewHolder) viewHolder, actionListener, attrsProvider, imageLoader);
            }
            case -1: {
                return new GroupTitleViewHolderContainer((GroupTitleViewHolder) viewHolder, actionListener, attrsProvider, imageLoader);
            }
            default: {
                throw new IllegalStateException("Wrong view holder container type!");
            }
        }
    }

    /**
     * Runs on every bind because a recycled container still holds the settings from its last row;
     * the arrow is flipped only when attrsProvider reports item type 2.
     */
    private void applyContainerSettings(@NonNull SingleViewHolderContainer container) {
        container.setDeleteState(viewMode);
        container.setInsertEnabled(compactMode);
        container.setArrowFlipped(attrsProvider.getItemType() == 2);
        container.setInsertArrowStrategy(arrowStrategy);
        container.setHighlighter(highlighter);
    }
    /**
     * A null container gives a null list, which getItemCount reports as 0 rows.
     */
    @Nullable
    private List<AdapterItem> buildItems(@Nullable SuggestsContainer suggestsContainer) {
        return (suggestsContainer != null) ? itemConstructor.buildAdapterItems(suggestsContainer) : null;
    }

    /**
     * Compares against the query of the previous update; with no stored query (for example, the
     * first update) it counts as changed, and a null new query against a stored one is also
     * changed.
     */
    private boolean isQueryChanged(@Nullable String query) {
        return this.query == null || !this.query.equals(query);
    }

    private void dispatchItemUpdates(@Nullable String query,
                                     @Nullable List<AdapterItem> oldItems,
                                     @Nullable List<AdapterItem> newItems) {
        // A diff is used only with a diff provider and an unchanged query; for example, "ca" then
        // "cat" refreshes the whole list, while "cat" twice diffs oldItems against newItems.
        final boolean isOnlyDeletedUpdate = diffCallbackProvider == null || isQueryChanged(query);
        if (isOnlyDeletedUpdate) {
            notifyDataSetChanged();
        } else {
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    diffCallbackProvider.createDiffCallback(oldItems, newItems),
                    diffCallbackProvider.isDiffEnabled()
            );
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @UiThread
    public void setMaxItems(@IntRange(from = 1) int maxItems) {
        // The params object is updated and every row is rebound so it picks up the new line
        // limit.
        if (params.getMaxLines() != maxItems) {
            params.setMaxLines(maxItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isFloatingPosition(int position) {
        // Guards getItemViewType, which reads items without a null check.
        if (items == null) {
            return false;
        }

        // items of view type 13 are floating
        return getItemViewType(position) == 13;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * items must be non-null here; with a null list getItemCount is 0, so RecyclerView requests no
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getSuggestType();
    }

    public int getViewMode() {
        return viewMode;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSuggestViewHolderContainer holderContainer,
                                 @IntRange(from = 0) int position) {
        final AdapterItem adapterItem = items.get(position);

        // container view type 0 - single view holder container
        switch (holderContainer.getViewType()) {
            // Only single containers (type 0) receive the adapter's display settings; horizontal
            // and group-title containers are bound as they are.
            case 0: {
                applyContainerSettings((SingleViewHolderContainer) holderContainer);
                break;
            }
        }

        try {
            // Binds with the item's own stored position, not the adapter position, so the two can
            // differ.
            holderContainer.bind(adapterItem, query, adapterItem.getPosition());
        } catch (InflateException exception) {
            inflateExceptionLogger.logInflateException(new SsdkInflateException(exception, holderContainer.itemView.getContext()));
            holderContainer.hide();
        }
    }

    @NonNull
    @Override
    public BaseSuggestViewHolderContainer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater uses the style from attrsProvider and applies fonts from fontProvider, so
        // every holder inflates under the same theme.
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(parent.getContext(), attrsProvider.getStyleRes());
        final LayoutInflater inflater = FontsInflater.from(wrapper, fontProvider);

        BaseSuggestViewHolder viewHolder = viewHolderProvider.createViewHolder(viewType);
        // A null holder is reported, then replaced with an empty holder so a container can still
        // be returned.
        if (viewHolder == null) {
            Log.fatal(TAG, "Holder must not be null!");
            viewHolder = new SsdkViewHolderProvider.SsdkEmptyViewHolder();
        }

        try {
            viewHolder.initView(inflater, attrsProvider, parent, actionListener);
        } catch (InflateException exception) {
            inflateExceptionLogger.logInflateException(new SsdkInflateException(exception, parent.getContext()));
            // The empty holder is initialised a second time outside the try block, so a failure in
            // that retry is not caught here.
            viewHolder = new SsdkViewHolderProvider.SsdkEmptyViewHolder();
            viewHolder.initView(inflater, attrsProvider, parent, actionListener);
        }

        return createContainer(viewHolder);
    }

    @Override
    public void onViewRecycled(@NonNull BaseSuggestViewHolderContainer holderContainer) {
        holderContainer.recycle();
    }

    /**
     * Out-of-range positions past the end and a null list are ignored; position must also be
     * non-negative, because it goes straight to List.remove.
     */
    public void removeItem(int position) {
        if (items != null && items.size() > position) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @UiThread
    public void setViewMode(int mode) {
        if (viewMode != mode) {
            viewMode = mode;
            // Rebinds every row so applyContainerSettings pushes the new delete state into each
            // container.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    @UiThread
    public void setArrowStrategy(@NonNull InsertArrowShowStrategy strategy) {
        if (arrowStrategy != strategy) {
            arrowStrategy = strategy;
            // Rebinds every row so each single container gets the new arrow strategy on its next
            // bind.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    @UiThread
    public void setCompactMode(boolean enabled) {
        if (compactMode != enabled) {
            compactMode = enabled;
            // compactMode is what enables inserting in each single container, so every row is
            // rebound.
            notifyDataSetChanged();
        }
    }

    @UiThread
    public void setHighlighter(@NonNull SuggestHighlighter highlighter) {
        if (this.highlighter != highlighter) {
            this.highlighter = highlighter;
            notifyDataSetChanged();
        }
    }

    @UiThread
    public void updateSuggests(@Nullable String query,
                               @Nullable SuggestsContainer suggestsContainer) {
        final List<AdapterItem> oldItems = items;
        final List<AdapterItem> newItems = buildItems(suggestsContainer);

        // items is replaced before dispatching, so rows bound by the dispatched updates read the
        // new list.
        items = newItems;
        dispatchItemUpdates(query, oldItems, newItems);
        // Stored only after dispatching, because dispatchItemUpdates must compare the new query
        // with the previous one.
        this.query = query;
    }

    /**
     * Existing rows are not rebound; the new provider takes effect for new holders and for the
     * items built on the next updateSuggests.
     */
    public void setViewHolderProvider(@NonNull SuggestViewHolderProvider viewHolderProvider) {
        this.viewHolderProvider = viewHolderProvider;
        this.itemConstructor = new AdapterItemConstructor(viewHolderProvider);
    }

    @UiThread
    public void setParamsFlagEnabled(boolean enabled) {
        // The scrollable flag lives in the shared params object, so a change rebinds every row.
        if (params.getScrollable() != enabled) {
            params.setScrollable(enabled);
            notifyDataSetChanged();
        }
    }
}
