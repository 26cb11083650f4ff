/*
 * A FrameLayout that wraps every background in a ShadowDrawableWrapper built from the layout's
 * shadow attributes, whether it comes from XML, a resource id or code. The constructor reads those
 * attributes before applying the background, so the wrapper gets the configured values. Without
 * attributes the fields stay zero and no background is applied here.
 */
package ru.yandex.rasp.ui.info.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import ru.yandex.rasp.R;

public class ShadowedFrameLayout extends FrameLayout {
    private float shadowRadius;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private int shadowStartColor;
    private int shadowEndColor;

    public ShadowedFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            readShadowAttributes(attrs);
            applyBackground(context, attrs);
        }
    }

    /**
     * Uses a bundled drawable when no android:background is given, and replaces any background set
     * while the superclass constructor ran.
     */
    private void applyBackground(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        try {
            Drawable defaultBackground = a.getDrawable(0);
            if (defaultBackground != null) {
                setBackgroundDrawable(defaultBackground);
            } else {
                setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_white_btn_cornered));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Missing dimensions default to 0 and missing colors to fixed fallbacks; the array is recycled
     * even if a read throws.
     */
    private void readShadowAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ShadowedFrameLayout, 0, 0);
        try {
            // indices into R.styleable.ShadowedFrameLayout
            shadowRadius = a.getDimension(0, 0);
            shadowOffsetX = a.getDimension(3, 0);
            shadowOffsetY = a.getDimension(1, 0);
            shadowStartColor = a.getColor(4, Color.parseColor("#15000000"));
            shadowEndColor = a.getColor(2, Color.parseColor("#07000000"));
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Routed through setBackgroundDrawable so this path is wrapped too.
        setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The X and Y offsets become the wrapper's shadow sizes and the end color becomes its
        // middle stop; the wrapper then fades to transparent.
        super.setBackgroundDrawable(new ShadowDrawableWrapper(getContext(), background, shadowRadius, shadowOffsetX, shadowOffsetY, shadowStartColor, shadowEndColor));
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The resource is resolved with the current theme and then wrapped like any other
        // background.
        setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), resid, getContext().getTheme()));
    }
}
