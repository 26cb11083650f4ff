/*
 * Draws a shadow drawable at the top or bottom edge of its parent frame, or nothing when disabled.
 * Both setters store their flag and then call updateShadow, so they can be called in any order and
 * the last state wins.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.richview.R;

class ShadowView
    extends FrameLayout {

    // FIELDS

    @NonNull
    private final FrameLayout.LayoutParams shadowLayoutParams;
    private boolean atBottom;
    private boolean shadowEnabled;

    // CONSTRUCTOR

    ShadowView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One layout params object is kept and mutated, so updateShadow only changes its gravity
        // before applying it again.
        shadowLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.TOP
        );
    }

    // PRIVATE METHODS

    private void updateShadow() {
        if (shadowEnabled) {
            shadowLayoutParams.gravity = atBottom ? Gravity.BOTTOM : Gravity.TOP;
            setLayoutParams(shadowLayoutParams);
            setBackgroundResource(atBottom
                    ? R.drawable.suggest_richview_shadow_foreground_bottom
                    : R.drawable.suggest_richview_shadow_foreground_top
            );
        } else {
            // Resource 0 removes the background; the layout params keep their last gravity.
            setBackgroundResource(0);
        }
    }

    // PACKAGE-LOCAL METHODS

    void setAtBottom(boolean atBottom) {
        this.atBottom = atBottom;
        updateShadow();
    }

    void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        updateShadow();
    }
}
