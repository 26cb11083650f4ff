/*
 * A LinearLayoutManager that keeps one extra copy of the floating item's view as an ignored child,
 * alongside the normal list children, and translates it to follow the real item. The position
 * notifier reports the floating position after adapter changes and marks the view for rebinding.
 * The next non-pre-layout pass creates the view from the recycler and lays it out through the
 * layout helper. After layout completes, or after a vertical scroll, the helper's offset and
 * status are applied. Around base-class measure, layout, scroll and scroll-metric calls the
 * floating view is detached and reattached, so the base logic sees only ordinary children.
 */
package com.yandex.suggest.richview.view.floating;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.richview.adapters.recycler.BaseSuggestViewHolderContainer;

public class FloatingLayoutManager extends LinearLayoutManager {

    @NonNull
    private final FloatingItemPositionNotifier<?> positionNotifier;
    @NonNull
    private final FloatingLayoutHelper layoutHelper;

    @Nullable
    private RecyclerView recyclerView;
    /**
     * Last recycler seen in onLayoutChildren, kept so that adapter changes outside a layout pass
     * can still recycle the floating view. It is null after detachment from the window.
     */
    @Nullable
    private RecyclerView.Recycler recycler;
    @Nullable
    private View floatingView;
    @Nullable
    private FloatingViewHolder floatingViewHolder;

    /**
     * Holds the floating position written by the notifier, plus the status and offset written by
     * the layout helper.
     */
    @NonNull
    private final FloatingViewState viewState = new FloatingViewState();
    /**
     * Set whenever the notifier reports a position, even an unchanged one, so the floating view is
     * recreated on the next full layout pass.
     */
    private boolean needsRebind;

    public FloatingLayoutManager(@NonNull final Context context,
                                 @NonNull final SuggestsAttrsProvider attrsProvider) {
        super(context);
        this.layoutHelper = new FloatingLayoutHelper(this, attrsProvider);
        this.positionNotifier = new FloatingItemPositionNotifier<>(this::setFloatingPosition);
    }

    private void attachFloatingView() {
        if (floatingView != null) {
            attachView(floatingView);
        }
    }

    private void detachFloatingView() {
        if (floatingView != null) {
            detachView(floatingView);
        }
    }

    @NonNull
    private FloatingViewHolder getFloatingViewHolder(@NonNull View view) {
        if (recyclerView == null) {
            throw new IllegalStateException("LayoutManager must be attached!");
        }
        final BaseSuggestViewHolderContainer holderContainer =
                (BaseSuggestViewHolderContainer) recyclerView.getChildViewHolder(view);
        return (FloatingViewHolder) holderContainer.getHolder();
    }

    @Nullable
    private View findFloatingChild() {
        if (floatingView == null) {
            return null;
        }
        final int floatingPosition = viewState.position;
        // addView and attachView append the floating view, so the last index is treated as its
        // slot. Ordinary children occupy indices 0 to lastIndex - 1.
        final int lastIndex = getChildCount() - 1;
        if (lastIndex <= 0) { // нет дочерних элементов, кроме плавающего
            return null;
        }

        // Ищем дочерний элемент по смещению от позиции первого ребёнка
        final int firstPosition = getPosition(getChildAt(0));
        // Children are assumed to be contiguous from the first child's position. With first
        // position 10, floating position 12 and 6 children, index 2 is checked, and that child is
        // returned only if its position really is 12.
        final int index = floatingPosition - firstPosition;
        if (index  < 0 || index >= lastIndex) {
            return null;
        }

        View child = getChildAt(index);
        return getPosition(child) == floatingPosition ? child : null;
    }

    private void setFloatingPosition(final int newPosition) {
        viewState.position = newPosition;
        needsRebind = true;
    }

    private void layoutFloatingView() {
        if (floatingView != null) {
            layoutHelper.layoutFloatingView(floatingView);
        }
    }

    private void removeFloatingView(@Nullable final RecyclerView.Recycler recycler) {
        if (floatingView == null) {
            return;
        }

        // The translation is cleared and the view is un-ignored before it is handed back, so the
        // recycled view carries no floating offset. Without a recycler the references are simply
        // dropped.
        floatingView.setTranslationY(0);
        stopIgnoringView(floatingView);
        if (recycler != null) {
            removeAndRecycleView(floatingView, recycler);
        }
        floatingView = null;
        floatingViewHolder = null;
    }

    private void updateAdapter(@Nullable final RecyclerView.Adapter adapter) {
        // Any existing floating view is removed first, since it was bound from the previous
        // adapter.
        removeFloatingView(recycler);
        positionNotifier.updateAdapter(adapter);
    }

    private void createFloatingView(@NonNull final RecyclerView.Recycler recycler) {
        removeFloatingView(recycler);
        final int position = viewState.position;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Binds a separate view for the floating position. ignoreView keeps the recycler from
        // scrapping or recycling it during later layout passes.
        floatingView = recycler.getViewForPosition(position);
        addView(floatingView);
        ignoreView(floatingView);

        floatingViewHolder = getFloatingViewHolder(floatingView);
        floatingViewHolder.setFloatingState(1);
    }

    private void updateFloatingViewPosition() {
        if (floatingView == null || floatingViewHolder == null) {
            return;
        }

        final View currentAnchor = findFloatingChild();
        // A missing anchor child is passed as null, which the helper turns into status 1 with no
        // offset.
        layoutHelper.updateViewState(viewState, floatingView, currentAnchor);
        floatingView.setTranslationY(viewState.offset);
        floatingViewHolder.setFloatingState(viewState.status);
    }

    /**
     * Плавающая View отсоединяется на время вычислений базового LayoutManager
     */

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.computeHorizontalScrollExtent(state);
        attachFloatingView();
        return result;
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.computeHorizontalScrollOffset(state);
        attachFloatingView();
        return result;
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.computeHorizontalScrollRange(state);
        attachFloatingView();
        return result;
    }

    @Override
    @Nullable
    public PointF computeScrollVectorForPosition(int targetPosition) {
        detachFloatingView();
        final PointF result = super.computeScrollVectorForPosition(targetPosition);
        attachFloatingView();
        return result;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.computeVerticalScrollExtent(state);
        attachFloatingView();
        return result;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.computeVerticalScrollOffset(state);
        attachFloatingView();
        return result;
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.computeVerticalScrollRange(state);
        attachFloatingView();
        return result;
    }

    @Override
    public void getDecoratedBoundsWithMargins(@NonNull View view, @NonNull Rect outBounds) {
        // The floating view's bounds are never reported; outBounds keeps whatever it already held.
        if (view != floatingView) {
            super.getDecoratedBoundsWithMargins(view, outBounds);
        }
    }

    @Override
    public void onAdapterChanged(@Nullable RecyclerView.Adapter oldAdapter, @Nullable RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        updateAdapter(newAdapter);
    }

    @Override
    public void onAttachedToWindow(@NonNull RecyclerView view) {
        super.onAttachedToWindow(view);
        // Stored here because getFloatingViewHolder needs it to look up view holders when the
        // floating view is created.
        recyclerView = view;
        updateAdapter(view.getAdapter());
    }

    @Override
    public void onDetachedFromWindow(@NonNull RecyclerView view, @NonNull RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Runs while the recycler field is still set, so the floating view is recycled before the
        // references are cleared.
        updateAdapter(null);
        this.recycler = null;
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        detachFloatingView();
        super.onLayoutChildren(recycler, state);
        attachFloatingView();
        this.recycler = recycler;

        // Pre-layout passes stop after the base layout, leaving the floating view untouched until
        // the real pass.
        if (state.isPreLayout()) {
            return;
        }
        if (needsRebind) {
            createFloatingView(recycler);
            needsRebind = false;
        }
        layoutFloatingView();
    }


    @Override
    public void onLayoutCompleted(@NonNull RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Offsets are computed only once all children have their final positions, since they are
        // compared with the anchor child's edges.
        updateFloatingViewPosition();
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        detachFloatingView();
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        attachFloatingView();
    }

    @Override
    public int scrollHorizontallyBy(int dx, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.scrollHorizontallyBy(dx, recycler, state);
        attachFloatingView();
        return result;
    }

    @Override
    public void scrollToPosition(int position) {
        detachFloatingView();
        super.scrollToPosition(position);
        attachFloatingView();
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        detachFloatingView();
        super.scrollToPositionWithOffset(position, offset);
        attachFloatingView();
    }

    @Override
    public int scrollVerticallyBy(int dy, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        detachFloatingView();
        final int result = super.scrollVerticallyBy(dy, recycler, state);
        attachFloatingView();
        // Scrolling moves the anchor child, so translation and status are recomputed after every
        // vertical scroll; horizontal scrolls do not update them.
        updateFloatingViewPosition();
        return result;
    }
}
