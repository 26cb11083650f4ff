/*
 * Measures as a LinearLayout twice, so that the child whose id comes from the subtitleId attribute
 * gets the width the other children leave free. The first super.onMeasure fixes this layout's own
 * measured width. limitSubtitleWidth then subtracts the other children's unconstrained widths and
 * margins and caps the subtitle with setMaxWidth. The second super.onMeasure measures again with
 * that cap in place.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.richview.R;
import com.yandex.suggest.utils.ViewUtils;

/**
 * It's LinearLayout, that makes child TextView with given id to fill rest of width
 */
@Deprecated
public class NavigationSubtitleLayout
    extends LinearLayout {

    // FIELDS

    @IdRes
    private int subtitleId;

    // CONSTRUCTOR

    public NavigationSubtitleLayout(@NonNull final Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public NavigationSubtitleLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public NavigationSubtitleLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    // PRIVATE METHODS

    private int getOtherChildrenWidth() {
        int childrenWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getId() != subtitleId) {
                childrenWidth += getChildWidthWithMargins(child);
            }
        }
        return childrenWidth;
    }

    private int computeSubtitleMaxWidth(final int otherChildrenWidth, final MarginLayoutParams subtitleLayoutParams) {
        // Example: a measured width of 300, other children totalling 120, and subtitle margins of
        // 8 and 8 give a cap of 300 - 120 - 8 - 8 = 164.
        return getMeasuredWidth() - otherChildrenWidth - subtitleLayoutParams.leftMargin - subtitleLayoutParams.rightMargin;
    }

    private int getChildWidthWithMargins(final View child) {
        // GONE children take no space and are neither measured nor cast.
        if (child.getVisibility() == GONE) return 0;
        final MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
        // Measure specs of 0 mean UNSPECIFIED with size 0, so each child reports its own preferred
        // width regardless of the available space; this replaces that child's previous
        // measurement.
        child.measure(0, 0);
        final int childWidth = child.getMeasuredWidth();
        return childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    private void readAttributes(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationSubtitleLayout, defStyleAttr, 0);
        try {
            subtitleId = typedArray.getResourceId(R.styleable.NavigationSubtitleLayout_subtitleId, 0);
        } finally {
            typedArray.recycle();
        }
        // A zero id means the attribute was missing, and construction fails.
        if (subtitleId == 0) throw new IllegalStateException("SubtitleId attributes must be specified!");
    }

    private void limitSubtitleWidth() {
        // The cast requires the subtitle to be a TextView, and its layout params, like those of
        // every other visible child, must be MarginLayoutParams.
        final TextView subtitle = (TextView) ViewUtils.findView(this, subtitleId);
        // сколько вьюшек вмещаем не считая сабтайтла
        final int fixedLength = getOtherChildrenWidth();
        // отдаем сабтайтлу оставшиеся место
        final int maxWidth = computeSubtitleMaxWidth(fixedLength, (MarginLayoutParams) subtitle.getLayoutParams());
        subtitle.setMaxWidth(maxWidth);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // мер-им байду
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // получаем предпочтительную ширину всех наших вьюшек
        limitSubtitleWidth();
        // и завершаем измерения
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
