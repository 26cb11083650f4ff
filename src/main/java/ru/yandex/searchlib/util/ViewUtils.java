/*
 * View helpers for UI code: lookups that throw instead of returning null, a global-layout listener
 * that removes itself after one callback, text measuring, pixel-to-dp conversion, and a portrait
 * lock driven by a boolean resource. The one-shot listener relies on removeGlobalLayoutListener,
 * which only touches a live observer.
 */
package ru.yandex.searchlib.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.common.ui.R;

import static androidx.annotation.Dimension.DP;
import static androidx.annotation.Dimension.PX;

public class ViewUtils {

    /**
     * Turns a missing view into IllegalArgumentException, so the lookups below never return null.
     */
    @NonNull
    private static View requireView(@Nullable View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        return view;
    }

    /**
     * The wrapper unregisters itself before delegating, so the listener runs on the first layout
     * pass only, even if it triggers another layout.
     */
    public static void addOneShotGlobalLayoutListener(@NonNull final View view,
            @NonNull final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        removeGlobalLayoutListener(view, this);
                        listener.onGlobalLayout();
                    }
                });
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment.
     */
    @NonNull
    public static <T extends View> T findActivityView(
            @NonNull Activity activity, @IdRes int viewId) {
        //noinspection unchecked
        return (T)requireView(activity.findViewById(viewId));
    }

    @NonNull
    public static <T extends View> T findChildView(
            @NonNull View parent, @IdRes int viewId) {
        //noinspection unchecked
        return (T)requireView(parent.findViewById(viewId));
    }

    /**
     * Turning off horizontal scrolling lets the text wrap, so the max line count takes effect.
     */
    public static void configureMaxLines(@NonNull EditText view, int maxLines) {
        view.setMaxLines(maxLines);
        view.setHorizontallyScrolling(false);
    }

    /**
     * Measures with a fresh default Paint at the given pixel size, so the typeface and other
     * styling of a real view are not applied.
     */
    @Dimension(unit = DP)
    public static float measureTextWidthDp(@NonNull Resources resources, @NonNull String text,
                                           @Dimension(unit = PX) float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return pxToDp(resources, paint.measureText(text));
    }

    public static void lockPhoneInPortrait(@NonNull Activity activity) {
        if (activity.getResources().getBoolean(R.bool.searchlib_lock_phone_in_portrait_orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Example: 300 px at density 2.0 gives 150 dp.
     */
    public static @Dimension(unit = DP) float pxToDp(@NonNull Resources resources,
                                                     @Dimension(unit = PX) float px) {
        return px / resources.getDisplayMetrics().density;
    }

    /**
     * A dead observer is left alone, because calling methods on it throws.
     */
    public static void removeGlobalLayoutListener(@NonNull View view,
                                                  @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }
}
