/*
 * A ProgressBar that changes only how it is drawn with alpha; each constructor forwards its
 * arguments unchanged to the matching superclass constructor.
 */
package com.yandex.alicekit.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public class FixedProgressBar extends ProgressBar {

    public FixedProgressBar(@NonNull Context context) {
        super(context);
    }

    public FixedProgressBar(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedProgressBar(@NonNull Context context, @NonNull AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TargetApi only silences the lint check; the four-argument superclass constructor exists from
     * API 21, so callers on older devices must guard this call themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixedProgressBar(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // reports no overlapping content, so no offscreen buffer is used when drawn with alpha
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
