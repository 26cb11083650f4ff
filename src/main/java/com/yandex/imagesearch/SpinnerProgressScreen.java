/*
 * Shows a progress spinner over the camera screen. Making it visible fades the progress view in
 * while sliding the camera controls down by their own height, with both animations in one
 * AnimatorSet. The animationStarted flag limits that animation to the first time the screen
 * becomes visible; after that, visibility changes only toggle the progress view.
 */
package com.yandex.imagesearch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Named;

class SpinnerProgressScreen extends ProgressScreen {

    @NonNull
    private final View simpleProgressView;
    @NonNull
    private final ViewGroup cameraControls;
    /**
     * Set once and never cleared, so hiding and showing the screen again does not replay the
     * slide.
     */
    private boolean animationStarted = false;

    @Inject
    SpinnerProgressScreen(@Named("SimpleProgressView") @NonNull View simpleProgressView,
            @Named("CameraControls") @NonNull ViewGroup cameraControls) {
        this.simpleProgressView = simpleProgressView;
        this.cameraControls = cameraControls;
    }

    private void startAnimation() {
        if (animationStarted) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The slide distance is the controls' height at the moment the animation starts; at a
        // height of 0 the controls do not move.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cameraControls, View.TRANSLATION_Y, 0f, cameraControls.getHeight()),
                ObjectAnimator.ofFloat(simpleProgressView, View.ALPHA, 0f, 1f)
        );
        animatorSet.start();
        animationStarted = true;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            startAnimation();
        }
        simpleProgressView.setVisibility(visibility);
    }
}
