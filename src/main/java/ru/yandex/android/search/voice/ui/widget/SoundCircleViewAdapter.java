/*
 * Animates a CircleView from a stream of sound levels. Each level maps to a radius between a third
 * of the view's measured height and the full height, in proportion to the loudest level seen so
 * far, and the circle eases to that radius over 100 ms. A level that maps to the minimum radius
 * starts, once, a sequence that fades the circle to alpha 0.1 over 1200 ms. The next positive
 * level cancels the fade and restores full alpha. Levels are ignored while the view is not visible
 * or disabled is set.
 */
package ru.yandex.android.search.voice.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class SoundCircleViewAdapter {
    @NonNull
    CircleView circleView;
    @Nullable
    private AnimatorSet animatorSet;
    private boolean disabled;
    private int minRadius;
    private int maxRadius;
    private boolean sequenceStarted;
    private float maxLevel;

    public SoundCircleViewAdapter(@NonNull CircleView circleView) {
        this.circleView = circleView;
    }

    @NonNull
    private ValueAnimator createRadiusAnimator(float start, float end, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                circleView.setRadius((float) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    @NonNull
    private ValueAnimator createAlphaAnimator(float start, float end, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                circleView.setAlpha((float) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    private void updateForLevel(float level) {
        // The radii are recomputed from the measured height on every level, so they follow size
        // changes; before layout the height is 0 and every radius is 0.
        setMaxRadius(circleView.getMeasuredHeight());
        // maxLevel only grows, so k is the level relative to the peak so far; with a peak of 10, a
        // level of 5 and a height of 300, the radius is 100 + (300 - 100) * 0.5 = 200.
        maxLevel = Math.max(level, maxLevel);
        // Guards the division when every level so far has been 0.
        float k = maxLevel != 0 ? level / maxLevel : 0;
        // Clamping makes a negative level give exactly minRadius.
        float newRadius = minRadius + (maxRadius - minRadius) * Math.max(0, Math.min(k, 1));

        // Starts from the current radius, so a new animation picks up wherever an unfinished one
        // left the circle.
        ValueAnimator radiusAnim = createRadiusAnimator(circleView.getRadius(), newRadius, 100);

        // newRadius equals minRadius exactly only when k clamps to 0, that is, for a level of 0 or
        // less; sequenceStarted keeps the fade from restarting on each quiet level.
        if (newRadius == minRadius && !sequenceStarted) {
            sequenceStarted = true;
            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(radiusAnim, createAlphaAnimator(circleView.getAlpha(), 0.1f, 1200));
            animatorSet.start();
        } else {
            radiusAnim.start();
        }
    }

    private void resetAnimation(float level) {
        // Only a positive level ends a quiet period; further zero levels leave the running fade
        // alone.
        if (level > 0 && sequenceStarted) {
            if (this.animatorSet != null) {
                this.animatorSet.cancel();
                this.animatorSet = null;
            }
            this.sequenceStarted = false;
            // Restores alpha starting from wherever the cancelled fade stopped.
            createAlphaAnimator(circleView.getAlpha(), 1f, 100).start();
        }
    }


    public void setSoundLevel(float level) {
        if (circleView.getVisibility() != View.VISIBLE || disabled) {
            return;
        }

        updateForLevel(level);
        resetAnimation(level);
    }

    public void setVisibility(int visibility) {
        circleView.setVisibility(visibility);
    }

    public void setMaxRadius(int radius) {
        this.maxRadius = radius;
        // Integer division: a radius of 301 gives a minRadius of 100.
        this.minRadius = radius / 3;
    }
}
