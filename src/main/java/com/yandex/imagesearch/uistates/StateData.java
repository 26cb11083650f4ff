/*
 * Fixed bundle of inputs handed to a screen state when it is built: an upload consumer, an error
 * with an optional retry listener, or a secondary camera-preview animation. Each static factory
 * fills one kind of payload and leaves the other slots null, with the error defaulting to
 * NO_ERRORS. The getters for the upload consumer and the animation throw IllegalStateException
 * when their slot is empty, so a state may only read the slot its factory set.
 */
package com.yandex.imagesearch.uistates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.imagesearch.ErrorViewController;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.upload.ImageUploader;

public class StateData {

    @Nullable
    private final Consumer<ImageUploader> uploadConsumer;
    @Nullable
    private final ImageSearchController.OnRetryListener retryListener;
    @NonNull
    private final ErrorViewController.Error error;
    @Nullable
    private final CameraPreviewState.SecondaryAnimation secondaryAnimation;

    private StateData(
            @Nullable Consumer<ImageUploader> uploadConsumer,
            @Nullable ImageSearchController.OnRetryListener retryListener,
            @NonNull ErrorViewController.Error error,
            @Nullable CameraPreviewState.SecondaryAnimation secondaryAnimation) {
        this.uploadConsumer = uploadConsumer;
        this.retryListener = retryListener;
        this.error = error;
        this.secondaryAnimation = secondaryAnimation;
    }

    @NonNull
    public static StateData empty() {
        // No payload at all: reading the upload consumer or the animation from this instance
        // throws.
        return new StateData(null, null, ErrorViewController.Error.NO_ERRORS, null);
    }

    @NonNull
    public static StateData withUploadConsumer(@NonNull Consumer<ImageUploader> consumer) {
        return new StateData(consumer, null, ErrorViewController.Error.NO_ERRORS, null);
    }

    @NonNull
    public static StateData withError(@NonNull ErrorViewController.Error error,
            @Nullable ImageSearchController.OnRetryListener retryListener) {
        // retryListener may be null, in which case getRetryListener returns null and the error
        // carries no retry path; the consumer and animation stay unset.
        return new StateData(null, retryListener, error, null);
    }

    @NonNull
    public static StateData withSecondaryAnimation(@NonNull CameraPreviewState.SecondaryAnimation secondaryAnimation) {
        return new StateData(null, null, ErrorViewController.Error.NO_ERRORS, secondaryAnimation);
    }

    @NonNull
    public ErrorViewController.Error getError() {
        return error;
    }

    @Nullable
    public ImageSearchController.OnRetryListener getRetryListener() {
        return retryListener;
    }

    @NonNull
    public CameraPreviewState.SecondaryAnimation getSecondaryAnimation() {
        // Only withSecondaryAnimation fills this slot, so any other factory's instance fails fast
        // here.
        if (secondaryAnimation == null) {
            throw new IllegalStateException("Internal error: Secondary animation is not ready");
        }
        return secondaryAnimation;
    }

    @NonNull
    public Consumer<ImageUploader> getUploadConsumer() {
        // Only withUploadConsumer fills this slot; UploadState reads it in its constructor, so
        // building UploadState from any other StateData throws here.
        if (uploadConsumer == null) {
            throw new IllegalStateException("Internal error: Image upload consumer is not ready");
        }
        return uploadConsumer;
    }
}
