/*
 * Keeps an optional empty view and this list in opposite visibility. A data observer registered on
 * the current adapter re-runs the same check after each change, insert or remove. setAdapter moves
 * that observer from the old adapter to the new one, so only the current adapter's item count
 * decides what shows. setEmptyView runs the check at once, so the order of the two calls does not
 * matter.
 */
package ru.yandex.rasp.base.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows another view in its place while its adapter has no items, like
 * ListView.setEmptyView.
 */
public class RecyclerViewWithEmptyView extends RecyclerView {

    @Nullable
    private View emptyView;

    /**
     * Only the callbacks that can change the item count are overridden; range changes and moves
     * leave the count as it was.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewWithEmptyView(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter previous = getAdapter();
        // The replaced adapter is unregistered first, so its later notifications can no longer
        // toggle visibility.
        if (previous != null) {
            previous.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // This also runs when the adapter is null, so clearing the adapter shows the empty view.
        updateEmptyView();
    }

    /**
     * The empty view is shown and this list hidden whenever the adapter is missing or empty.
     */
    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Without an empty view, the list's own visibility is left untouched.
        if (emptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // The list is only hidden, not detached, so its observer keeps firing and the first insert
        // brings it back.
        setVisibility(empty ? GONE : VISIBLE);
    }
}
