/*
 * Screen state that shows a progress screen and a gallery preview while an image is uploaded. The
 * constructor wraps the upload consumer from StateData in an UploadStarter; onResume uses it once
 * to get a fresh ImageUploader, attach an ImageUploaderListener and run the consumer, keeping the
 * returned Stopper, and onPause ends the upload through that Stopper. The listener drops callbacks
 * while the state is inactive; otherwise it shows the preview bitmap, passes the activity to the
 * result consumer, or logs a failure and asks the controller to show an error with an optional
 * retry. onHide hides and clears the views.
 */
package com.yandex.imagesearch.uistates;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.alicekit.core.utils.Assert;
import com.yandex.imagesearch.ErrorViewController;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.ProgressScreen;
import com.yandex.imagesearch.VideoAsImageException;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.upload.ImageUploader;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

@UiStateScope
public class UploadState extends UiState {

    @NonNull
    private final ImageSearchActivity activity;

    @NonNull
    private final ProgressScreen progressScreen;

    @NonNull
    private final ImageView galleryPreview;

    @NonNull
    private final ImageSearchInternalLogger logger;

    @NonNull
    private final Provider<ImageUploader> uploaderProvider;

    @NonNull
    private final Provider<ImageSearchController> controllerProvider;

    /**
     * Set by onResume and cleared by onPause; null means no upload is running.
     */
    @Nullable
    private ImageUploader.Stopper stopper;

    /**
     * Created in the constructor and set to null after its first use, so the upload starts only
     * once per instance.
     */
    @Nullable
    private ImageUploader.Starter starter;

    /**
     * Guards listener callbacks that arrive after a pause; false from onPause until the next
     * onResume.
     */
    private boolean active;

    @Inject
    UploadState(
            @NonNull ImageSearchActivity activity,
            @NonNull ProgressScreen progressScreen,
            @NonNull @Named("GalleryPreviewControl") ImageView galleryPreview,
            @NonNull ImageSearchInternalLogger logger,
            @NonNull Provider<ImageUploader> uploaderProvider,
            @NonNull StateData stateData,
            @NonNull Provider<ImageSearchController> controllerProvider) {
        this.activity = activity;
        this.progressScreen = progressScreen;
        this.galleryPreview = galleryPreview;
        this.uploaderProvider = uploaderProvider;
        this.logger = logger;
        this.controllerProvider = controllerProvider;
        // Reads the consumer now, so this constructor throws when StateData was not built with
        // withUploadConsumer.
        starter = new UploadStarter(stateData.getUploadConsumer());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (stopper != null) {
            stopper.stop();
            stopper = null;
        } else {
            // Reaching here means onPause came without a matching onResume.
            Assert.fail("UploadStopper is not ready when trying to stop");
        }
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before starting, so a callback delivered while start runs is accepted rather than
        // dropped.
        active = true;
        // The starter is single-use, so a second onResume on the same instance throws here.
        if (starter == null) {
            throw new IllegalStateException();
        }
        stopper = starter.start(new ImageUploaderListener());
        starter = null;
        progressScreen.setVisibility(View.VISIBLE);
        galleryPreview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        galleryPreview.setVisibility(View.GONE);
        // Removes the preview image from the view as well as hiding it.
        galleryPreview.setImageDrawable(null);
        progressScreen.setVisibility(View.GONE);
        super.onHide();
    }

    @MainThread
    private class ImageUploaderListener implements ImageUploader.Listener {

        @Override
        public void onBitmap(@NonNull Bitmap bitmap) {
            if (!active) {
                return;
            }
            galleryPreview.setImageBitmap(bitmap);
        }

        @Override
        public void onActivity(@NonNull Consumer<ImageSearchActivity> consumer) {
            if (!active) {
                return;
            }
            consumer.accept(activity);
        }

        @Override
        public void onFailure(@NonNull String message, @NonNull Exception e, @Nullable Consumer<ImageUploader> consumer) {
            if (!active) {
                return;
            }
            logger.logError(message, e, null);
            // Retry is offered only when the uploader supplied a retry consumer; it reruns that
            // consumer through the controller's external uploader.
            ImageSearchController.OnRetryListener onRetry = null;
            if (consumer != null) {
                onRetry = () -> controllerProvider.get().showExternalUploader(consumer);
            }
            final ErrorViewController.Error error;
            // The cause, not the exception itself, picks the error: an exception wrapping
            // VideoAsImageException gives VIDEO_ERROR, and anything else gives IMAGE_UPLOAD_ERROR.
            if (e.getCause() instanceof VideoAsImageException) {
                error = ErrorViewController.Error.VIDEO_ERROR;
            } else {
                error = ErrorViewController.Error.IMAGE_UPLOAD_ERROR;
            }
            controllerProvider.get().showError(error, onRetry);
        }
    }

    /**
     * Fetches a new uploader from the provider on each start, runs the consumer on it and returns
     * uploader::stop as the Stopper.
     */
    private class UploadStarter implements ImageUploader.Starter {

        @NonNull
        private final Consumer<ImageUploader> consumer;

        private UploadStarter(Consumer<ImageUploader> consumer) {
            this.consumer = consumer;
        }

        @NonNull
        @Override
        public ImageUploader.Stopper start(@NonNull ImageUploader.Listener listener) {
            ImageUploader uploader = uploaderProvider.get();
            // The listener is set before accept because AliceImageUploader's callbacks throw when
            // no listener is set.
            uploader.setListener(listener);
            consumer.accept(uploader);
            return uploader::stop;
        }
    }
}
