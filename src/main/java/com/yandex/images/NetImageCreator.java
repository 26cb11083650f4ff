/*
 * Starts loading one network image into an ImageView or a download callback, and serves it from
 * the image manager's cache when it can. load first cancels any earlier request. On a cache hit it
 * posts delivery to the UI thread; otherwise it builds an ImageViewAction or a CallbackAction and
 * submits it to the shared ImageManagerImpl. The submitted action is kept in currentAction so that
 * cancel can hand it back to the manager through finishAction.
 */
package com.yandex.images;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.AnimatorRes;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.UiThreadHandler;

class NetImageCreator extends BaseImageCreator implements Comparable<NetImageCreator> {

    /**
     * Animator resource started on the target view while a load that missed the cache is pending;
     * zero means no animator is inflated.
     */
    @AnimatorRes
    private int animatorResId;

    @NonNull
    private final NetImage netImage;

    /**
     * Action from the latest load that was submitted to the manager; null before any submit and
     * after cancel.
     */
    @Nullable
    private Action currentAction = null;

    @VisibleForTesting
    NetImageCreator(@NonNull NetImage netImage, @NonNull ImageManagerImpl imageManager) {
        super(imageManager);
        this.netImage = netImage;
    }

    NetImageCreator(@NonNull String imageUrl, @NonNull ImageManagerImpl imageManager) {
        this(new NetImage(imageUrl), imageManager);
    }

    // Orders creators by the retry count of their images
    @Override
    public int compareTo(@NonNull NetImageCreator another) {
        int retryCount1 = netImage.getRetryCount();
        int retryCount2 = another.netImage.getRetryCount();
        // Three-way result: for example, retry counts 2 and 5 give -1, and 5 and 5 give 0.
        return retryCount1 < retryCount2 ? -1 : retryCount1 == retryCount2 ? 0 : 1;
    }

    @Override
    @AnyThread
    @SuppressLint("WrongThread")
    @Nullable
    Uri load(@Nullable final ImageView target, @Nullable final ImageDownloadCallback downloadCallback) {
        // Finishes the previous action first, so a repeated load replaces it instead of leaving it
        // registered with the manager.
        cancel();
        if (target == null && downloadCallback == null) {
            Assert.fail("Must specify callback or target image view");
            return null;
        }
        String mergedKey = netImage.getKeyOrUrl();
        final CachedBitmapImpl cachedBitmap = imageManager.getCachedBitmap(netImage, true);
        if (cachedBitmap != null) {
            UiThreadHandler.post(() -> deliverCachedBitmap(target, downloadCallback, cachedBitmap));
            Uri uri = cachedBitmap.getUri();
            // A non-null return means the image came from cache, and Uri.EMPTY is returned when
            // the cached bitmap has no URI; a null return means an action was submitted or no
            // target was given.
            return uri == null ? Uri.EMPTY : uri;
        }

        if (downloadCallback != null) {
            UiThreadHandler.post(downloadCallback::onLoadStarted);
        }

        if (target != null) {
            Animator animator = null;
            if (animatorResId != 0) {
                animator = AnimatorInflater.loadAnimator(target.getContext(), animatorResId);
                animator.setTarget(target);
                animator.start();
            }
            currentAction = new ImageViewAction(imageManager, target, netImage, mergedKey, downloadCallback, animator, noFade);
        } else {
            boolean shouldDecodeBitmap = imageManager.getParams().shouldDecodeBitmap();
            currentAction = new CallbackAction(imageManager, netImage, mergedKey, downloadCallback, shouldDecodeBitmap);
        }
        imageManager.submitAction(currentAction);
        return null;
    }

    @Override
    public void cancel() {
        if (currentAction != null) {
            imageManager.finishAction(currentAction);
            currentAction = null;
        }
    }

    @Override
    public String toString() {
        return "NetImageCreator: " + netImage.toString();
    }

}
