/*
 * Reduced animation for weaker devices: it hides the hand and tap views and slides the preview in
 * once from above. start runs a single 500 ms accelerating slide after a 400 ms delay, with no
 * loop. stop cancels it without resetting, so the preview stays where the cancel left it; reset
 * moves it back up by its own height.
 */
package ru.yandex.searchlib.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.util.ViewUtils;

class LightSplashAnimationHolder implements SplashAnimationHolder {
    @NonNull
    private final View previewContainer;
    private ObjectAnimator animator;

    public LightSplashAnimationHolder(@NonNull Activity activity) {
        previewContainer = ViewUtils.findActivityView(activity, R.id.preview_container);

        // Hidden here so the shared layout shows no hand at all in this mode.
        ViewUtils.findActivityView(activity, R.id.hand_container).setVisibility(View.GONE);
        ((ImageView) ViewUtils.findActivityView(activity, R.id.hand_tap_feedback)).setVisibility(View.GONE);
        ((ImageView) ViewUtils.findActivityView(activity, R.id.hand_tap)).setVisibility(View.GONE);
    }

    @Override
    public final void reset() {
        previewContainer.setTranslationY(-previewContainer.getHeight());
    }

    @Override
    public final void start() {
        ObjectAnimator previewUp = ObjectAnimator
                .ofFloat(previewContainer,
                        View.TRANSLATION_Y,
                        -previewContainer.getHeight(),
                        0)
                .setDuration(500);
        previewUp.setInterpolator(new AccelerateInterpolator());
        animator = previewUp;
        previewUp.setStartDelay(400);
        previewUp.start();
    }

    @Override
    public final void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

}
