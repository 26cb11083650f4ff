/*
 * Static helpers for showing, finding, stripping spans from and padding views.
 */
package com.yandex.suggest.utils;

import android.content.res.Resources;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

public final class ViewUtils {

    public static void setVisible(@Nullable final View view, final boolean isVisible) {
        if (view == null) {
            return;
        }
        // Hiding uses GONE, so the view also gives up its layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Находит дочернее view по id и автокастует к нужному типу. Если view с таким id нет - выкидывает исключение.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(@NonNull final View parent, @IdRes final int id) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
        // caller's assignment, not here. A missing id throws IllegalArgumentException from
        // requireView.
        return (T) requireView(parent.findViewById(id));
    }

    @NonNull
    private static View requireView(@Nullable final View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        return view;
    }

    public static void removeSpans(@NonNull final TextView textView) {
        // Object.class matches every span, so all spans are removed.
        removeSpansOfType(textView, Object.class);
    }

    private static void removeSpansOfType(@NonNull final TextView textView,
                                          @NonNull final Class<?> type) {
        SpannableString spString = null;
        // Only text held as a SpannableString is changed; any other text leaves the method without
        // effect.
        if (textView.getText() instanceof SpannableString) {
            spString = (SpannableString) textView.getText();
        }

        if (spString == null) {
            return;
        }
        // Spans are removed from the TextView's own text object, so the change applies in place
        // without calling setText.
        Object[] spans = spString.getSpans(0, spString.length(), type);
        for (Object span : spans) {
            spString.removeSpan(span);
        }
    }

    /**
     * Each id is resolved to a pixel size from the view's own resources; (id, -1, -1, -1) changes
     * only the left padding.
     */
    public static void setPaddingRes(@NonNull final View view,
                                     @DimenRes final int leftRes,
                                     @DimenRes final int topRes,
                                     @DimenRes final int rightRes,
                                     @DimenRes final int bottomRes) {
        final Resources res = view.getContext().getResources();
        view.setPadding(
                getDimensionOrDefault(res, leftRes, view.getPaddingLeft()),
                getDimensionOrDefault(res, topRes, view.getPaddingTop()),
                getDimensionOrDefault(res, rightRes, view.getPaddingRight()),
                getDimensionOrDefault(res, bottomRes, view.getPaddingBottom()));
    }

    @Px
    private static int getDimensionOrDefault(@NonNull final Resources res,
                                             @DimenRes final int resId,
                                             @Px final int defaultValue) {
        // -1 keeps the view's current padding
        return resId != -1 ? res.getDimensionPixelSize(resId) : defaultValue;
    }
}
