/*
 * Turns a toolbar into a bar that slides in from below its own position and back out over 300 ms.
 * show moves the bar down by its height and animates it back into place; hide animates it down by
 * its height and then sets it GONE. The visible flag guards both, so a repeated call while already
 * in that state does nothing. Optional callbacks hear the start and end of each animation, with
 * its duration.
 */
package ru.yandex.rasp.ui.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;

import ru.yandex.rasp.R;

public class ContextualView extends Toolbar {

    public interface AnimationCallbacks {
        void onHideStart(long duration);

        void onHideEnd(long duration);

        void onShowStart(long duration);

        void onShowEnd(long duration);
    }

    /**
     * Gives empty onHideStart and onShowEnd, so a subclass still has to implement onHideEnd and
     * onShowStart.
     */
    public static abstract class AnimationCallbacksAdapter implements AnimationCallbacks {

        @Override
        public void onHideStart(long duration) {
        }

        @Override
        public void onShowEnd(long duration) {
        }
    }

    /**
     * Starts false, so hide does nothing until show has run once.
     */
    private boolean visible;
    private AnimationCallbacks callbacks;

    public ContextualView(Context context) {
        super(context);
    }

    public ContextualView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
        if (visible) {
            visible = false;

            // Starts the slide from the resting position even if an earlier animation left an
            // offset.
            setTranslationY(0);
            animate().translationY(getHeight()).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (callbacks != null) {
                        callbacks.onHideStart(animation.getDuration());
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callbacks != null) {
                        callbacks.onHideEnd(animation.getDuration());
                    }
                    setVisibility(GONE);
                }
            });
        }
    }

    public void show() {
        if (!visible) {
            visible = true;

            int height = getHeight();

            // Not laid out yet: fall back to the theme's action bar size
            if (height <= 0) {
                TypedValue tv = new TypedValue();

                // If the attribute does not resolve, height stays 0 and the bar appears without
                // sliding; a value of 56dp at density 3.0 would give 168 px.
                if (getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                    height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
            }

            setTranslationY(height);
            animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (callbacks != null) {
                        callbacks.onShowStart(animation.getDuration());
                    }
                    // Made visible at the start, since hide left the bar GONE.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callbacks != null) {
                        callbacks.onShowEnd(animation.getDuration());
                    }
                }
            });
        }
    }

    public void setAnimationCallbacks(AnimationCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
