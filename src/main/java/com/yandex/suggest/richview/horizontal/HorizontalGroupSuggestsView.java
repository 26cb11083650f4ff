/*
 * Shows a group of suggests in a single horizontal RecyclerView inside a FrameLayout. Sizes are
 * given in dp and converted to pixels with the display metrics. While dynamic measuring is on,
 * each width change recomputes the gap between items so that a fractional number of items fits the
 * width. In the same mode, the RecyclerView height follows the tallest item as reported by the
 * adapter. Each constructor creates the adapter before init, because building the RecyclerView
 * attaches it.
 */
package com.yandex.suggest.richview.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.view.TextCropper;
import com.yandex.suggest.utils.Log;

import java.util.List;

/**
 * Horizontal scrolling suggests view.
 */
public class HorizontalGroupSuggestsView extends FrameLayout {

    @NonNull
    private final DisplayMetrics displayMetrics;
    @NonNull
    private final MarginItemDecoration marginDecoration;
    @NonNull
    private final HorizontalGroupRecyclerAdapter adapter;

    @NonNull
    private RecyclerView recyclerView;

    // Min item margin.
    @Dimension
    private int minItemMargin;
    // Default item width.
    @Dimension
    private int itemWidth;
    // RecyclerView height.
    private int height;
    // RecyclerView dynamic measuring.
    private boolean dynamicMeasuring;

    public HorizontalGroupSuggestsView(@NonNull Context context) {
        super(context);
        this.displayMetrics = new DisplayMetrics();
        this.marginDecoration = new MarginItemDecoration();
        this.adapter = new HorizontalGroupRecyclerAdapter(new ItemHeightChangeListener());
        // Dynamic measuring starts on. It controls both the margin recomputation in onSizeChanged
        // and whether heights reported by the adapter are applied.
        this.dynamicMeasuring = true;
        init(context, null, 0);
    }

    public HorizontalGroupSuggestsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.displayMetrics = new DisplayMetrics();
        this.marginDecoration = new MarginItemDecoration();
        this.adapter = new HorizontalGroupRecyclerAdapter(new ItemHeightChangeListener());
        this.dynamicMeasuring = true;
        init(context, attrs, 0);
    }

    public HorizontalGroupSuggestsView(@NonNull Context context, @Nullable AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.displayMetrics = new DisplayMetrics();
        this.marginDecoration = new MarginItemDecoration();
        this.adapter = new HorizontalGroupRecyclerAdapter(new ItemHeightChangeListener());
        this.dynamicMeasuring = true;
        init(context, attrs, defStyleAttr);
    }

    @Dimension
    private int computeItemWidth(@Dimension int width) {
        // Computes the item margin so that a fractional number of items fits the width,
        // lowering the visible item count down to 3.5 before falling back to the min margin
        double itemWidthMultiplier = 6.5;
        final double minItemWidthMultiplier = 3.5;
        int delta = 0;

        while (itemWidthMultiplier - delta >= minItemWidthMultiplier) {
            final int dynamicMarginCount = (int) ((itemWidthMultiplier - delta) * 2);
            final int dynamicTotal = (int) (width - (itemWidthMultiplier - delta) * itemWidth);
            final int dynamicMarginTotal = dynamicTotal - dynamicMarginCount * minItemMargin;
            if (dynamicMarginTotal > 0) {
                return (dynamicMarginTotal / dynamicMarginCount + minItemMargin);
            }
            delta++;
        }

        Log.error("[SSDK:HorizontalView]", "Too small screen width!", new IllegalStateException());
        // Reached when even 3.5 items leave no spare room. The error is logged and the minimum
        // margin is used.
        return minItemMargin;
    }

    @NonNull
    private RecyclerView createRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                            int defStyleAttr) {
        // The XML attributes and default style given to this view are passed on to the
        // RecyclerView as well.
        final RecyclerView recyclerView = new RecyclerView(context, attrs, defStyleAttr);
        recyclerView.setId(R.id.suggest_richview_horizontal_recycler_view);
        recyclerView.setAdapter(adapter);
        // Fixed size means adapter content changes do not resize the RecyclerView itself. Height
        // changes come only through its layout params.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Blocks focus from reaching item views, so focus stays on the RecyclerView.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        recyclerView.addItemDecoration(marginDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    /**
     * Initializes HorizontalGroupSuggestsView.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Display metrics must be read first, because initDimensions converts dp with them. The
        // RecyclerView must exist before applyItemMargin touches its decorations.
        initDisplayMetrics(context);
        // Init dimens list based on current display metrics
        initDimensions();
        // Init recyclerView, adapter and decorations.
        initRecyclerView(context, attrs, defStyleAttr);
        // Apply initial item margin
        applyItemMargin(minItemMargin);
    }

    /**
     * Initializes dimens.
     */
    private void initDimensions() {
        // Defaults: a minimum margin of 8 dp and an item width of 64 dp, converted to whole
        // pixels.
        minItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8f, displayMetrics);
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                64f, displayMetrics);
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Initializes displayMetrics
     */
    private void initDisplayMetrics(@NonNull Context context) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Initializes recyclerView, adapter and decorations.
     */
    private void initRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        recyclerView = createRecyclerView(context, attrs, defStyleAttr);
        // addViewInLayout adds the child without requesting a layout. FrameLayout's default params
        // fill the parent, and updateRecyclerHeight then replaces the height, which needs the
        // params set here.
        addViewInLayout(recyclerView, getChildCount(), generateDefaultLayoutParams());
        updateRecyclerHeight();
    }

    /**
     * Applies margin to the current screen configuration.
     */
    private void applyItemMargin(int width) {
        marginDecoration.setMargin(width);
        // Offsets are cached per item, so they must be invalidated for the new margin to show.
        recyclerView.invalidateItemDecorations();
    }

    /**
     * Updates recyclerView height.
     */
    private void updateRecyclerHeight() {
        final ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = height;
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSizeChanged(int width, int h, int oldw, int oldh) {
        super.onSizeChanged(width, h, oldw, oldh);
        // Only width changes recompute the margin. A height-only change leaves it as it is.
        if (dynamicMeasuring && width != oldw) {
            applyItemMargin(computeItemWidth(width));
        }
    }

    @SuppressWarnings("unused")
    public void setActionListener(@Nullable SuggestViewActionListener actionListener) {
        adapter.setActionListener(actionListener);
    }

    @SuppressWarnings("unused")
    public void setDynamicMeasuringEnabled(boolean enabled) {
        // Turning this off stops future margin recomputation and height reports but does not undo
        // values already applied.
        dynamicMeasuring = enabled;
    }

    @SuppressWarnings("unused")
    public void setHeight(int height) {
        // The WRAP_CONTENT and MATCH_PARENT constants pass through unchanged. Any other value is
        // treated as dp and converted to pixels. While dynamic measuring is on, a later height
        // report from the adapter replaces this value.
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT
            || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            this.height = height;
        } else {
            this.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, height, displayMetrics);
        }
        updateRecyclerHeight();
    }

    @SuppressWarnings("unused")
    public void setImageLoader(@NonNull SuggestImageLoader imageLoader) {
        adapter.setImageLoader(imageLoader);
    }

    @SuppressWarnings("unused")
    public void setItemWidth(int width) {
        // Only stored here. It takes effect at the next width change, when the margin is
        // recomputed.
        this.itemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics);
    }

    @SuppressWarnings("unused")
    public void setMinItemMargin(int minItemMargin) {
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                minItemMargin, displayMetrics);
        // Applies the new minimum directly as the current margin, replacing a computed one until
        // the width changes again.
        this.minItemMargin = margin;
        applyItemMargin(margin);
    }

    @SuppressWarnings("unused")
    public void setMinItemMarginRes(@DimenRes int minItemMargin) {
        final int margin = getResources().getDimensionPixelSize(minItemMargin);
        this.minItemMargin = margin;
        applyItemMargin(margin);
    }

    public void setSuggests(@Nullable List<? extends IntentSuggest> suggests,
                            @Nullable SuggestPosition position) {
        // A missing list or a missing position clears the adapter. In both cases the view scrolls
        // back to the first item.
        if (suggests == null || position == null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setSuggests(suggests, position);
            adapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    @SuppressWarnings("unused")
    public void setTextCropper(@NonNull TextCropper textCropper) {
        adapter.setTextCropper(textCropper);
    }

    @SuppressWarnings("unused")
    public void setUseRoundIcon(boolean useRoundIcon) {
        adapter.setUseRoundIcon(useRoundIcon);
    }

    private class ItemHeightChangeListener implements
            HorizontalGroupRecyclerAdapter.MaxHeightChangeListener {

        @Override
        public void onMaxHeightChanged(int maxHeight) {
            // With dynamic measuring off, the height given through setHeight or the default is
            // kept.
            if (!dynamicMeasuring) {
                return;
            }
            final ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = maxHeight;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.requestLayout();
        }
    }
}
