/*
 * Abstract FrameLayout base for capture buttons that adds only a pair of animation hooks, so
 * callers can start and stop any variant the same way; the constructors just pass their arguments
 * on to FrameLayout.
 */
package com.yandex.imagesearch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CaptureButton extends FrameLayout {

    public CaptureButton(@NonNull final Context context) {
        super(context);
    }

    public CaptureButton(@NonNull final Context context,
                         @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureButton(@NonNull final Context context,
                         @Nullable final AttributeSet attrs,
                         final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses may leave these empty when they have nothing to animate.
     */
    abstract public void startAnimation();
    abstract public void stopAnimation();
}
