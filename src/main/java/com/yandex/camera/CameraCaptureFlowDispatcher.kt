/*
 * Drives a Camera2 capture session through a chain of capture states on a worker thread.
 * performRequest wraps a camera request and its callback into RequestData. It stores that data in
 * one shared CaptureContext and passes it to the current state, or to a new Idle state if there is
 * none. Each capture callback made by the context's factory first copies autofocus and
 * auto-exposure results into the shared SceneData. It then forwards the result only to the state
 * that was current when the callback was created. cancelPendingRequest stops the context, fires
 * the pending request's cancel callback, and clears both the request and the state.
 */
package com.yandex.camera

import android.annotation.TargetApi
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.view.Surface

import androidx.annotation.WorkerThread

import com.yandex.camera.capturestate.CaptureState
import com.yandex.camera.data.CaptureContext
import com.yandex.camera.data.RequestData
import com.yandex.camera.data.SceneData
import com.yandex.camera.data.SessionCaptureState
import com.yandex.camera.util.CameraInfo
import com.yandex.camera.util.WindowUtil

@WorkerThread
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraCaptureFlowDispatcher(
    windowUtil: WindowUtil,
    cameraInfo: CameraInfo,
    captureSession: CameraCaptureSession,
    streamSurfaces: List<Surface>,
    captureSurfaces: List<Surface>
) {

    /**
     * The capture states and callbacks all read and write this one context. Flash starts OFF, and
     * the scene flags start from a new SceneData.
     */
    private val captureContext = CaptureContext(
        windowUtil = windowUtil,
        cameraInfo = cameraInfo,
        cameraCaptureSession = captureSession,
        cameraDevice = captureSession.device,
        streamSurfaces = streamSurfaces,
        captureSurfaces = captureSurfaces,
        captureCallbackFactory = { CaptureCallbackImpl() },
        sceneData = SceneData(),
        flashMode = FlashMode.OFF
    )

    private fun getAeState(captureResult: CaptureResult): Int? {
        return captureResult.get(CaptureResult.CONTROL_AE_STATE)
    }

    /**
     * Example: FLASH_REQUIRED sets flashRequired to true and converged to false. CONVERGED clears
     * flashRequired and sets converged. LOCKED sets converged but leaves flashRequired as it was.
     */
    private fun handleAeState(aeState: Int) {
        when (aeState) {
            CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED -> captureContext.sceneData.flashRequired = true
            CaptureResult.CONTROL_AE_STATE_CONVERGED -> captureContext.sceneData.flashRequired = false
        }

        // CONTROL_AE_STATE_INACTIVE leaves the converged flag unchanged
        when (aeState) {
            CaptureResult.CONTROL_AE_STATE_SEARCHING -> captureContext.sceneData.converged = false

            CaptureResult.CONTROL_AE_STATE_CONVERGED,
            CaptureResult.CONTROL_AE_STATE_LOCKED -> captureContext.sceneData.converged = true

            CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED,
            CaptureResult.CONTROL_AE_STATE_PRECAPTURE -> captureContext.sceneData.converged = false
        }
    }

    private fun getAfState(captureResult: CaptureResult): Int? {
        return captureResult.get(CaptureResult.CONTROL_AF_STATE)
    }

    // CONTROL_AF_STATE_INACTIVE and CONTROL_AF_STATE_NOT_FOCUSED_LOCKED leave the focused flag unchanged
    private fun handleAfState(afState: Int) {
        when (afState) {
            CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN,
            CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN -> captureContext.sceneData.focused = false

            CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED,
            CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> captureContext.sceneData.focused = true

            CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> captureContext.sceneData.focused = false
        }
    }

    /**
     * This runs on every partial and final result, before the result reaches a state, so states
     * see scene flags that already include this frame.
     */
    private fun processResult(captureResult: CaptureResult) {
        getAfState(captureResult)?.let(this::handleAfState)
        getAeState(captureResult)?.let(this::handleAeState)
    }

    /**
     * Because of the isStopped check, repeated calls do nothing, and the cancel callback fires at
     * most once until isStopped is cleared elsewhere.
     */
    fun cancelPendingRequest() {
        if (captureContext.isStopped) {
            return
        }

        captureContext.isStopped = true

        captureContext.currentRequest?.cancelCallback?.invoke()
        captureContext.currentRequest = null
        captureContext.currentState = null
    }

    fun performRequest(request: CameraRequest, callback: RequestCallback) {
        val requestData = RequestData(
            request = request,
            successCallback = callback::onSuccess,
            cancelCallback = callback::onCancelled,
            errorCallback = callback::onError
        )

        // The new request overwrites currentRequest. When no state is current, the flow starts
        // from Idle on the shared context.
        captureContext.currentRequest = requestData
        val currentState = captureContext.currentState ?: CaptureState.Idle(captureContext)
        currentState.dispatchRequest(requestData)
    }

    private inner class CaptureCallbackImpl : CameraCaptureSession.CaptureCallback() {

        /**
         * This is read once, when the factory builds the callback, so the callback stays tied to
         * the state that was current at that moment.
         */
        private val captureState = captureContext.currentState

        override fun onCaptureProgressed(
            session: CameraCaptureSession,
            request: CaptureRequest,
            partialResult: CaptureResult
        ) = handleResult(request, partialResult, false)

        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            finalResult: TotalCaptureResult
        ) = handleResult(request, finalResult, true)

        private fun handleResult(
            request: CaptureRequest,
            result: CaptureResult,
            partial: Boolean
        ) {
            processResult(result)
            // A partial result ends a SINGLE session capture by setting it back to IDLE; final
            // results leave the session state unchanged.
            if (partial && captureContext.sessionCaptureState == SessionCaptureState.SINGLE) {
                captureContext.sessionCaptureState = SessionCaptureState.IDLE
            }
            // If the callback's state has since been replaced, or the callback was created with no
            // state, the result only updates scene data and is not dispatched.
            if (captureState != null && captureState == captureContext.currentState) {
                captureState.dispatchCaptureResult(request, result, partial)
            }
        }
    }
}
