/*
 * Works out the sizes and transforms needed to open a camera. createCameraOpeningStateData uses
 * the camera's stream configuration map to pick a JPEG reference size, a preview size, a small YUV
 * size and a capture JPEG size. It then builds fit matrices for the view and bundles everything
 * into OpeningCameraStateData. It also turns CameraDevice.StateCallback error codes into
 * CameraAccessException.
 */
package com.yandex.camera.util

import android.annotation.TargetApi
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import androidx.annotation.VisibleForTesting
import com.yandex.alicekit.core.utils.Assert
import com.yandex.camera.CameraParams
import com.yandex.camera.RequestCallback
import com.yandex.camera.data.OpeningCameraStateData

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal object CameraUtil {
    /**
     * JPEG size requested when the display and the desired picture size are small.
     */
    private val DEFAULT_SIZE = Size(1280, 960)

    @Throws(CameraAccessException::class)
    fun createCameraOpeningStateData(windowUtil: WindowUtil, cameraInfo: CameraInfo, viewWidth: Int, viewHeight: Int,
                                     desiredPictureSize: Size, callback: RequestCallback): OpeningCameraStateData {
        // Without a stream configuration map there are no output sizes to choose, so opening fails
        // here with CAMERA_ERROR.
        val streamConfigurationMap = cameraInfo.streamConfigurationMap ?: throw CameraAccessException(CameraAccessException
                .CAMERA_ERROR, "Can't get SCALER_STREAM_CONFIGURATION_MAP")
        val displayRotation = windowUtil.displayRotation
        val swappedDimensions = isDimensionSwapped(cameraInfo.sensorOrientation, displayRotation)
        val displaySize = windowUtil.displaySize
        // Sizes are compared in the sensor's frame. For example, sensor orientation 90 at
        // ROTATION_0 with a 1080x1920 view gives width 1920 and height 1080.
        val width = if (swappedDimensions) viewHeight else viewWidth
        val height = if (swappedDimensions) viewWidth else viewHeight
        // The bounds are capped at 1920x1080 in the sensor frame. A 1440x2560 display with swapped
        // dimensions gives min(2560, 1920) = 1920 and min(1440, 1080) = 1080.
        val initialMaxWidth = Math.min(if (swappedDimensions) displaySize.y else displaySize.x, 1920)
        val initialMaxHeight = Math.min(if (swappedDimensions) displaySize.x else displaySize.y, 1080)
        // JPEG size matching the bounded display size, used as reference for the preview size
        val jpegSizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)
        val jpegSuggestedSize = SizeHelper.chooseBestSizeForRatio(jpegSizes, Size(initialMaxWidth, initialMaxHeight), 0.08f)
        val override = DeviceWorkaroundManager.sizeOverride
        // A per-model override replaces the computed preview size entirely.
        val previewSize = override ?:
            (SizeHelper.chooseOptimalSize(streamConfigurationMap.getOutputSizes(SurfaceTexture::class.java),
                width, height, initialMaxWidth, initialMaxHeight, jpegSuggestedSize, 0.08f))
        // Small YUV output size, chosen against the preview size
        val yuvSize = SizeHelper.chooseOptimalSize(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888), 360, 360,
                initialMaxWidth, initialMaxHeight, previewSize, 0.01f)
        // The degree value becomes quarter-turn steps, so 0, 90, 180 and 270 turn into 0 to 3. The
        // swap check above used the raw degrees.
        val sensorOrientation = cameraInfo.sensorOrientation / 90
        // Both matrices use the unswapped view size and CROP_SIDES. The preview gets a fit matrix,
        // while the YUV stream gets a centered one.
        val previewSizeFitMatrix = SizeHelper.createFitMatrix(viewWidth, viewHeight, displayRotation, previewSize.width,
                previewSize.height, sensorOrientation, SizeHelper.MapMode.CROP_SIDES)
        val yuvSizeFitMatrix = SizeHelper.createCenteredMatrix(viewWidth, viewHeight, displayRotation, yuvSize.width, yuvSize
                .height, sensorOrientation, SizeHelper.MapMode.CROP_SIDES)
        return OpeningCameraStateData(cameraInfo, Size(viewWidth, viewHeight), previewSize,
            chooseJpegSize(jpegSizes, desiredPictureSize, displaySize.x, displaySize.y), yuvSize, previewSizeFitMatrix, yuvSizeFitMatrix,
                sensorOrientation, callback)
    }

    /**
     * Returns true only when the longer side is below 1920 and the desired width is at most
     * CameraParams.defaultSize.width. Callers pass display dimensions, so a 1080x2340 display
     * gives false.
     */
    private fun isSizeSupported(size: Size, viewWidth: Int, viewHeight: Int): Boolean {
        val viewSide = Math.max(viewWidth, viewHeight)
        return viewSide >= 0 && viewSide < 1920 && size.width <= CameraParams
                .defaultSize.width
    }

    /**
     * A null orientation means no swap. Only exact 0, 90, 180 or 270 values can swap, and an
     * unknown rotation gives false.
     */
    private fun isDimensionSwapped(sensorOrientation: Int?, displayRotation: Int): Boolean {
        if (sensorOrientation == null) {
            return false
        }
        return when (displayRotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
            Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
            else -> false
        }
    }
    
    /**
     * The CAMERA_IN_USE and MAX_CAMERAS_IN_USE reasons exist only from API 23 (M). Older releases
     * get CAMERA_ERROR with a message instead.
     */
    fun createCameraAccessException(error: Int): CameraAccessException = when (error) {
        CameraDevice.StateCallback.ERROR_CAMERA_IN_USE ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) CameraAccessException(CameraAccessException.CAMERA_IN_USE)
            else CameraAccessException(CameraAccessException.CAMERA_ERROR, "Camera in use")
        CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) CameraAccessException(CameraAccessException.MAX_CAMERAS_IN_USE)
            else CameraAccessException(CameraAccessException.CAMERA_ERROR, "Max cameras in use")
        CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> CameraAccessException(CameraAccessException.CAMERA_DISABLED)
        CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> CameraAccessException(CameraAccessException.CAMERA_ERROR, "Camera device error")
        CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> CameraAccessException(CameraAccessException.CAMERA_ERROR, "Camera service error")
        else -> {
            // Unknown codes fail an assertion only when assertions are enabled; either way a
            // CAMERA_ERROR exception is returned.
            if (Assert.isEnabled()) {
                Assert.fail("Unknown camera error code $error")
            }
            CameraAccessException(CameraAccessException.CAMERA_ERROR, "Your circuit's dead, there's something wrong")
        }
    }
    
    /**
     * When the desired size counts as supported, the fixed DEFAULT_SIZE is the target instead of
     * the desired size. The last argument is true only when the size is unsupported. For example,
     * a 2340-high display targets desiredPictureSize with true.
     */
    @VisibleForTesting
    fun chooseJpegSize(jpegSizes: Array<Size>, desiredPictureSize: Size, displayWidth: Int, displayHeight: Int): Size {
        val sizeSupported = isSizeSupported(desiredPictureSize, displayWidth, displayHeight)
        val resultSize = if (sizeSupported) DEFAULT_SIZE else desiredPictureSize
        return SizeHelper.chooseClosestSize(jpegSizes, resultSize, 0.08f, !sizeSupported)
    }
}
