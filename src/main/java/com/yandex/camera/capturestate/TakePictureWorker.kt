/*
 * Takes the still photo for the current take-picture request. It gives the request's image reader
 * the camera type, then sends one still capture with JPEG orientation, manual focus, the chosen
 * flash mode and continuous-picture AF. Each capture result goes through onCaptureResultWrapper.
 * Once the reader reports an accepted image, the worker moves to Final. A completed result with no
 * accepted image sends the capture again.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build

import com.yandex.alicekit.core.utils.KLog
import com.yandex.camera.CameraImageReader
import com.yandex.camera.CameraRequest
import com.yandex.camera.FlashMode
import com.yandex.camera.data.CaptureContext

/**
 * Worker to handle taking of the photo.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class TakePictureWorker(state: CaptureState, context: CaptureContext, private val flashMode: FlashMode)
    : CaptureStateWorker(state, context) {

    /**
     * Assigned in performCapture. A capture result delivered before performCapture would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCaptureResultWrapper: (Boolean) -> Unit
    private lateinit var imageReader: CameraImageReader

    @Throws(CameraAccessException::class)
    override fun performCapture() {
        val request = context.currentRequest?.request
        if (request !is CameraRequest.TakePicture) {
            // Thrown before any field is assigned, so a wrong request leaves both lateinit fields
            // unset.
            throw IllegalStateException("Wrong request: $request")
        }
        onCaptureResultWrapper = this::onCaptureResultRepeating
        imageReader = request.imageReader
        imageReader.setCameraType(request.cameraType)

        KLog.d("CaptureState") { "Start taking picture" }

        val captureBuilder = createStillCaptureRequest()
        addCaptureSurface(captureBuilder)
        captureBuilder.apply {
                    applyJpegOrientation()
                    applyManualFocusIfNeeded()
                    applyFlashMode(flashMode)
                    // Set after applyManualFocusIfNeeded, so continuous-picture is the AF mode
                    // this capture uses.
                    setAfModeForCapture()
                }.also {
                    it.buildAndCapture()
                }
    }

    private fun CaptureRequest.Builder.setAfModeForCapture() = apply {
        set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
    }

    override fun onCaptureResult(request: CaptureRequest, result: CaptureResult, completed: Boolean)
        = onCaptureResultWrapper(completed)

    /**
     * The reader is checked on every result. A partial result (imageCaptured false) with no
     * accepted image does nothing, and a completed one reruns performCapture with the same
     * request.
     */
    private fun onCaptureResultRepeating(imageCaptured: Boolean) = when {
        imageReader.isImageAccepted() -> {
            KLog.d("CaptureState") { "Picture taken" }
            enterState(CaptureState.Final(context))
        }
        else -> {
            KLog.d("CaptureState") { "Picture not taken" }
            if (imageCaptured) {
                performCapture()
            } else Unit
        }
    }
}
