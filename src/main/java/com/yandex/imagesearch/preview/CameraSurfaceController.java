/*
 * Supplies the camera session with its output surfaces and turns captured JPEG bytes into an
 * oriented bitmap for the UI. On the camera thread, the factory from createSurfaceFactory runs
 * onConfigure. That creates a JPEG image reader, sizes the preview SurfaceTexture, adds a stream
 * surface from PreviewStreamController when one exists, and posts the preview transform to the UI
 * thread. Each image the reader emits goes through deliverPicture, which cancels the capture
 * watchdog, decodes with the device orientation and hands the result to the preview callback on
 * the UI thread. The reader lives in a field: getImageReader works only after onConfigure has run,
 * and releaseImageReader closes and clears it.
 */
package com.yandex.imagesearch.preview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.alicekit.core.utils.Log;
import com.yandex.alicekit.core.utils.UiThreadHandler;
import com.yandex.camera.CameraApi;
import com.yandex.camera.CameraImageReader;
import com.yandex.camera.CameraType;
import com.yandex.imagesearch.qr.ui.QrResultController;
import com.yandex.imagesearch.uistates.CameraPreviewState;
import com.yandex.imagesearch.upload.ExifConsideredBitmapDecoder;
import com.yandex.imagesearch.utils.DeviceOrientationProvider;

import java.util.List;

import javax.inject.Inject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ImageSearchPreviewScope
public class CameraSurfaceController {
    @NonNull
    private final PreviewStreamController previewStreamController;
    @NonNull
    private final CameraPreviewState.PreviewControllerCallback previewCallback;
    @NonNull
    private final DeviceOrientationProvider orientationProvider;
    @NonNull
    private final QrResultController qrResultController;
    @NonNull
    private final TextureView textureView;
    @NonNull
    private final StateIndicator stateIndicator;
    @NonNull
    private final TakePictureWatchDog takePictureWatchDog;

    /**
     * Set by onConfigure and cleared by releaseImageReader. It is null before configuration and
     * after release.
     */
    @Nullable
    private CameraImageReader imageReader;

    @Inject
    CameraSurfaceController(@NonNull PreviewStreamController previewStreamController,
                            @NonNull CameraPreviewState.PreviewControllerCallback previewCallback,
                            @NonNull DeviceOrientationProvider orientationProvider,
                            @NonNull QrResultController qrResultController,
                            @NonNull TextureView textureView,
                            @NonNull StateIndicator stateIndicator,
                            @NonNull TakePictureWatchDog takePictureWatchDog) {
        this.previewStreamController = previewStreamController;
        this.previewCallback = previewCallback;
        this.orientationProvider = orientationProvider;
        this.qrResultController = qrResultController;
        this.textureView = textureView;
        this.stateIndicator = stateIndicator;
        this.takePictureWatchDog = takePictureWatchDog;
    }

    @Nullable
    private Pair<Bitmap, Matrix> decodeBitmap(@NonNull byte[] data, @NonNull CameraType cameraType) {
        // Decodes using the current device orientation. The boolean argument is true only for the
        // front camera. The result may be null, and deliverPicture posts it to the callback
        // unchanged.
        return ExifConsideredBitmapDecoder.decodeWithOrientation(
                data,
                orientationProvider.getOrientation(),
                cameraType == CameraType.FRONT
        );
    }

    private void deliverPicture(@NonNull byte[] data, @NonNull CameraType cameraType) {
        // The watchdog is cancelled first because an image has arrived; otherwise it could still
        // report a capture error after a successful shot.
        takePictureWatchDog.cancel();

        final Pair<Bitmap, Matrix> imageAndTransform = decodeBitmap(data, cameraType);
        // Decoding runs on whatever thread delivered the image. Only the callback call is posted,
        // so onImageCaptured always runs on the UI thread.
        UiThreadHandler.getHandler().post(() -> previewCallback.onImageCaptured(imageAndTransform));
    }

    /*
     * Factory will be created in camera thread
     */
    @NonNull
    @WorkerThread
    public CameraApi.SurfaceFactory createSurfaceFactory(@NonNull final SurfaceTexture previewSurfaceTexture,
                                                         @NonNull final Handler cameraHandler) {
        return new CameraApi.SurfaceFactory() {
            @Override
            public void onConfigure(
                    @NonNull Size previewSurfaceSize,
                    @NonNull Size imageReaderSurfaceSize,
                    @NonNull Size previewStreamSurfaceSize,
                    @NonNull Matrix previewSurfaceTransformMatrix,
                    @NonNull Matrix previewStreamTransformMatrix,
                    @NonNull List<Surface> resultPreviewSurfaces,
                    @NonNull List<Surface> resultImageReaderSurfaces) {
                // A JPEG reader at the still-capture size the camera chose, with a count argument
                // of 1 and the camera handler. Each call to onConfigure replaces the field with a
                // new reader.
                imageReader = new CameraImageReader(imageReaderSurfaceSize.getWidth(),
                        imageReaderSurfaceSize.getHeight(), ImageFormat.JPEG, 1, cameraHandler);
                imageReader.setListener(new CameraImageReader.Listener() {
                    @Override
                    public void onImage(@NonNull byte[] data, @NonNull CameraType cameraType) {
                        deliverPicture(data, cameraType);
                    }
                });
                // The reader's surface goes into the image-reader result list, kept apart from the
                // preview surfaces that follow.
                resultImageReaderSurfaces.add(imageReader.getSurface());

                Log.debug("CameraSurfaceFactory", "Actually using TextureSurface");
                // The texture's buffer size must be set to the chosen preview size before a
                // Surface is wrapped around it, so preview frames come in at that size.
                previewSurfaceTexture.setDefaultBufferSize(previewSurfaceSize.getWidth(),
                        previewSurfaceSize.getHeight());
                resultPreviewSurfaces.add(new Surface(previewSurfaceTexture));

                final PreviewSurfaceController previewStreamSurface =
                        previewStreamController.createPreviewSurface(previewStreamSurfaceSize, cameraHandler, qrResultController);
                // createPreviewSurface may return null, as PreviewStreamController.EMPTY always
                // does. In that case the texture surface is the only preview output.
                if (previewStreamSurface != null) {
                    final Surface surface = previewStreamSurface.getSurface();
                    resultPreviewSurfaces.add(surface);
                }

                // move back to UI thread to apply the transform matrix
                UiThreadHandler.runOnUiThread(() -> {
                    // If the session was closed before this posted task runs, the view is left
                    // untouched.
                    if (stateIndicator.isStopped()) {
                        return;
                    }
                    textureView.setTransform(previewSurfaceTransformMatrix);
                });
            }
        };
    }

    @NonNull
    public CameraImageReader getImageReader() {
        // The field is read once into a local, so the null check and the return see the same
        // reader. Throws before onConfigure has run and after releaseImageReader.
        final CameraImageReader reader = imageReader;
        if (reader != null) {
            return reader;
        } else {
            throw new IllegalStateException();
        }
    }


    public void releaseImageReader() {
        final CameraImageReader reader = imageReader;
        // A second call finds null and does nothing.
        if (reader != null) {
            reader.close();
            imageReader = null;
        }
    }
}
