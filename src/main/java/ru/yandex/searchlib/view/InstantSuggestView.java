/*
 * Shows instant suggests as rows of wrapped, clickable TextView chips, with a fact view below them
 * and an optional bottom divider under that. An Adapter supplies the suggests and notifies a
 * registered observer, which sets needsLayout and requests layout. onMeasure then either rebinds
 * and remeasures all chips through measureSuggests, or reuses their existing measurements through
 * measureCachedRows. onLayout places the chips again with the same wrapping rule, so measure and
 * layout must stay consistent. Chip TextViews come from and return to a small RecycleBin. The fact
 * adapter and the divider are added on the first attach to a window, and measuring relies on them
 * being present.
 */
package ru.yandex.searchlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Observable;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import ru.yandex.android.searchlib.suggestview.R;
import ru.yandex.searchlib.search.suggest.InstantSuggest;

/**
 * Lays out instant suggests as wrapped rows of clickable text views,
 * followed by a fact view and an optional bottom divider.
 */
public class InstantSuggestView extends ViewGroup implements View.OnAttachStateChangeListener {

    /**
     * Text size in pixels for newly created chips; initDefaults sets it to 14dp in pixels, with a
     * minimum of 1.
     */
    int suggestTextSize;
    @Nullable
    SuggestClickListener suggestClickListener;
    @Nullable
    SuggestClickListener factClickListener;
    private View factView;
    private View bottomDivider;

    /**
     * Base observer; subclasses override onChanged to react when an Adapter calls
     * dispatchDataChanged.
     */
    public static abstract class AdapterDataObserver {
        // Do-nothing implementation
        public void onChanged() {
        }
    }

    public static abstract class Adapter extends Observable<AdapterDataObserver> {
        public abstract int getCount();

        @NonNull
        public abstract InstantSuggest getSuggest2(int position);

        /**
         * Calls onChanged on every observer registered through Observable.registerObserver; for
         * this view that schedules a full remeasure.
         */
        protected void dispatchDataChanged() {
            for (AdapterDataObserver observer : mObservers) {
                observer.onChanged();
            }
        }
    }

    /**
     * Receives the InstantSuggest stored as the tag of the clicked view.
     */
    public interface SuggestClickListener {
        void onSuggestClick(@NonNull final InstantSuggest instantSuggest);
    }

    /**
     * Pool of detached chip TextViews, holding at most 10, so that rebinding suggests does not
     * create new views each time.
     */
    class RecycleBin {
        @NonNull
        final List<TextView> views = new ArrayList<>(10);

        @NonNull
        TextView obtainView() {
            final TextView result;
            // A new chip takes the current text color, size and background. A pooled chip keeps
            // the styling it was created with.
            if (views.isEmpty()) {
                result = new TextView(getContext());
                result.setTextColor(suggestTextColor);
                result.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestTextSize);
                result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (suggestClickListener != null) {
                            suggestClickListener.onSuggestClick((InstantSuggest) v.getTag());
                        }
                    }
                });

                if (suggestBackground != null) {
                    // Builds a separate drawable instance from the mutated constant state for each
                    // chip, so state changes on one chip's background do not affect the others.
                    result.setBackgroundDrawable(suggestBackground.mutate().getConstantState().newDrawable());
                }
            } else {
                result = views.remove(0);
            }
            // Uses addViewInLayout because this runs during measure and must not trigger another
            // layout request; the chip is appended after all existing children.
            addViewInLayout(result, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return result;
        }

        void recycleView(@NonNull final TextView textView) {
            // When the pool already holds 10 views the chip is dropped, but it is still detached
            // from this group.
            if (views.size() < 10) {
                views.add(textView);
            }
            removeViewInLayout(textView);
        }
    }

    public interface FactAdapter {

        @NonNull
        View createView(@NonNull Context context, @NonNull ViewGroup parent);

        void bindView(@NonNull Context context, @NonNull View view, @NonNull InstantSuggest suggest);
    }

    @ColorInt
    int suggestTextColor = Color.BLACK;
    @Nullable
    Drawable suggestBackground = null;

    @NonNull
    private final Rect bounds = new Rect();
    @NonNull
    private final RecycleBin recycleBin = new RecycleBin();

    @Nullable
    private Adapter adapter;
    @Nullable
    private FactAdapter factAdapter;

    /**
     * When true, the next onMeasure rebinds and remeasures every chip instead of reusing the
     * cached measurements.
     */
    boolean needsLayout = false;
    private int maxLines = 2;
    private int lineSpacing = 0;
    private int suggestMargin = 0;
    /**
     * Width that the chips were last fully measured against; any change to it forces
     * measureSuggests.
     */
    private int lastAvailableWidth = 0;
    private int rowPaddingStart = 0;
    private int rowPaddingEnd = 0;
    private int rowPaddingTop = 0;
    private int rowPaddingBottom = 0;
    private boolean showBottomDivider = false;

    /**
     * Registered with the current adapter in setAdapter; a data change marks the layout as stale
     * and requests a new pass.
     */
    @NonNull
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            needsLayout = true;
            requestLayout();
        }
    };

    public InstantSuggestView(final Context context) {
        this(context, null);
    }

    public InstantSuggestView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstantSuggestView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Recomputes content bounds from the chips' existing measured sizes without rebinding them.
     * Example with availableWidth 100, margin 10 and chip widths 40, 40, 30: rowWidth goes 50,
     * then 100; the third chip needs 130 > 100, so the row closes with right = 90 and a new row
     * starts at 40. The final right is max(90, 30) = 90.
     */
    @NonNull
    private Rect measureCachedRows(final int availableWidth) {
        bounds.setEmpty();

        // Children before this index are the fixed fact and divider views; only chips follow it.
        int currentLine = getConstantChildViewCount();
        int rowWidth = 0;
        int rowHeight = 0;

        while (currentLine < getChildCount()) {
            final View child = getChildAt(currentLine);

            // rowWidth includes a trailing margin after each chip, which is why it is subtracted
            // whenever a row is closed.
            if (child.getMeasuredWidth() + rowWidth > availableWidth) {
                bounds.right = Math.max(bounds.right, rowWidth - suggestMargin);
                bounds.bottom += rowHeight + lineSpacing;

                rowWidth = child.getMeasuredWidth() + suggestMargin;
                rowHeight = child.getMeasuredHeight();
            } else {
                rowWidth += child.getMeasuredWidth() + suggestMargin;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }

            ++currentLine;
        }
        bounds.right = Math.max(bounds.right, rowWidth - suggestMargin);
        bounds.bottom += rowHeight;
        // The fact view's visibility was set by the last full measureSuggests.
        if (factView.getVisibility() != GONE) {
            bounds.bottom += factView.getMeasuredHeight();
        }
        if (showBottomDivider && bottomDivider.getVisibility() != GONE) {
            bounds.bottom += bottomDivider.getMeasuredHeight();
        }

        return bounds;
    }

    /**
     * Binds each qualifying suggest to a chip, reusing chips already attached in order before
     * taking views from the RecycleBin, and measures it. It wraps rows in the same way as
     * measureCachedRows but stops at maxLines rows. It then shows or hides the fact view and the
     * divider and returns the shared bounds Rect.
     */
    @NonNull
    private Rect measureSuggests(final int availableWidth, final int widthMeasureSpec, final int heightMeasureSpec) {
        int currentLine = getConstantChildViewCount();
        int currentSuggest = 0;

        // measure size
        int rowWidth = 0;
        int rowHeight = 0;

        bounds.setEmpty();
        // With no adapter, all chips are recycled and the fact view and divider are hidden, so the
        // content bounds are empty.
        if (adapter == null) {
            recycleChildrenFrom(currentLine);
            if (factView != null) {
                factView.setVisibility(View.GONE);
            }
            if (showBottomDivider) {
                bottomDivider.setVisibility(View.GONE);
            }
            return bounds;
        }

        int linesCount = 0;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final InstantSuggest suggest = adapter.getSuggest2(i);
            // Only suggests with an empty d() and a non-empty c() become chips; suggests with a
            // non-empty d() are handled by the fact view.
            if ((!TextUtils.isEmpty(suggest.d()) || TextUtils.isEmpty(suggest.c()))) {
                continue;
            }

            ++currentSuggest;
            final TextView child;
            if (currentLine < getChildCount()) {
                child = (TextView) getChildAt(currentLine);
            } else {
                child = recycleBin.obtainView();
            }
            child.setText(suggest.c());
            child.setTag(suggest);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // The comparison counts chip width plus the width already used in the row, including
            // the margins after earlier chips.
            if (child.getMeasuredWidth() + rowWidth > availableWidth) {
                ++linesCount;

                // Each wrap starts a new row, so reaching maxLines here means the next row would
                // exceed the limit. With maxLines 2, the first wrap opens row two and the second
                // wrap breaks. The chip that caused the break is already bound but currentLine has
                // not advanced, so the recycle step after the loop removes it.
                if (linesCount == maxLines) {
                    break;
                }

                bounds.right = Math.max(bounds.right, rowWidth - suggestMargin);
                bounds.bottom += rowHeight + lineSpacing;

                rowWidth = child.getMeasuredWidth() + suggestMargin;
                rowHeight = child.getMeasuredHeight();
            } else {
                rowWidth += child.getMeasuredWidth() + suggestMargin;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }

            currentLine++;
        }

        // remove un-used TextViews
        recycleChildrenFrom(currentLine);

        // add the last row width and height
        bounds.right = Math.max(bounds.right, rowWidth - suggestMargin);
        bounds.bottom += rowHeight;

        // The first suggest with a non-empty d() is bound to the fact view, and its height is
        // added below the chip rows.
        InstantSuggest suggest = findFactSuggest(adapter);
        if (suggest != null) {
            factView.setVisibility(View.VISIBLE);
            bindFactView(suggest);
            measureChild(factView, widthMeasureSpec, heightMeasureSpec);
            bounds.bottom += factView.getMeasuredHeight();
        } else {
            factView.setVisibility(View.GONE);
        }

        // The divider is shown when at least one suggest qualified as a chip, including one cut
        // off by maxLines.
        if (showBottomDivider) {
            if (currentSuggest > 0) {
                bottomDivider.setVisibility(View.VISIBLE);
                measureChild(bottomDivider, widthMeasureSpec, heightMeasureSpec);
                bounds.bottom += bottomDivider.getMeasuredHeight();
            } else {
                bottomDivider.setVisibility(View.GONE);
            }
        }

        return bounds;
    }

    @Nullable
    private InstantSuggest findFactSuggest(@NonNull Adapter adapter) {
        for (int i = 0, n = adapter.getCount(); i < n; i++) {
            InstantSuggest suggest = adapter.getSuggest2(i);
            if (!TextUtils.isEmpty(suggest.d())) {
                return suggest;
            }
        }
        return null;
    }

    /**
     * Replaces any previous fact view and inserts the new one at child index 0. Its click handler
     * reports the suggest that bindFactView stored in the view's tag.
     */
    private void setupFactView() {
        if (factView != null) {
            removeViewInLayout(factView);
        }
        factView = factAdapter.createView(getContext(), this);
        addViewInLayout(factView, 0, factView.getLayoutParams());
        factView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final InstantSuggest tag = (InstantSuggest) v.getTag();
                if (factClickListener != null) {
                    factClickListener.onSuggestClick(tag);
                }
            }
        });
    }

    /**
     * Registers this view as its own attach listener; onViewAttachedToWindow finishes setup and
     * then unregisters it.
     */
    private void initDefaults(@NonNull final Context context) {
        addOnAttachStateChangeListener(this);
        suggestTextSize = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Reads styled attributes with SearchlibSuggest_Instant_List as the default style. A text size
     * that differs from the current one goes through setSuggestTextSize, which also marks the
     * layout as stale.
     */
    private void readAttributes(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchlibInstantSuggestView, defStyleAttr, R.style.SearchlibSuggest_Instant_List);
        if (typedArray != null) {
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                final int attribute = typedArray.getIndex(i);
                if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_maxLines) {
                    maxLines = typedArray.getInteger(attribute, 2);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestMargin) {
                    suggestMargin = typedArray.getDimensionPixelSize(attribute, 0);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_lineSpacing) {
                    lineSpacing = typedArray.getDimensionPixelSize(attribute, 0);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestTextSize) {
                    final int value = typedArray.getDimensionPixelSize(attribute, suggestTextSize);
                    if (value != suggestTextSize) {
                        setSuggestTextSize(value);
                    }
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestBackground) {
                    suggestBackground = typedArray.getDrawable(attribute);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestTextColor) {
                    suggestTextColor = typedArray.getColor(attribute, Color.BLACK);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestRowPadding) {
                    // The generic row padding sets all four sides. A side-specific attribute
                    // handled after it in this loop overrides that one side.
                    rowPaddingStart = typedArray.getDimensionPixelSize(R.styleable.SearchlibInstantSuggestView_searchlib_suggestRowPadding, 0);
                    rowPaddingEnd = rowPaddingStart;
                    rowPaddingTop = rowPaddingStart;
                    rowPaddingBottom = rowPaddingStart;
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestRowPaddingTop) {
                    rowPaddingTop = typedArray.getDimensionPixelSize(attribute, 0);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestRowPaddingBottom) {
                    rowPaddingBottom = typedArray.getDimensionPixelSize(attribute, 0);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestRowPaddingStart) {
                    rowPaddingStart = typedArray.getDimensionPixelSize(attribute, 0);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_suggestRowPaddingEnd) {
                    rowPaddingEnd = typedArray.getDimensionPixelSize(attribute, 0);
                } else if (attribute == R.styleable.SearchlibInstantSuggestView_searchlib_showBottomDivider) {
                    // The divider is created only when enabled, and getConstantChildViewCount then
                    // counts it as a fixed child.
                    showBottomDivider = typedArray.getBoolean(attribute, false);
                    if (showBottomDivider) {
                        createBottomDivider(context, attrs, typedArray);
                    }
                }
            }
            typedArray.recycle();
        }
    }

    /**
     * Builds the divider as a full-width view whose height comes from bottomDividerSize (default
     * 0) and whose background color comes from bottomDividerColor. It is passed the same attrs as
     * this view.
     */
    private void createBottomDivider(@NonNull Context context, @Nullable AttributeSet attrs, @NonNull TypedArray typedArray) {
        bottomDivider = new View(context, attrs);
        int dividerHeight = typedArray.getDimensionPixelSize(R.styleable.SearchlibInstantSuggestView_searchlib_bottomDividerSize, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        bottomDivider.setLayoutParams(params);
        int color = typedArray.getColor(R.styleable.SearchlibInstantSuggestView_searchlib_bottomDividerColor, 0);
        bottomDivider.setBackgroundColor(color);
    }

    private void bindFactView(@NonNull InstantSuggest suggest) {
        factAdapter.bindView(getContext(), factView, suggest);
        factView.setTag(suggest);
    }

    /**
     * Recycles children from the end backward until exactly from children remain. It assumes every
     * child at or after from is a TextView chip.
     */
    private void recycleChildrenFrom(final int from) {
        while (getChildCount() > from) {
            recycleBin.recycleView((TextView) getChildAt(getChildCount() - 1));
        }
    }

    /**
     * One fixed child, the fact view, plus the divider when it is enabled.
     */
    private int getConstantChildViewCount() {
        return showBottomDivider ? 2 : 1;
    }

    /**
     * Re-derives the row breaks from measured widths instead of storing them. It wraps when a chip
     * would pass the right edge minus the right and end paddings, then places the fact view and
     * the divider at the left padding below the chips.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int x = getPaddingLeft() + rowPaddingStart;
        int y = getPaddingTop() + rowPaddingTop;

        int currentLine = getConstantChildViewCount();
        int rowHeight = 0;

        // Chips that measureSuggests dropped were already removed, so this loop places only the
        // chips that were kept.
        while (currentLine < getChildCount() && maxLines > 0) {
            final View child = getChildAt(currentLine);
            if (child.getMeasuredWidth() + x > getMeasuredWidth() - getPaddingRight() - rowPaddingEnd) {
                x = getPaddingLeft() + rowPaddingStart;
                y += rowHeight + lineSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + suggestMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            ++currentLine;
        }

        // rowPaddingBottom separates the last chip row from the fact view even when there are no
        // chips, because rowHeight is 0 in that case.
        y += rowHeight + rowPaddingBottom;
        if (factView.getVisibility() != GONE) {
            final int left = getPaddingLeft();
            factView.layout(left, y, left + factView.getMeasuredWidth(), y + factView.getMeasuredHeight());
            y += factView.getMeasuredHeight();
        }
        if (showBottomDivider) {
            final int left = getPaddingLeft();
            bottomDivider.layout(left, y, left + bottomDivider.getMeasuredWidth(), y + bottomDivider.getMeasuredHeight());
        }
    }

    /**
     * Subtracts the view and row paddings to get the width available for chips. It measures the
     * content, adds the paddings back, and then applies each MeasureSpec mode.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int paddingX = getPaddingLeft() + getPaddingRight() + rowPaddingStart + rowPaddingEnd;
        final int paddingY = getPaddingTop() + getPaddingBottom() + rowPaddingTop + rowPaddingBottom;

        int availableWidth;
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY: {
                availableWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec) - paddingX, 0);
                break;
            }

            // With an UNSPECIFIED width every chip fits, so measureSuggests puts all chips on a
            // single row.
            default: {
                availableWidth = Integer.MAX_VALUE;
            }
        }

        final Rect bounds;

        // A full rebind happens only after a data or settings change or a change of available
        // width. Otherwise the chips' previous measurements are reused.
        if (needsLayout || lastAvailableWidth != availableWidth) {
            bounds = measureSuggests(availableWidth, widthMeasureSpec, heightMeasureSpec);
            needsLayout = false;
            lastAvailableWidth = availableWidth;
            invalidate();
        } else {
            bounds = measureCachedRows(availableWidth);
        }

        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                // Example: content right 90, paddingX 20 and AT_MOST 100 give min(110, 100) = 100.
                bounds.right = Math.min(bounds.right + paddingX, MeasureSpec.getSize(widthMeasureSpec));
                break;

            case MeasureSpec.UNSPECIFIED:
                bounds.right += paddingX;
                break;

            case MeasureSpec.EXACTLY:
                bounds.right = MeasureSpec.getSize(widthMeasureSpec);
                break;

            default: Assert.fail("Unknown mode:" + MeasureSpec.getMode(widthMeasureSpec));
        }

        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                // Padding is added only when there is content, so an empty view measures 0 high
                // instead of showing just its padding.
                bounds.bottom = Math.min(bounds.height() != 0 ? bounds.bottom + paddingY : 0, MeasureSpec.getSize(heightMeasureSpec));
                break;

            case MeasureSpec.UNSPECIFIED:
                if (bounds.height() != 0) bounds.bottom += paddingY;
                break;

            case MeasureSpec.EXACTLY:
                bounds.bottom = MeasureSpec.getSize(heightMeasureSpec);
                break;

            default: Assert.fail("Unknown measureSpec" + MeasureSpec.getMode(heightMeasureSpec));
        }

        setMeasuredDimension(bounds.width(), bounds.height());
    }

    /**
     * Runs once, because the listener removes itself. It installs DefaultFactAdapter if no fact
     * adapter was set and appends the divider after the existing children.
     */
    @Override
    public void onViewAttachedToWindow(final View v) {
        if (factAdapter == null) {
            setFactAdapter(new DefaultFactAdapter());
        }
        if (showBottomDivider) {
            addViewInLayout(bottomDivider, -1, bottomDivider.getLayoutParams());
        }
        removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(final View v) {
        // do nothing
    }

    /**
     * Moves the data observer from the old adapter to the new one. Unregistering first means
     * passing the same adapter again does not trip Observable's duplicate-registration check.
     */
    public void setAdapter(@Nullable final Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            this.adapter.registerObserver(dataObserver);
        }

        needsLayout = true;
        requestLayout();
    }

    /**
     * Rebuilds the fact view from the new adapter and forces a full remeasure so that the fact
     * view is bound.
     */
    public void setFactAdapter(@NonNull FactAdapter factAdapter) {
        this.factAdapter = factAdapter;
        setupFactView();
        needsLayout = true;
        requestLayout();
    }

    public void setFactClickListener(@Nullable SuggestClickListener factClickListener) {
        this.factClickListener = factClickListener;
    }

    public void setSuggestClickListener(@Nullable final SuggestClickListener listener) {
        this.suggestClickListener = listener;
    }

    /**
     * Expects a size in pixels. It sets the size used for newly created chips and forces a full
     * remeasure.
     */
    public void setSuggestTextSize(final int suggestTextSize) {
        this.suggestTextSize = suggestTextSize;
        needsLayout = true;
        requestLayout();
    }

    /**
     * Inflates searchlib_suggest_fact without attaching it to the parent. This view adds it itself
     * in setupFactView.
     */
    private static class DefaultFactAdapter implements FactAdapter {

        DefaultFactAdapter() {
        }

        @Override
        @NonNull
        public View createView(@NonNull Context context, @NonNull ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.searchlib_suggest_fact, parent, false);
        }

        @Override
        public void bindView(@NonNull Context context, @NonNull View view, @NonNull InstantSuggest suggest) {
            TextView tvQuery = (TextView) view.findViewById(R.id.fact_query);
            CharSequence text = suggest.b();
            // When f() is non-null, the text from b() is underlined and colored across its full
            // length.
            if (suggest.f() != null) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                spannableString.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.searchlib_suggest_query_completion_link_text_color)),
                        0,
                        spannableString.length(),
                        0
                );
                text = spannableString;
            }

            tvQuery.setText(text);

            ((TextView) view.findViewById(R.id.fact_text)).setText(suggest.e());
            view.setTag(suggest);
        }
    }
}
