/*
 * Produces one tinted static icon for a listener. loadImage resolves the resource with the
 * context's theme and tints it with the color the tint provider gives at that moment. It reports
 * the result or an error before returning, so the load is synchronous and there is nothing to
 * cancel.
 */
package com.yandex.suggest.image.ssdk.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.Cancellables;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImageBuilder;
import com.yandex.suggest.image.SuggestImageLoaderRequest;

class SuggestImageLoaderStaticRequest implements SuggestImageLoaderRequest {
    @NonNull
    private final Context context;
    @NonNull
    private final SuggestImageLoaderStaticTintProvider tintProvider;
    @DrawableRes
    private final int iconRes;

    /**
     * @param iconRes {@link DrawableRes} of drawable used in this view
     */
    SuggestImageLoaderStaticRequest(@NonNull final Context context,
                                    @NonNull final SuggestImageLoaderStaticTintProvider tintProvider,
                                    @DrawableRes final int iconRes) {
        this.context = context;
        this.tintProvider = tintProvider;
        this.iconRes = iconRes;
    }

    @Nullable
    private Drawable loadDrawable() {
        final Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), iconRes, context.getTheme());
        // A missing drawable is not thrown here; deliver turns the null into an
        // ImageLoadingException for the listener.
        if (drawable == null) {
            return null;
        }

        // The color is read on each load, so a style change reported through the provider affects
        // the next icon built.
        DrawableCompat.setTint(drawable, tintProvider.getColor());
        return drawable;
    }

    private void deliver(@NonNull final Listener listener) {
        final Drawable result = loadDrawable();
        if (result != null) {
            // The drawable is wrapped by SuggestImageBuilder before it reaches the listener.
            listener.onImageLoaded(SuggestImageBuilder.create(result));
        } else {
            listener.onImageLoadingError(new ImageLoadingException());
        }
    }

    @NonNull
    @Override
    public Cancellable loadImage(@NonNull final Listener listener) {
        deliver(listener);
        // The listener has already been called, so EMPTY is returned rather than a live handle.
        return Cancellables.EMPTY;
    }
}
