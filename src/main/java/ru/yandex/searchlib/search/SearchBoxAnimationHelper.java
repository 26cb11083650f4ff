/*
 * Starts a view scaled and shifted over sourceRect and returns an animator that moves it back to
 * its laid-out place, at linear speed, over the resource-defined duration. Only the X scale
 * changes; vertically, just the top edge is aligned.
 */
package ru.yandex.searchlib.search;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.search.ui.R;

public class SearchBoxAnimationHelper {
    public static ViewPropertyAnimator animateToRect(@NonNull final View view,
                                                     @NonNull final Rect sourceRect) {
        final int duration = view.getContext().getResources()
                .getInteger(R.integer.searchlib_searchui_search_popup_animation_duration);
        final int sizeWidth = view.getWidth();
        final float initialScale = sourceRect.width() / (float) sizeWidth;
        // The scale is applied around the view's centre, so the left edge is corrected by half the
        // width lost. For example, width 1000 with a rect at left 100 and width 500 gives scale
        // 0.5 and translationX 100 - 0.5 * 1000 / 2 = -150. The view then spans 100..600. A width
        // of 0 would give an infinite scale, so the view must already be laid out.
        final float initialTranslationX = (float) sourceRect.left - (1f - initialScale) * sizeWidth / 2f;

        view.setScaleX(initialScale);
        view.setTranslationX(initialTranslationX);
        view.setTranslationY(sourceRect.top);
        return view.animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(duration)
                .translationY(0f)
                .translationX(0f)
                .scaleX(1f);
    }
}
