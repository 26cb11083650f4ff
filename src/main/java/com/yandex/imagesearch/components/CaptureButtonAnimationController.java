/*
 * Drives three flare views with looping keyframe motion plus a one-shot fade-in. The constructor
 * builds one AnimatorSet per flare, whose translation and scale animators each repeat forever over
 * a ten-second cycle. It also builds a separate set that fades all three flares from transparent
 * to opaque in 3.5 seconds. startAnimations starts the four sets together and stopAnimations
 * cancels them, so the owning button decides when the motion runs.
 */
package com.yandex.imagesearch.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CaptureButtonAnimationController {

    /**
     * Cubic Bézier curve from (0,0) to (1,1) with these control points, applied to every flare
     * animator through createAnimatorSet.
     */
    private final static PathInterpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    private final static long ANIMATION_DURATION = TimeUnit.SECONDS.toMillis(10);

    @NonNull
    private final DisplayMetrics displayMetrics;

    @NonNull
    private final AnimatorSet purpleFlareAnimators;
    @NonNull
    private final AnimatorSet blueFlareAnimators;
    @NonNull
    private final AnimatorSet violetFlareAnimators;
    @NonNull
    private final AnimatorSet fadeAnimators;

    CaptureButtonAnimationController(@NonNull final View purpleFlare,
                                     @NonNull final View blueFlare,
                                     @NonNull final View violetFlare) {
        // Must be set before any dpToPx call below, since those conversions read it.
        displayMetrics = violetFlare.getResources().getDisplayMetrics();

        purpleFlareAnimators = createAnimatorSet();
        // Keyframes are spread evenly over the duration, so six values give five two-second steps;
        // each list starts and ends on the same value, so the infinite restart does not jump.
        purpleFlareAnimators.playTogether(createFlareAnimator(purpleFlare,
                View.TRANSLATION_X, dpToPx(-5f), dpToPx(-8f), dpToPx(13f), dpToPx(9f), dpToPx(23f), dpToPx(-5f)),
                createFlareAnimator(purpleFlare,
                        View.TRANSLATION_Y, dpToPx(6f), dpToPx(20f), dpToPx(26f), dpToPx(12f), dpToPx(-15f), dpToPx(6f)),
                createFlareAnimator(purpleFlare,
                        View.SCALE_X, 1f, 0.75f,0.75f, 0.75f, 1f),
                createFlareAnimator(purpleFlare,
                        View.SCALE_Y, 1f, 0.75f,0.75f, 0.75f, 1f));
        blueFlareAnimators = createAnimatorSet();
        blueFlareAnimators.playTogether(createFlareAnimator(blueFlare,
                View.TRANSLATION_X, dpToPx(8f), dpToPx(10f), dpToPx(-3f), dpToPx(-7f), dpToPx(18f), dpToPx(8f)),
                createFlareAnimator(blueFlare,
                        View.TRANSLATION_Y, dpToPx(19f), dpToPx(21f), dpToPx(17f), dpToPx(-15f), dpToPx(-7f), dpToPx(19f)),
                createFlareAnimator(blueFlare,
                        View.SCALE_X, 0.75f, 0.75f, 1.1f, 1.1f, 0.75f),
                createFlareAnimator(blueFlare,
                        View.SCALE_Y, 0.75f, 0.75f, 1.1f, 1.1f, 0.75f));
        violetFlareAnimators = createAnimatorSet();
        // Seven x keyframes against five y keyframes, so the horizontal steps last about 1.67
        // seconds while the vertical ones last 2.5 seconds.
        violetFlareAnimators.playTogether(createFlareAnimator(violetFlare,
                View.TRANSLATION_X, dpToPx(18f), dpToPx(20f), dpToPx(22f), dpToPx(-8f), dpToPx(-4f), dpToPx(5f), dpToPx(18f)),
                createFlareAnimator(violetFlare,
                        View.TRANSLATION_Y, dpToPx(21f), dpToPx(-15f), dpToPx(20f), dpToPx(23f), dpToPx(21f)),
                createFlareAnimator(violetFlare,
                        View.SCALE_X, 1f, 0.75f, 1f, 1f, 1f),
                createFlareAnimator(violetFlare,
                        View.SCALE_Y, 1f, 0.75f, 1f, 1f, 1f));

        // Built without createAnimatorSet, so it keeps the default interpolator, does not repeat,
        // and runs once per startAnimations call.
        fadeAnimators = new AnimatorSet();
        fadeAnimators.playTogether(ObjectAnimator.ofFloat(purpleFlare, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(blueFlare, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(violetFlare, View.ALPHA, 0f, 1f));
        fadeAnimators.setDuration(3500);
    }

    private float dpToPx(final float dp) {
        // Scales by the screen density; at a density of 2.0, 13 dp becomes 26 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private ObjectAnimator createFlareAnimator(@NonNull final View flare,
                                               Property<View, Float> property,
                                               float... values) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(flare, property, values);
        // AnimatorSet has no repeat setting of its own, so each child repeats independently and
        // the set keeps running until cancelled.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    @NonNull
    private AnimatorSet createAnimatorSet() {
        final AnimatorSet result = new AnimatorSet();
        // AnimatorSet pushes this duration and interpolator down to every child it plays,
        // overriding anything set on the children themselves.
        result.setDuration(ANIMATION_DURATION);
        result.setInterpolator(INTERPOLATOR);
        return result;
    }

    void startAnimations() {
        purpleFlareAnimators.start();
        blueFlareAnimators.start();
        violetFlareAnimators.start();
        fadeAnimators.start();
    }

    void stopAnimations() {
        // Cancel leaves each view at whatever values it had reached; the next start replays every
        // animator from its first keyframe.
        fadeAnimators.cancel();
        purpleFlareAnimators.cancel();
        blueFlareAnimators.cancel();
        violetFlareAnimators.cancel();
    }
}
