/*
 * A LinearLayout that drops its first child when there is not enough height. After a normal
 * measure, it measures the first two children again with no height limit and adds up their margins
 * and heights plus the top padding. If that sum exceeds the measured height, the first child
 * becomes GONE. The layout is then measured again so the result reflects the visibility change.
 */
package ru.yandex.rasp.ui.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AboutViewParent extends LinearLayout {

    public AboutViewParent(Context context) {
        this(context, null);
    }

    public AboutViewParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Hide the first child when the second one, at its full height, does not fit below it,
        // then measure again
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Example: with 16 px of top padding, a first child 100 px tall with 8 px margins above
        // and below, and a second child 400 px tall with no margins, the sum is 16 + 116 + 400 =
        // 532. A measured height of 500 would hide the first child.
        int secondBottom = getPaddingTop();
        for (int i = 0; i < 2; i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height spec lets each child report its full natural height. A child
            // hidden on an earlier pass is still measured, so it comes back once the space allows.
            measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            secondBottom += params.topMargin + child.getMeasuredHeight() + params.bottomMargin;
        }
        if (secondBottom > getMeasuredHeight()) {
            getChildAt(0).setVisibility(GONE);
        } else {
            getChildAt(0).setVisibility(VISIBLE);
        }
        // The first pass used the old visibility, so a second measure is needed for the final size
        // to match the new state.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
