/*
 * A ConstraintLayout that hands back-key handling to a BackKeyPressedHelper. Key events reach the
 * helper through onKeyPreIme, before the IME sees them. Visibility and window-focus changes let
 * the helper keep this layout focused whenever a back listener is set.
 */
package com.yandex.alicekit.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * This implementation hooks into onKeyPreIme in order to receive back button key events.
 */
public class BackHandlingConstraintLayout extends ConstraintLayout implements BackHandlingView {

    private final BackKeyPressedHelper backKeyHelper = new BackKeyPressedHelper(this, true);

    public BackHandlingConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public BackHandlingConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackHandlingConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor syncs the helper's focus state once the helper exists; the one-
        // and two-argument constructors call super directly and skip this step.
        backKeyHelper.onVisibilityChanged(this, getVisibility());
    }

    @Override
    public boolean onKeyPreIme(int keyCode, @NonNull KeyEvent event) {
        // The superclass sees the event only when the helper does not consume it.
        return backKeyHelper.handleKeyEvent(keyCode, event) || super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (backKeyHelper != null) { // may be called from the super constructor before the field is set
            backKeyHelper.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The helper updates focus only after the superclass has processed the window focus
        // change.
        backKeyHelper.onWindowFocusChanged(hasWindowFocus);
    }

    public void setOnBackClickListener(@Nullable BackKeyPressedHelper.OnBackClickListener listener) {
        backKeyHelper.setOnBackClickListener(listener);
    }
}
