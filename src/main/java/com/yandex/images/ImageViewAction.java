/*
 * Action that shows a loaded bitmap or a placeholder in an ImageView read through target.get(),
 * optionally fading it in, and forwards the outcome once to an optional download callback.
 * Finishing ends any attached animator and drops the callback, so a finished request reports
 * nothing further.
 */
package com.yandex.images;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.alicekit.core.utils.Assert;

class ImageViewAction extends Action<ImageView> {
    private final boolean fadeIn;
    @Nullable
    private Animator animator;
    @Nullable
    private ImageDownloadCallback callback;

    ImageViewAction(@NonNull ImageManagerImpl manager,
                    @Nullable ImageView target,
                    @NonNull NetImage image,
                    @Nullable String requestTag,
                    @Nullable ImageDownloadCallback callback,
                    @Nullable Animator animator,
                    boolean fadeIn) {
        super(manager, target, image, requestTag);
        this.animator = animator;
        this.callback = callback;
        this.fadeIn = fadeIn;
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        cancelAnimator();
        callback = null;
    }

    @Override
    @UiThread
    public void onSuccess(@NonNull CachedBitmapImpl cachedBitmap) {
        Assert.assertNotNull("ImageViewAction must have target!", target);
        final ImageView view = target.get();
        // The view may already be gone; then nothing is shown and the callback is not called.
        if (view == null) {
            return;
        }
        // The animator is ended before the bitmap is set so it cannot keep running over the new
        // content.
        cancelAnimator();
        FadingDrawable.setBitmap(view, cachedBitmap.getBitmap(), fadeIn, cachedBitmap.getFrom());

        if (callback != null) {
            callback.onSuccess(cachedBitmap);
            // Cleared after the call so the callback fires at most once.
            callback = null;
        }
    }

    @Override
    @UiThread
    public void onError() {
        Assert.assertNotNull("ImageViewAction must have target!", target);
        final ImageView view = target.get();
        if (view == null) {
            return;
        }
        cancelAnimator();
        final Drawable placeholder = image.getPlaceholderDrawable(view.getResources());
        // With no placeholder the view's current content is left as it is.
        if (placeholder != null) {
            FadingDrawable.setPlaceholder(view, placeholder);
        }
        if (callback != null) {
            callback.onError();
            callback = null;
        }
    }
}
