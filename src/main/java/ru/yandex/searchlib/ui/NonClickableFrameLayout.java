/*
 * Container that keeps every touch for itself, so its children receive no touch events.
 */
package ru.yandex.searchlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FrameLayout that intercepts all touch events of its children
 */
public class NonClickableFrameLayout extends FrameLayout {

    public NonClickableFrameLayout(@NonNull Context context) {
        super(context);
    }

    public NonClickableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonClickableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true for every event, ACTION_DOWN included, sends the whole gesture to this
     * layout's own onTouchEvent, and the children never see it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
