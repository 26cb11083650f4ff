/*
 * Handles a tap-to-focus request by mapping the touch point from view coordinates onto the
 * sensor's active array. It stops the repeating preview and sends one capture that cancels
 * autofocus. It then sends a second, tagged capture that sets an AF region around the point and
 * starts an AF trigger. Both captures come from one builder, so settings from the cancel step
 * carry into the trigger step unless they are overwritten. onCaptureResult waits for the completed
 * tagged result, reports success, and moves to pendingState if a take-picture request arrived
 * meanwhile, or otherwise to a new preview.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.os.Build

import com.yandex.alicekit.core.utils.KAssert
import com.yandex.alicekit.core.utils.KLog
import com.yandex.camera.CameraRequest
import com.yandex.camera.CameraType
import com.yandex.camera.FlashMode
import com.yandex.camera.data.CaptureContext
import com.yandex.camera.data.RequestData
import kotlin.math.max

/**
 * Manual focus calibration worker.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ManualFocusWorker(
        state: CaptureState,
        context: CaptureContext,
        private val request: CameraRequest.RequestFocus
) : CaptureStateWorker(state, context) {
    /**
     * Set only by onRequestData when a take-picture request arrives during focusing; while null,
     * finishing focus returns to preview.
     */
    private var pendingState: CaptureState? = null

    @Throws(CameraAccessException::class)
    override fun performCapture() {
        // The touch point cannot be scaled without the active array size, so the worker logs and
        // returns without sending any capture or changing state.
        val sensorRect = context.cameraInfo.activeArraySize
        if (sensorRect == null) {
            KLog.e("CaptureState") { "SENSOR_INFO_ACTIVE_ARRAY_SIZE is missing in CameraCharacteristics: Can't calibrate manual focus." }
            return
        }

        // Obtain sensor point for request

        context.cameraCaptureSession.stopRepeating()
        val sensorPoint = convertToSensorPoint(request, sensorRect)
        // Flash mode ON is passed as excluded, the same as in PreviewWorker's preview request.
        val previewRequestBuilder = createPreviewRequest().also {
            it.applyFlashMode(excludedModes = listOf(FlashMode.ON))
            addStreamSurfaces(it)
        }
        // Cancel with AF mode OFF goes into the first capture only, so any autofocus scan already
        // running is reset before the new region is applied.
        setAutoFocusTrigger(previewRequestBuilder)

        // Cancel the running autofocus before setting the focus area

        previewRequestBuilder.buildAndCapture(CaptureCallback {})

        // Set focus area and AF trigger

        previewRequestBuilder
                .applyFocusRegions(sensorPoint)
                .applyManualFocusSettings()
                .also {
                    // This capture carries MANUAL_FOCUS_REQUEST_TAG, and only its completed result
                    // ends this state.
                    it.buildAndCapture()
                }
    }

    /**
     * Regions are set only when the camera reports AF region support; otherwise neither the
     * request nor sceneData.meteringRegions is changed. When they are set, the same array is
     * stored in sceneData and placed on this request.
     */
    private fun CaptureRequest.Builder.applyFocusRegions(point: Point) : CaptureRequest.Builder {
        if (context.cameraInfo.isAfRegionSupported) {
            context.sceneData.meteringRegions = buildMeteringRegions(point)
            set(CaptureRequest.CONTROL_AF_REGIONS, context.sceneData.meteringRegions)
        }
        return this
    }

    private fun createMeteringRectangle(x: Int, y: Int, width: Int, height: Int, weight: Int)
            = MeteringRectangle(x, y, width, height, weight)

    /**
     * Identification of the touched point in the coordinates of a sensor array.
     */
    private fun convertToSensorPoint(request: CameraRequest.RequestFocus, sensorRect: Rect): Point {
        val sensorWidth: Float = sensorRect.width().toFloat()
        val sensorHeight: Float = sensorRect.height().toFloat()

        // Each touch coordinate is normalized to 0..1 by the view size, then scaled to the sensor
        // size, with the axes swapped or mirrored by rotation. For example, with rotation 90, a
        // 4000x3000 sensor, a 1080x1920 view and a touch at (540, 480): x = 480/1920*4000 = 1000
        // and y = 3000 - 540/1080*3000 = 1500.
        return when (sensorRotation) {
            0 -> Point(
                    x = Math.round(request.touchX / request.viewWidth * sensorWidth),
                    y = Math.round(request.touchY / request.viewHeight * sensorHeight)
            )
            90 -> Point(
                    x = Math.round(request.touchY / request.viewHeight * sensorWidth),
                    y = Math.round(sensorHeight - request.touchX / request.viewWidth * sensorHeight)
            )
            180 -> Point(
                    x = Math.round(sensorWidth - request.touchX / request.viewWidth * sensorWidth),
                    y = Math.round(sensorHeight - request.touchY / request.viewHeight * sensorHeight)
            )
            270 -> Point(
                    x = Math.round(sensorWidth - request.touchY / request.viewHeight * sensorWidth),
                    y = Math.round(request.touchX / request.viewWidth * sensorHeight)
            )
            else -> {
                // Reached for any rotation that is not 0, 90, 180 or 270; if execution continues
                // past the assert, the sensor origin is used.
                KAssert.fail { "Unsupported sensor rotation" }
                Point(0, 0)
            }
        }
    }

    /**
     * For the front camera the orientation is negated modulo 360, so 270 gives (360 - 270) % 360 =
     * 90 and 0 stays 0. For other cameras, adding 360 before the modulo keeps values from -360
     * upward within 0..359, so 90 stays 90.
     */
    private val sensorRotation: Int
        get() =
            if (context.cameraInfo.cameraType == CameraType.FRONT) {
                val sensorOrientation = context.cameraInfo.sensorOrientation
                (360 - (sensorOrientation % 360)) % 360
            } else {
                (context.cameraInfo.sensorOrientation + 360) % 360
            }

    /**
     * Adds metered region around touched point.
     */
    private fun buildMeteringRegions(sensorPoint: Point): Array<MeteringRectangle> {
        // The box is 300 sensor pixels square and starts 150 before the point. Only its top-left
        // corner is clamped at 0, so near those edges the box shifts instead of shrinking: point
        // (100, 1500) gives x = max(round(-50), 0) = 0 and y = 1350. The weight is one below the
        // maximum.
        val areaSize = 300
        val areaRadius = areaSize / 2.0f
        return arrayOf(createMeteringRectangle(
                x = max(Math.round(sensorPoint.x - areaRadius), 0),
                y = max(Math.round(sensorPoint.y - areaRadius), 0),
                width = areaSize,
                height = areaSize,
                weight = MeteringRectangle.METERING_WEIGHT_MAX - 1))
    }

    /**
     * Used only for the first capture in performCapture; applyManualFocusSettings later overwrites
     * both keys on the same builder.
     */
    private fun setAutoFocusTrigger(builder: CaptureRequest.Builder) = builder.apply {
        set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
        set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF)
    }

    /**
     * CONTROL_MODE AUTO lets the AF mode and trigger take effect, and AF_MODE_AUTO with
     * TRIGGER_START asks for a single focus scan. The tag lets onCaptureResult tell this capture
     * from the cancel capture.
     */
    private fun CaptureRequest.Builder.applyManualFocusSettings(): CaptureRequest.Builder {
        set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO)
        set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
        setTag(MANUAL_FOCUS_REQUEST_TAG)

        return this
    }

    /**
     * A take-picture request does not interrupt focusing; it only records precapture as the state
     * to enter once focus completes.
     */
    override fun onRequestData(requestData: RequestData) {
        if (requestData.request is CameraRequest.TakePicture) {
            pendingState = createPrecaptureState()
        } else {
            super.onRequestData(requestData)
        }
    }

    /**
     * AF state is not checked, so focusing ends on the tagged completed result whether or not the
     * lens locked. The success callback runs only if the current request is a focus request, but
     * the state changes even when currentRequest is null.
     */
    override fun onCaptureResult(request: CaptureRequest, result: CaptureResult, completed: Boolean) {
        if (completed && request.tag == MANUAL_FOCUS_REQUEST_TAG) {
            context.currentRequest?.let {
                if (it.request is CameraRequest.RequestFocus) {
                    invokeSuccessCallback()
                } else {
                    KAssert.fail { "Wrong request: ${it.request}" }
                }
            }
            enterState(pendingState ?: CaptureState.Preview(context))
        }
    }

    /**
     * Coordinates in sensor active-array pixels.
     */
    private data class Point(val x: Int, val y: Int)

    companion object {
        private const val MANUAL_FOCUS_REQUEST_TAG = "ManualFocusRequest"
    }
}
