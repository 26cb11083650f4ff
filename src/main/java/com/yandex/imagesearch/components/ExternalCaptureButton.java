/*
 * A capture button that inflates its own static inner layout into itself and implements both
 * animation hooks as no-ops. This lets it stand in wherever a CaptureButton is started and
 * stopped.
 */
package com.yandex.imagesearch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.imagesearch.R;

public class ExternalCaptureButton extends CaptureButton {
    public ExternalCaptureButton(@NonNull final Context context) {
        this(context, null);
    }

    public ExternalCaptureButton(@NonNull final Context context,
                                 @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExternalCaptureButton(@NonNull final Context context,
                                 @Nullable final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout directly to this FrameLayout; no child references are kept because
        // nothing here changes after inflation.
        LayoutInflater.from(context).inflate(R.layout.capture_button_external_inner, this);
    }

    @Override
    public void startAnimation() {
        // No animation for this button
    }

    @Override
    public void stopAnimation() {
        // No animation for this button
    }
}
