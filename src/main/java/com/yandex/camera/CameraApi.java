/*
 * The constructor resolves the CameraManager and builds a WindowUtil, a Handler on the calling
 * thread and a CameraInfoManager. It then hands a session controller to a marshaller together with
 * the worker and main handlers. Focus, preview, flash and picture calls each become a
 * CameraRequest submitted to that marshaller with the caller's callback. Open and reopen also
 * store the parameters, and takePicture later reads the camera type from them. The front-camera
 * check goes through a separate CameraTypeChecker that shares the same handlers and info manager.
 */
package com.yandex.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.yandex.alicekit.core.annotations.PublicApi;
import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.SoundUtils;
import com.yandex.camera.util.CameraInfoManager;
import com.yandex.camera.util.CameraTypeChecker;
import com.yandex.camera.util.WindowUtil;

import java.util.List;

/**
 * Interface to work with camera2 API: opening the camera, preview, taking pictures, flash and focus.
 * Requests are passed to the session marshaller together with the given worker handler and a main thread handler.
 */
@Deprecated
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@PublicApi
public class CameraApi {

    /**
     * Until openCamera or reopenCamera is called, this holds the DEFAULT (rear) type, and that is
     * the type takePicture reports.
     */
    @NonNull
    private CameraParams currentParams = new CameraParams(CameraType.DEFAULT, null);

    @NonNull
    private final WindowUtil windowUtil;

    @NonNull
    private final CameraCaptureSessionMarshaller sessionMarshaller;

    @NonNull
    private final CameraTypeChecker cameraTypeChecker;

    @MainThread
    public CameraApi(
        @NonNull final Activity activity,
        @NonNull final SurfaceFactory surfaceFactory,
        @NonNull final Handler workerHandler
    ) throws CameraAccessException {
        // A null system service is reported as CAMERA_DISABLED before any helper is built.
        final CameraManager cameraManager = (CameraManager) activity.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            throw new CameraAccessException(CameraAccessException.CAMERA_DISABLED);
        }

        windowUtil = new WindowUtil(activity);
        // A Handler created without a looper binds to the current thread's looper, which is why
        // the constructor must run on the main thread.
        final Handler mainHandler = new Handler();
        final CameraInfoManager cameraInfoManager = new CameraInfoManager(cameraManager);
        this.sessionMarshaller = new CameraCaptureSessionMarshaller(
            new CameraCaptureSessionController(cameraManager, cameraInfoManager, surfaceFactory, windowUtil),
            workerHandler,
            mainHandler
        );
        this.cameraTypeChecker = new CameraTypeChecker(workerHandler, mainHandler, cameraInfoManager, activity.getApplicationContext());
    }

    @MainThread
    public void requestFocus(final float x, final float y, final float viewWidth, final float viewHeight, @NonNull final Callback callback) {
        // The touch point is passed together with the size of the view it was measured in.
        sessionMarshaller.submitRequest(new CameraRequest.RequestFocus(x, y, viewWidth, viewHeight), callback);
    }

    /**
     * Opens the camera with the given parameters.
     * You need to have {@link android.Manifest.permission#CAMERA} to open it.
     *
     * @param width    desired width in pixels
     * @param height   desired height in pixels
     */
    @MainThread
    @RequiresPermission(Manifest.permission.CAMERA)
    public void openCamera(
        final int width,
        final int height,
        @NonNull final CameraParams cameraParams,
        @NonNull final Callback callback
    ) {
        // The parameters are stored before opening, so a later takePicture uses this camera type
        // even if opening fails.
        currentParams = cameraParams;
        sessionMarshaller.openCamera(windowUtil, width, height, currentParams, callback);
    }

    /**
     * Reopens the camera with the given parameters.
     *
     * @param width    desired width in pixels
     * @param height   desired height in pixels
     */
    @MainThread
    @RequiresPermission(Manifest.permission.CAMERA)
    public void reopenCamera(
        final int width,
        final int height,
        @NonNull final CameraParams cameraParams,
        @NonNull final ReopenCallback callback
    ) {
        currentParams = cameraParams;
        sessionMarshaller.reopenCamera(windowUtil, width, height, currentParams, callback);
    }

    @MainThread
    public void initSounds(@NonNull final Context context) {
        // Calling this plays the click sound immediately.
        SoundUtils.playClickSound(context);
    }

    @MainThread
    public void requestSessionReady(@NonNull final Callback callback) {
        // Despite its name, this closes the session through the marshaller.
        sessionMarshaller.close(callback);
    }

    @MainThread
    @RequiresPermission(Manifest.permission.CAMERA)
    public void checkFrontCamera(@NonNull final FrontCameraCheckCallback frontCameraCheckCallback) {
        cameraTypeChecker.checkFrontCameraAvailable(frontCameraCheckCallback);
    }

    @MainThread
    public void takePicture(@NonNull final CameraImageReader imageReader, @NonNull final Callback callback) {
        // The TakePicture request carries the camera type from the last open or reopen.
        sessionMarshaller.submitRequest(new CameraRequest.TakePicture(imageReader, currentParams.getCameraType()), callback);
    }

    /**
     * Starts preview.
     *
     * @param flashMode desired flash mode for preview
     */
    @MainThread
    public void startPreview(@NonNull final FlashMode flashMode, @NonNull final Callback callback) {
        sessionMarshaller.submitRequest(new CameraRequest.Preview(flashMode), callback);
    }

    @AnyThread
    public boolean isFlashSupported() {
        // This returns only whether the marshaller reports an open session. No hardware capability
        // is queried here.
        return sessionMarshaller.isOpen();
    }

    /**
     * Restarts preview with the given flash mode if flash is supported.
     */
    @MainThread
    public void setFlashMode(@NonNull final FlashMode flashMode, @NonNull final Callback callback) {
        // When no session is open, Assert.fail is called and the method returns without invoking
        // the callback at all.
        if (!sessionMarshaller.isOpen()) {
            Assert.fail("Unable to switch a flash mode due to lack of hardware capability");
            return;
        }

        // This is the same Preview request that startPreview submits.
        sessionMarshaller.submitRequest(new CameraRequest.Preview(flashMode), callback);
    }

    /**
     * Every method here is annotated to be called on the main thread.
     */
    public interface Callback {

        @MainThread
        void onStarted();

        @MainThread
        void onError(@NonNull Exception e);

        @MainThread
        void onSuccess();
    }

    /**
     * onReopened is the one callback without a thread annotation.
     */
    public interface ReopenCallback extends Callback {

        void onReopened();
    }

    /**
     * A no-op implementation for callers that ignore the results.
     */
    public static class EmptyCallback implements Callback {

        @Override
        public void onStarted() {

        }

        @Override
        public void onError(@NonNull final Exception e) {

        }

        @Override
        public void onSuccess() {

        }
    }

    public interface FrontCameraCheckCallback {

        @MainThread
        void onResult(boolean frontCameraChecked);

        @MainThread
        void onError(Exception e);
    }

    /**
     * The single method receives the computed sizes and centring matrices along with two surface
     * lists.
     */
    public interface SurfaceFactory {

        /**
         * Provides the sizes and transforms for the camera session and collects its surfaces.
         */
        void onConfigure(
            @NonNull final Size flexSize,
            @NonNull final Size importedSurfaceSize,
            @NonNull final Size jpegSize,
            @NonNull final Matrix flexCenterTransform,
            @NonNull final Matrix importedSurfaceCenterTransform,
            @NonNull final List<Surface> cameraSurfaces,
            @NonNull final List<Surface> importedCameraSurfaces
        );
    }
}
