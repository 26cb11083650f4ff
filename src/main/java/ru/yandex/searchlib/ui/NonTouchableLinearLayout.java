/*
 * Linear layout whose pressed state stays on itself.
 */
package ru.yandex.searchlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout that does not pass its pressed state to its children
 */
public class NonTouchableLinearLayout extends LinearLayout {
    public NonTouchableLinearLayout(Context context) {
        super(context);
    }

    public NonTouchableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonTouchableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Skipping the default dispatch means setPressed on this layout does not pass the pressed
     * state on to its children; the layout itself can still be pressed.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // do nothing
    }
}
