/*
 * Builds RemoteViews for this package's layouts and sets colors and backgrounds on their child
 * views. Each setter goes through RemoteViews.setInt, which names a one-int view method and calls
 * it on the target view when the views are applied. The named method must therefore exist on that
 * view's class.
 */
package ru.yandex.searchlib.util;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class RemoteViewsUtils {

    @NonNull
    public static RemoteViews createRemoteViews(@NonNull final Context context,
                                                @LayoutRes final int layoutResId) {
        return new RemoteViews(context.getPackageName(), layoutResId);
    }

    /**
     * Calls setBackgroundColor on the view, so the value is an ARGB color, not a resource id.
     */
    public static void setViewBackgroundColor(@NonNull final RemoteViews views,
                                              @IdRes final int viewId,
                                              final int backgroundColor) {
        views.setInt(viewId, "setBackgroundColor", backgroundColor);
    }

    public static void setViewBackgroundResource(@NonNull final RemoteViews views,
                                                 @IdRes final int viewId,
                                                 @DrawableRes final int backgroundDrawableRes) {
        views.setInt(viewId, "setBackgroundResource", backgroundDrawableRes);
    }

    /**
     * Calls setColorFilter(int), so the target must be a view that has that method, such as an
     * ImageView.
     */
    public static void setViewColorFilter(@NonNull final RemoteViews views,
                                          @IdRes final int viewId,
                                          @ColorInt final int color) {
        views.setInt(viewId, "setColorFilter", color);
    }

}
