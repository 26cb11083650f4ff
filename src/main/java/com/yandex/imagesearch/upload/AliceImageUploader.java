/*
 * Uploads an image from the gallery, a crop bitmap or a camera frame and hands the resulting URL
 * to the activity. Gallery and camera inputs go through a ScaleTask on the AsyncTask thread pool,
 * limited to the current camera mode's maximum image side; the scaled bitmap, or a crop bitmap
 * directly, reaches processBitmap, which posts a preview and passes the bitmap to NetClient.
 * Results are posted back to the UI thread and reported through the Listener, which must be set
 * first: success asks for the activity and fills ImageSearchResult, while a network error carries
 * a retry consumer that re-uploads the same bitmap. uploadSource records which path started the
 * upload, so the start is logged once with its size.
 */
package com.yandex.imagesearch.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.alicekit.core.utils.UiThreadHandler;
import com.yandex.images.ImageSaver;
import com.yandex.imagesearch.CameraModeProvider;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchActivityScope;
import com.yandex.imagesearch.ImageSearchIntentParameters;
import com.yandex.imagesearch.ImageSearchResult;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import dagger.Lazy;

import javax.inject.Inject;

@ImageSearchActivityScope
public class AliceImageUploader implements ImageUploader {

    @NonNull
    private final NetClient netClient;

    @NonNull
    private final Lazy<ImageSearchInternalLogger> loggerLazy;

    @NonNull
    private final CameraModeProvider cameraModeProvider;

    @NonNull
    private final ImageSearchResult searchResult;

    @NonNull
    private final ImageSearchIntentParameters intentParameters;

    @NonNull
    private final ImageSaver imageSaver;

    @Nullable
    private Listener listener;

    /**
     * Set by a retry just before uploadBitmap, so that call keeps the current uploadSource instead
     * of logging a new crop start.
     */
    private boolean retrying;

    /**
     * volatile because it is set on the main thread and read and cleared in reportProgress, which
     * NetClient's listener invokes.
     */
    @Nullable
    private volatile String uploadSource;

    @Inject
    AliceImageUploader(
            @NonNull CameraModeProvider cameraModeProvider,
            @NonNull NetClient netClient,
            @NonNull Lazy<ImageSearchInternalLogger> loggerLazy,
            @NonNull ImageSearchResult searchResult,
            @NonNull ImageSearchIntentParameters intentParameters, @NonNull ImageSaver imageSaver) {
        this.cameraModeProvider = cameraModeProvider;
        this.netClient = netClient;
        this.loggerLazy = loggerLazy;
        this.searchResult = searchResult;
        this.intentParameters = intentParameters;
        this.imageSaver = imageSaver;
    }

    @NonNull
    private Listener getListener() {
        if (listener == null) {
            throw new IllegalStateException("Listener is not set when is expected to be");
        }
        return listener;
    }

    @MainThread
    private void reportProgress(int sizeKb) {
        // Copied to a local so the check and the log use one value; clearing it afterwards logs
        // each start event only on its first size report.
        String source = uploadSource;
        if (source != null) {
            loggerLazy.get().logEventWithInfo(source, String.valueOf(sizeKb));
            uploadSource = null;
        }
    }

    private void runOnUiThread(@NonNull Runnable runnable) {
        UiThreadHandler.get().post(runnable);
    }

    @MainThread
    private void notifyUploadSuccess(@NonNull final String url) {
        // Success is routed through the listener rather than returned directly; the listener
        // decides whether to run it with the activity, and UploadState skips it once paused.
        getListener().onActivity(activity -> deliverResult(url, activity));
    }

    @MainThread
    private void notifyUploadError(@NonNull String source, @NonNull Exception exception, @Nullable Consumer<ImageUploader> retryHandler) {
        getListener().onFailure(source, exception, retryHandler);
    }

    @MainThread
    private void deliverResult(@NonNull String url, @NonNull ImageSearchActivity activity) {
        loggerLazy.get().logEventWithInfo("IMAGE_SEARCH_UPLOAD_COMPLETED", url);
        searchResult.setImageUrl(url);
        // Crop-mode intents always report "crop"; otherwise the current camera mode's name is
        // reported in lower case.
        searchResult.setCameraMode(
                intentParameters.isCropMode() ? "crop" : cameraModeProvider.getCurrentMode().getName().toLowerCase()
        );
        activity.returnResult(searchResult);
    }

    @WorkerThread
    private void failUpload(@NonNull String source, @NonNull Exception exception) {
        // Passes a null retry handler, so UploadState builds no retry listener for scaling
        // failures.
        runOnUiThread(() -> notifyUploadError(source, exception, null));
    }

    @MainThread
    private void showPreview(@NonNull Bitmap bitmap) {
        getListener().onBitmap(bitmap);
    }

    @WorkerThread
    private void processBitmap(@NonNull Bitmap bitmap) {
        // The preview is posted to the UI thread, and the upload starts without waiting for it.
        runOnUiThread(() -> showPreview(bitmap));
        netClient.upload(bitmap, new NetClient.Listener() {

            @Override
            public void reportSizeKb(int sizeKb) {
                AliceImageUploader.this.reportProgress(sizeKb);
            }

            @Override
            public void onSuccess(@NonNull String url) {
                runOnUiThread(() -> notifyUploadSuccess(url));
            }

            @Override
            public void onError(@NonNull String source, @NonNull Exception exception) {
                runOnUiThread(() -> {
                    // Re-uploads the same bitmap on whichever uploader the handler receives,
                    // setting retrying first so uploadBitmap keeps the current uploadSource.
                    Consumer<ImageUploader> retryHandler = uploader -> {
                        retrying = true;
                        uploader.uploadBitmap(bitmap);
                    };
                    notifyUploadError(source, exception, retryHandler);
                });
            }
        });
    }

    @MainThread
    @Override
    public void uploadFromUri(@NonNull Context context, @NonNull Uri uri) {
        uploadSource = "IMAGE_SEARCH_UPLOAD_STARTED_GALLERY";
        final UriScaleTask scaleTask = new UriScaleTask(
                context,
                uri,
                new ScaleTaskListener("IMAGE_SEARCH_ERROR_SCALE_GALLERY", false),
                cameraModeProvider.getCurrentMode().getMaxImageSide()
        );
        // ScaleTaskListener calls the @WorkerThread methods directly, so its callbacks are
        // expected off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(scaleTask);
    }

    @Override
    @MainThread
    public void uploadBitmap(@NonNull Bitmap bitmap) {
        // A normal call marks a crop start; a retry only clears the flag and leaves uploadSource
        // as it is.
        if (!retrying) {
            uploadSource = "IMAGE_SEARCH_UPLOAD_STARTED_CROP";
        } else {
            retrying = false;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> processBitmap(bitmap));
    }

    @Override
    @MainThread
    public void uploadFromCamera(@NonNull final Pair<Bitmap, Matrix> pair) {
        uploadSource = "IMAGE_SEARCH_UPLOAD_STARTED_CAMERA";
        final ImageScaleTask scaleTask = new ImageScaleTask(
                pair,
                new ScaleTaskListener("IMAGE_SEARCH_ERROR_SCALE_CAMERA", true),
                cameraModeProvider.getCurrentMode().getMaxImageSide()
        );
        AsyncTask.THREAD_POOL_EXECUTOR.execute(scaleTask);
    }

    @Override
    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    @MainThread
    @Override
    public void stop() {

    }

    /**
     * errorSource names the log event used when scaling fails; fromCamera also saves the scaled
     * bitmap.
     */
    private class ScaleTaskListener implements ScaleTask.Listener {

        @NonNull
        private final String errorSource;
        private final boolean fromCamera;

        ScaleTaskListener(String errorSource, boolean fromCamera) {
            this.errorSource = errorSource;
            this.fromCamera = fromCamera;
        }

        @Override
        public void onResult(@NonNull Bitmap bitmap) {
            if (fromCamera) {
                // Saving is posted to the UI thread, while the upload continues on the current
                // thread.
                UiThreadHandler.get().post(() -> imageSaver.save(bitmap));
            }
            processBitmap(bitmap);
        }

        @Override
        public void onError(@Nullable Throwable error) {
            // Wraps the cause, which may be null, so onFailure always receives a non-null
            // exception.
            failUpload(errorSource, new IllegalStateException("Bitmap scaling error", error));
        }
    }
}
