/*
 * Plays a looping demo on the splash preview. A hand rises and taps with a ripple, then swipes
 * down while the preview slides in from above; the hand fades and the preview slides back up.
 * start builds a fresh AnimatorSet and keeps it in animator. When that set ends without being
 * cancelled, reset returns every view to its starting pose and the set restarts, so it repeats
 * until stop cancels it, resets and drops it.
 */
package ru.yandex.searchlib.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.util.ViewUtils;

class HandSplashAnimationHolder implements SplashAnimationHolder {
    @NonNull
    private final View previewContainer;
    @NonNull
    private final View handContainer;
    @NonNull
    private final ImageView handTapFeedback;
    @NonNull
    private final ImageView handTap;
    /**
     * Pixel distance the hand rises before tapping, read once from a dimension resource.
     */
    private final int handUpOffset;

    /**
     * The running set, or null before start and after stop; stop uses it to end the loop.
     */
    private Animator animator;

    public HandSplashAnimationHolder(@NonNull Activity activity) {
        previewContainer = ViewUtils.findActivityView(activity, R.id.preview_container);
        handContainer = ViewUtils.findActivityView(activity, R.id.hand_container);
        handTapFeedback = ViewUtils.findActivityView(activity, R.id.hand_tap_feedback);
        handTap = ViewUtils.findActivityView(activity, R.id.hand_tap);
        final Resources resources = activity.getResources();
        handUpOffset = resources.getDimensionPixelOffset(R.dimen.searchlib_splashscreen_new_hand_up_animation);
    }

    @Override
    public final void reset() {
        handTap.setAlpha(0f);
        handContainer.setTranslationY(0f);
        handContainer.setAlpha(1f);
        handTapFeedback.setAlpha(0f);
        // Shifts the preview up by its full height; a height of 0 before layout leaves it in
        // place.
        previewContainer.setTranslationY(-previewContainer.getHeight());
    }

    @Override
    public final void stop() {
        if (animator != null) {
            // cancel fires onAnimationCancel before onAnimationEnd, so the listener sees its flag
            // and does not restart. reset runs afterwards because cancel leaves the views wherever
            // they were mid-motion.
            animator.cancel();
            reset();
            animator = null;
        }
    }

    @NonNull
    private static ObjectAnimator createFadeOutAnimator(@NonNull View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
    }

    @Override
    public final void start() {
        // Timeline from start: the hand rises 400–700 ms and the tap appears 700–900. The ripple
        // runs 900–1200, then the hand moves down with the preview up 1200–1700. The hand and tap
        // fade 1700–2000, and the preview goes back up 4500–5000 after its 2500 ms delay, so one
        // loop lasts about 5 s.
        final ObjectAnimator handUp = ObjectAnimator
                .ofFloat(handContainer, View.TRANSLATION_Y, 0f, -handUpOffset)
                .setDuration(300);
        handUp.setStartDelay(400);

        final ObjectAnimator handTapFeedbackAnimator = ObjectAnimator
                .ofPropertyValuesHolder(handTapFeedback,
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 3f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 3f))
                .setDuration(300);

        final ObjectAnimator handTapAppear = ObjectAnimator.ofFloat(handTap, View.ALPHA, 0f, 1f)
                .setDuration(200);

        final ObjectAnimator handTapDisappear = createFadeOutAnimator(handTap)
                .setDuration(300);

        // Ends the preview's height below the raised point; with offset 40 and height 300 the hand
        // moves from -40 to 260. Heights are read now, so a preview not yet laid out gives 0.
        final ObjectAnimator handDown = ObjectAnimator
                .ofFloat(handContainer,
                        View.TRANSLATION_Y,
                        -handUpOffset,
                        previewContainer.getHeight() - handUpOffset)
                .setDuration(500);
        handDown.setInterpolator(new AccelerateInterpolator());

        final ObjectAnimator handDisappear = createFadeOutAnimator(handContainer)
                .setDuration(300);
        handDisappear.setInterpolator(new AccelerateInterpolator());

        final ObjectAnimator previewUp = ObjectAnimator
                .ofFloat(previewContainer,
                        View.TRANSLATION_Y,
                        -previewContainer.getHeight(),
                        0)
                .setDuration(500);
        previewUp.setInterpolator(new AccelerateInterpolator());

        final ObjectAnimator previewDown = ObjectAnimator
                .ofFloat(previewContainer,
                        View.TRANSLATION_Y,
                        0,
                        -previewContainer.getHeight())
                .setDuration(500);
        previewDown.setStartDelay(2500);
        previewDown.setInterpolator(new AccelerateInterpolator());

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(handUp).before(handTapAppear);
        animatorSet.play(handTapFeedbackAnimator).after(handTapAppear);
        // Together with the next line, handDown starts only once both the ripple and the tap
        // fade-in finish, that is when the ripple ends at 1200 ms.
        animatorSet.play(handTapFeedbackAnimator).before(handDown);
        animatorSet.play(handTapAppear).before(handDown);
        animatorSet.play(handDown).with(previewUp);
        animatorSet.play(handDisappear).with(handTapDisappear).after(handDown).before(previewDown);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Tells a cancel apart from a normal finish, since onAnimationEnd runs in both cases.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    reset();
                    // loop until cancelled
                    animation.start();
                }
            }
        });
        animator = animatorSet;
        animatorSet.start();
    }

}
