/*
 * A horizontal or vertical LinearLayout whose second child is dropped outside portrait orientation
 * when it doesn't fit. It measures once, compares that child's bottom edge with the measured
 * height, switches the child between GONE and VISIBLE, and then measures again.
 */
package ru.yandex.rasp.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ru.yandex.rasp.util.ScreenUtils;

public class EmptySearchHintView extends LinearLayout {

    public EmptySearchHintView(Context context) {
        this(context, null);
    }

    public EmptySearchHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptySearchHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any orientation name other than "portrait" falls through to the fit check.
        if (ScreenUtils.getOrientationName(getContext()).equals("portrait")) {
            return;
        }
        // Outside portrait, hide the second child when it doesn't fit
        if (getChildAt(1).getBottom() > getMeasuredHeight()) {
            getChildAt(1).setVisibility(GONE);
        } else {
            // Making the child visible again lets it come back once there is room, for example
            // after a larger height is offered.
            getChildAt(1).setVisibility(VISIBLE);
        }
        // Measuring a second time makes the final size account for the visibility that was just
        // changed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
