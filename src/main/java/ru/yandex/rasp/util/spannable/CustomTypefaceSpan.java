package ru.yandex.rasp.util.spannable;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws the spanned text in the given typeface; a null typeface leaves the text as it is.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    @Nullable
    private final Typeface typeface;

    public CustomTypefaceSpan(@Nullable Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        apply(paint);
    }

    private void apply(@NonNull Paint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
