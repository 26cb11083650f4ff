/*
 * Lays children out in rows, left to right, starting a new row whenever the next child plus its
 * margins would pass the available width. horizontalPadding separates items in a row and
 * verticalPadding separates rows; both are read from attributes and default to zero. onMeasure and
 * onLayout apply the same wrap test, so the measured size matches where children are placed.
 * Children must carry FlowLayoutParams, which checkLayoutParams enforces.
 */
package ru.yandex.searchlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ru.yandex.searchlib.widget.ext.R;

public class SearchlibFlowLayout extends ViewGroup {
    private int horizontalPadding;
    private int verticalPadding;

    public SearchlibFlowLayout(Context context) {
        this(context, null);
    }

    public SearchlibFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchlibFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * With an UNSPECIFIED width the limit is Integer.MAX_VALUE, so all children stay on one row.
     */
    private int resolveAvailableSize(int measureSpec) {
        final int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return MeasureSpec.getSize(measureSpec);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SearchlibFlowLayout,
                defStyleAttr,
                0);
        horizontalPadding = ta.getDimensionPixelOffset(R.styleable.SearchlibFlowLayout_searchlib_horizontalPadding, 0);
        verticalPadding = ta.getDimensionPixelOffset(R.styleable.SearchlibFlowLayout_searchlib_verticalPadding, 0);
        ta.recycle();
    }

    /**
     * Rejecting other params makes ViewGroup convert them through generateLayoutParams, so the
     * FlowLayoutParams casts in onMeasure and onLayout hold.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int maxRowHeight = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // The test counts the gap after the previous child, since x already includes
            // horizontalPadding. A child wider than the whole row still wraps, so an oversized
            // first child starts one verticalPadding below the top.
            if (x - getPaddingLeft() + childWidth + lp.leftMargin + lp.rightMargin > availableWidth) {
                x = getPaddingLeft();
                y += maxRowHeight + verticalPadding;
                maxRowHeight = 0;
            }
            final int left = x + lp.leftMargin;
            final int top = y + lp.topMargin;
            child.layout(left, top, left + childWidth, top + childHeight);
            // Example: with availableWidth 100, horizontalPadding 8 and 40-wide children without
            // margins, x goes 0, 48, 96, and the third child wraps because 96 + 40 > 100.
            x += lp.leftMargin + childWidth + lp.rightMargin + horizontalPadding;
            maxRowHeight = Math.max(maxRowHeight, childHeight);
        }
    }

    @Override
    protected void onMeasure(int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int horizontalPaddings = getPaddingLeft() + getPaddingRight();
        int usedHeight = getPaddingTop() + getPaddingBottom();
        int availableWidth = resolveAvailableSize(parentWidthMeasureSpec) - horizontalPaddings;
        int usedWidth = horizontalPaddings;
        int curWidth = 0;
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            // heightUsed grows with each finished row, so later children are measured against the
            // height that remains.
            measureChildWithMargins(child, parentWidthMeasureSpec, horizontalPaddings, parentHeightMeasureSpec, usedHeight);
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            final int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            // Same wrap rule as onLayout, with curWidth playing the part of x minus the left
            // padding.
            if (curWidth + childWidth > availableWidth) {
                usedHeight += maxChildHeight + verticalPadding;
                curWidth = 0;
                maxChildHeight = 0;
            }
            curWidth += childWidth + horizontalPadding;
            if (child.getMeasuredHeight() > maxChildHeight) {
                maxChildHeight = child.getMeasuredHeight();
            }
            // usedWidth keeps the widest row, trailing horizontalPadding included: two 40-wide
            // children with gap 8 give 96 plus the side paddings.
            if (curWidth + horizontalPaddings > usedWidth) {
                usedWidth = curWidth + horizontalPaddings;
            }
        }
        // The last row's height is still held in maxChildHeight, so it is added here.
        // resolveSizeAndState then fits the wanted size to the parent's spec.
        setMeasuredDimension(resolveSizeAndState(usedWidth, parentWidthMeasureSpec, 0),
                resolveSizeAndState(usedHeight + maxChildHeight, parentHeightMeasureSpec, 0));
    }

    /**
     * Plain margin params; the three constructors serve the default, XML and conversion routes
     * above.
     */
    public static class FlowLayoutParams extends MarginLayoutParams {
        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public FlowLayoutParams(LayoutParams p) {
            super(p);
        }
    }
}
