/*
 * Runs the idle preview. performCapture installs a repeating preview request with
 * continuous-picture AF, unlocked AE and AWB, and flash mode ON excluded, then reports success for
 * a pending preview request. onRequestData routes later requests: a flash-mode change restarts
 * preview, and a focus request moves to manual focus. A take-picture request goes to autofocus, or
 * straight to precapture when focusing is not needed. Capture results are ignored.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build

import com.yandex.alicekit.core.utils.KAssert
import com.yandex.camera.CameraRequest
import com.yandex.camera.FlashMode
import com.yandex.camera.data.CaptureContext
import com.yandex.camera.data.RequestData

/**
 * Worker to handle preview stage.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class PreviewWorker(state: CaptureState, context: CaptureContext)
    : CaptureStateWorker(state, context) {

    @Throws(CameraAccessException::class)
    override fun performCapture() {
        val previewRequestBuilder = createPreviewRequest()
        previewRequestBuilder.applyFlashMode(excludedModes = listOf(FlashMode.ON))
        addStreamSurfaces(previewRequestBuilder)
        previewRequestBuilder
                .applyPreviewSettings()
        // Runs after applyPreviewSettings, so any AF keys it sets replace the continuous-picture
        // mode.
        previewRequestBuilder.applyManualFocusIfNeeded()
        previewRequestBuilder.buildAndSetRepeating()

        // Only a Preview request is expected as current here; any other request fails the assert
        // in dispatchRequest.
        context.currentRequest?.let { dispatchRequest(it) }
    }

    private fun CaptureRequest.Builder.applyPreviewSettings() = apply {
        set(CaptureRequest.CONTROL_AE_LOCK, false)
        set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        set(CaptureRequest.CONTROL_AWB_LOCK, false)
        set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
    }

    override fun onRequestData(requestData: RequestData) {
        val request = requestData.request

        when (request) {
            is CameraRequest.Preview -> {
                // Restart the preview when the flash mode changes
                if (context.flashMode !== request.flashMode) {
                    context.flashMode = request.flashMode
                    enterState(CaptureState.Preview(context))
                }
            }
            is CameraRequest.RequestFocus -> if (context.currentState is CaptureState.Preview) {
                // Focus requests are acted on only while the current state is Preview; otherwise
                // they are dropped.
                enterState(CaptureState.ManualFocus(context, request))
            }
            is CameraRequest.TakePicture -> {
                val skipAutoFocus = this::createPrecaptureState
                val nextState = when {
                    // Autofocus is skipped when the scene is already focused or the camera has no
                    // AF, so a fixed-focus camera goes straight to precapture.
                    context.sceneData.focused || !context.cameraInfo.isAfAvailable -> skipAutoFocus()
                    else -> CaptureState.AutoFocus(context)
                }
                enterState(nextState)
            }
            else -> {  /* Ignore other requests */
            }
        }
    }

    override fun onCaptureResult(request: CaptureRequest, result: CaptureResult, completed: Boolean) = Unit

    private fun dispatchRequest(requestData: RequestData) {
        when (requestData.request) {
            is CameraRequest.Preview -> {
                invokeSuccessCallback()
            }
            else -> {
                KAssert.fail { "Wrong request: ${requestData.request}" }
            }
        }
    }
}
