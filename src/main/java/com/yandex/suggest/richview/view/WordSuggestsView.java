/*
 * Lays out a row of word suggests inside a flow layout, reusing item views between updates.
 * setSuggests first detaches every current child, pooling all except the go-word item. For each
 * suggest it then takes a pooled view for word suggests or the fallback view for others, inflating
 * a fresh one with a ViewBinder tag when none is available. It binds the view's text and click
 * listener and appends it. Children are added and removed in-layout, so one requestLayout at the
 * end covers the whole update. Layout settings come from styled attributes read once in the
 * constructor.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.ShowTextProvider;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;

import java.util.List;

public class WordSuggestsView extends FlowLayout {

    /**
     * Keeps up to 20 detached word item views. A release into a full pool is refused, and that
     * view is simply dropped.
     */
    @NonNull
    private Pools.Pool<View> viewPool = new Pools.SimplePool<>(20);

    public WordSuggestsView(@NonNull Context context) {
        this(context, null);
    }

    private static class ViewBinder {

        @NonNull
        private final View itemView;

        @NonNull
        private final TextView titleView;

        ViewBinder(@NonNull final View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.suggest_richview_title);
        }

        @NonNull
        private View.OnClickListener createClickListener(@NonNull final BaseSuggest suggest,
                                                         @NonNull final SuggestViewActionListener actionListener,
                                                         @NonNull final SuggestPosition suggestPosition) {
            return new View.OnClickListener() {
                @Override
                public void onClick(@NonNull final View v) {
                    // Sends action code 4 for word suggests and 3 for any other suggest.
                    int action = SuggestHelper.isWord(suggest) ? 4 : 3;
                    actionListener.onSuggestAction(suggest, suggestPosition, action);
                }
            };
        }

        void bind(@NonNull final BaseSuggest suggest,
                  @Nullable final SuggestViewActionListener actionListener,
                  @NonNull final SuggestPosition suggestPos) {
            // Precondition: the suggest must implement ShowTextProvider, or this cast throws
            // ClassCastException.
            ShowTextProvider showTextProvider = (ShowTextProvider) suggest;
            titleView.setText(showTextProvider.getShownText());
            titleView.requestLayout();

            // A null listener clears any click listener left from the view's earlier binding, so a
            // reused view does not fire for an old suggest.
            itemView.setOnClickListener(actionListener != null ?
                    createClickListener(suggest, actionListener, suggestPos) : null);
        }
    }

    @Nullable
    private View fallbackView;

    @SuppressWarnings("unused")
    public WordSuggestsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public WordSuggestsView(@NonNull Context context, @Nullable AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        readAttributes(context, attrs, styleAttr);
    }

    @NonNull
    private View inflateItem(@NonNull final BaseSuggest suggest) {
        // Passes this as parent only to resolve layout params, without attaching (the false flag);
        // addItemView attaches the view afterwards.
        return LayoutInflater.from(getContext())
                .inflate(SuggestHelper.isWord(suggest) ?
                        R.layout.suggest_richview_word_suggest_item :
                        R.layout.suggest_richview_search_word_suggest_item,
                        this, false);
    }

    @Nullable
    private View obtainRecycledView(@NonNull final BaseSuggest suggest) {
        if (SuggestHelper.isWord(suggest)) {
            return viewPool.acquire();
        } else {
            return fallbackView;
        }
    }

    @NonNull
    private ViewBinder getViewBinder(@NonNull final BaseSuggest suggest, int index) {
        // A reused view carries the ViewBinder set in its tag when it was first inflated below, so
        // the cast recovers the binder with its cached title view.
        View view = obtainRecycledView(suggest);
        final ViewBinder viewBinder;
        if (view != null) {
            viewBinder = (ViewBinder) view.getTag();
        } else {
            view = inflateItem(suggest);
            viewBinder = new ViewBinder(view);
            view.setTag(viewBinder);
        }
        addItemView(view);

        return viewBinder;
    }

    private void readAttributes(@NonNull final Context context,
                                @Nullable final AttributeSet attrs,
                                int defStyleAttr) {
        // The words style supplies defaults when neither the XML attributes nor the default style
        // attribute set a value.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuggestRichView, defStyleAttr, R.style.SuggestRichview_RichView_Words);
        try {
            this.scrollable = a.getBoolean(R.styleable.SuggestRichView_wordSuggests_scrollable, false);
            this.maxLines = a.getInt(R.styleable.SuggestRichView_wordSuggests_maxLines, 1);
            this.horizontalSpacing = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_horizontalSpacing, 0);
            this.verticalSpacing = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_verticalSpacing, 0);
            // Integer.MIN_VALUE marks the padding as unset, so addItemView leaves each item's own
            // horizontal padding untouched.
            this.itemHorizontalPadding = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_wordHorizontalPadding, Integer.MIN_VALUE);
        } finally {
            a.recycle();
        }

        // Negative styled values are clamped: a maxLines of -3 becomes 1 and a spacing of -4 px
        // becomes 0, while a maxLines of 0 passes through.
        if (maxLines < 0) {
            maxLines = 1;
        }
        if (horizontalSpacing < 0) {
            horizontalSpacing = 0;
        }
        if (verticalSpacing < 0) {
            verticalSpacing = 0;
        }
    }

    private void addItemView(@NonNull final View view) {
        // Only left and right padding are replaced; top and bottom keep the item layout's values.
        if (itemHorizontalPadding != Integer.MIN_VALUE) {
            view.setPadding(itemHorizontalPadding, view.getPaddingTop(), itemHorizontalPadding, view.getPaddingBottom());
        }
        // Appends at the end. addViewInLayout does not request a layout itself, which leaves that
        // to setSuggests.
        addViewInLayout(view, getChildCount(), generateDefaultLayoutParams());
    }

    /**
     * By index {@code from}.
     */
    private void recycleViewsFrom(int from) {
        int itemCount = getChildCount();
        if (itemCount > 0 && itemCount > from) {
            for (int i = from; i < itemCount; i++) {
                // Go-word items are removed but not pooled, so they are never handed out again as
                // word views.
                if (getChildAt(i).getId() != R.id.suggest_richview_go_word_suggest_item) {
                    viewPool.release(getChildAt(i));
                }
            }
            // Detaches the whole tail in one call: with 5 children and from 2, children 2 to 4 are
            // released and removed.
            removeViewsInLayout(from, itemCount - from);
        }
    }

    public void setSuggests(@NonNull List<BaseSuggest> items,
                            @NonNull final SuggestPosition position,
                            @Nullable SuggestViewActionListener listener) {
        int itemCount = items.size();

        // Clears every child first, so the loop below appends in list order starting from index 0.
        recycleViewsFrom(0);

        for (int i = 0; i < itemCount; i++) {
            BaseSuggest s = items.get(i);
            // Positions count on from the container position. With container position 5 and row 1,
            // the third item (i 2) gets container position 7, row 1, index 2.
            getViewBinder(s, i).bind(s, listener, new SuggestPosition(position.getPositionInContainer() + i, position.getRow(), i));
        }

        recycleViewsFrom(itemCount);

        // One layout pass covers all the children added and removed in-layout above.
        requestLayout();
    }

}
