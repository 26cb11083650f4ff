/*
 * Lays children out left to right in rows, starts a new row when the next child would not fit the
 * width, and stops after maxLines rows. onMeasure and onLayout run the same wrapping rules on the
 * children's measured sizes. onMeasure sums the row heights and the widest row into the reported
 * size. onLayout places each child and gives every child that does not fit, or that has zero width
 * or height, a zero-size frame, which drawChild then skips. The setters only store values, so a
 * new setting takes effect on the next measure and layout pass.
 */
package com.yandex.suggest.richview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public class FlowLayout
        extends ViewGroup {

    // When true, onMeasure treats the width as unbounded, so rows never wrap because of width.
    protected boolean scrollable     = false;
    // Values below 1 make onMeasure skip the children and onLayout collapse all of them.
    protected int maxLines           = 1;
    protected int horizontalSpacing  = 0;
    protected int verticalSpacing    = 0;
    protected int itemHorizontalPadding = 0;

    public FlowLayout(@NonNull final Context context) {
        this(context, null);
    }

    public FlowLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        int xStart = getPaddingLeft();
        int yStart = getPaddingTop();
        // xEnd is the usable row width, not a coordinate; the child positions below add xStart to
        // it.
        int xEnd = right - left - (getPaddingRight() + getPaddingLeft());
        // With no room or no allowed rows, every child is collapsed to an empty frame so none is
        // drawn.
        if (xEnd <= 0 || maxLines < 1) {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                getChildAt(i).layout(0, 0, 0, 0);
            }
            return;
        }
        int lineHeight = 0;
        int currentXPosition = 0;
        int currentLine = 1;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            // currentLine is past the limit here only after a wrap was refused, so every remaining
            // child is collapsed.
            if (currentLine > maxLines) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (width == 0 || height == 0) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Position 0 marks an empty row; a child wider than the row is clipped to the row
            // width rather than being given a row of its own beyond it.
            if (currentXPosition == 0) {
                currentXPosition = Math.min(width, xEnd);
                child.layout(xStart, yStart, xStart + currentXPosition, yStart + height);
                lineHeight = height;
            } else if (currentXPosition + horizontalSpacing + width > xEnd) {
                currentLine += 1;
                if (currentLine > maxLines && maxLines != 0) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                // Rows are stacked by the tallest child of the previous row plus the vertical
                // spacing.
                yStart += lineHeight + verticalSpacing;
                currentXPosition = Math.min(width, xEnd);
                child.layout(xStart, yStart, xStart + currentXPosition, yStart + height);
                lineHeight = height;
            } else {
                currentXPosition += horizontalSpacing;
                child.layout(currentXPosition + xStart, yStart, xStart + currentXPosition + width, yStart + height);
                currentXPosition += width;
                lineHeight = Math.max(height, lineHeight);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Reports zero width and a height of verticalSpacing without measuring any child.
        if (maxLines < 1) {
            setMeasuredDimension(resolveSizeAndState(0, widthMeasureSpec, 0),
                    resolveSizeAndState(verticalSpacing, heightMeasureSpec, 0));
            return;
        }
        @SuppressLint("WrongConstant")
        int widthSpece = this.scrollable ? Integer.MAX_VALUE : MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int lineLimit = computeAvailableSize(widthSpece, widthSize) - getPaddingLeft() - getPaddingRight();
        // With no room for content, reports the bounded spec size, or just the paddings when
        // unbounded, and skips measuring the children.
        if (lineLimit <= 0) {
            int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int w = (this.scrollable) ? Integer.MAX_VALUE : widthSpece == MeasureSpec.AT_MOST || widthSpece == MeasureSpec.EXACTLY ? widthSize : getPaddingLeft() + getPaddingRight();
            int h = heightSpec == MeasureSpec.AT_MOST || heightSpec == MeasureSpec.EXACTLY ? heightSize : getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0), resolveSizeAndState(h, heightMeasureSpec, 0));
            return;
        }
        int childCount = getChildCount();
        int lineWidth = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        int lineHeight = 0;
        int lineCount = 1;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Children are measured against this layout's own specs, with plain LayoutParams and
            // no margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (childWidth != 0 && childHeight != 0) {
                if (lineWidth == 0) {
                    lineWidth = Math.min(childWidth, lineLimit);
                    lineHeight = childHeight;
                }
                else if (lineWidth + horizontalSpacing + childWidth > lineLimit) {
                    maxWidth = Math.max(lineWidth, maxWidth);
                    // The first row adds no spacing; each later row adds verticalSpacing before
                    // its height.
                    totalHeight = totalHeight + (totalHeight > 0 ? verticalSpacing : 0) + lineHeight;
                    ++lineCount;
                    // Measuring stops at the first row past maxLines; clearing the row values
                    // keeps the step after the loop from adding that row.
                    if (lineCount > maxLines && maxLines != 0) {
                        lineWidth = 0;
                        lineHeight = 0;
                        break;
                    }
                    lineWidth = Math.min(childWidth, lineLimit);
                    lineHeight = childHeight;
                }
                else {
                    lineHeight = Math.max(childHeight, lineHeight);
                    lineWidth = lineWidth + horizontalSpacing + childWidth;
                }
            }
        }
        // Adds the last, still open row, which the loop only counts when a later child wraps.
        if (lineWidth > 0 && lineHeight > 0) {
            maxWidth = Math.max(lineWidth, maxWidth);
            totalHeight = totalHeight + (totalHeight > 0 ? verticalSpacing : 0) + lineHeight;
        }
        int measuredWidth = maxWidth + getPaddingLeft() + getPaddingRight();
        // With no children the height is verticalSpacing alone, and the paddings are not added.
        int measuredHeight = totalHeight + (childCount <= 0 ? verticalSpacing : getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSizeAndState(measuredWidth, widthMeasureSpec, 0), resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
    }

    @SuppressLint("SwitchIntDef")
    private int computeAvailableSize(final int widthSpece, final int widthSize) {
        // Only AT_MOST and EXACTLY bound the width; UNSPECIFIED and any other mode give
        // Integer.MAX_VALUE.
        switch (widthSpece) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY: {
                return widthSize;
            }
            default: {
                return Integer.MAX_VALUE;
            }
        }
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams generateLayoutParams(@NonNull final ViewGroup.LayoutParams p) {
        return new ViewGroup.LayoutParams(p);
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @NonNull
    public ViewGroup.LayoutParams generateLayoutParams(@NonNull final AttributeSet attrs) {
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean drawChild(@NonNull final Canvas canvas, @NonNull final View child, final long drawingTime) {
        // The size checks short-circuit, so super.drawChild runs only for children with a
        // non-empty frame.
        return child.getWidth() > 0 && child.getHeight() > 0 && super.drawChild(canvas, child, drawingTime);
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getItemHorizontalPadding() {
        return itemHorizontalPadding;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setHorizontalSpacing(@IntRange(from = 0) final int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setItemHorizontalPadding(final int itemHorizontalPadding) {
        this.itemHorizontalPadding = itemHorizontalPadding;
    }

    public void setMaxLines(final int maxLines) {
        if (this.maxLines != maxLines) this.maxLines = maxLines;
    }

    public void setScrollable(final boolean scrollable) {
        if (this.scrollable != scrollable) {
            this.scrollable = scrollable;
        }
    }

    public void setVerticalSpacing(@IntRange(from = 0) final int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
