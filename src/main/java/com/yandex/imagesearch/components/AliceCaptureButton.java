/*
 * A capture button whose inner layout holds three flare views, which the constructor hands to a
 * CaptureButtonAnimationController. startAnimation and stopAnimation simply forward to that
 * controller, which starts or cancels the flare motion and fade-in.
 */
package com.yandex.imagesearch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.imagesearch.R;

public class AliceCaptureButton extends CaptureButton {

    /**
     * Built once in the constructor and owns every flare animator, so both overrides only delegate
     * to it.
     */
    @NonNull
    private final CaptureButtonAnimationController animationController;

    public AliceCaptureButton(@NonNull final Context context) {
        this(context, null);
    }

    public AliceCaptureButton(@NonNull final Context context,
                              @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliceCaptureButton(@NonNull final Context context,
                              @Nullable final AttributeSet attrs,
                              final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root the inflater attaches the layout to this view and returns this view
        // itself, so the flare lookups search the whole button.
        final View inner = LayoutInflater.from(context).inflate(R.layout.capture_button_alice_inner, this);
        animationController = new CaptureButtonAnimationController(inner.findViewById(R.id.flare_purple),
                inner.findViewById(R.id.flare_blue),
                inner.findViewById(R.id.flare_violet));
    }

    @Override
    public void startAnimation() {
        animationController.startAnimations();
    }

    @Override
    public void stopAnimation() {
        animationController.stopAnimations();
    }
}
