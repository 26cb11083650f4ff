/*
 * Sends a still request that cancels the AF trigger, then picks the next state from each result it
 * receives. It jumps straight to TakePicture only when the flash is off and auto exposure reports
 * converged or locked. Every other case goes to the state returned by createPrecaptureState,
 * including a null result and any flash mode other than OFF.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build
import com.yandex.alicekit.core.utils.KAssert
import com.yandex.camera.FlashMode
import com.yandex.camera.data.CaptureContext

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class CancelFocusWorker constructor(
    state: CaptureState,
    captureContext: CaptureContext,
) : CaptureStateWorker(
    state = state,
    context = captureContext,
) {

    // With the flash off, a settled exposure goes straight to taking the picture.
    private fun CaptureResult?.getNextState(): CaptureState {
        if (this != null && context.flashMode == FlashMode.OFF) {
            when (val aeState = this[CaptureResult.CONTROL_AE_STATE]) {
                // Exposure that is still searching, needs flash, is in precapture or is not
                // reported has not settled yet.
                CaptureResult.CONTROL_AE_STATE_INACTIVE,
                CaptureResult.CONTROL_AE_STATE_SEARCHING,
                CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED,
                CaptureResult.CONTROL_AE_STATE_PRECAPTURE,
                null -> return createPrecaptureState()
                CaptureResult.CONTROL_AE_STATE_CONVERGED,
                CaptureResult.CONTROL_AE_STATE_LOCKED -> return CaptureState.TakePicture(context)
                else -> KAssert.fail { "Unknown aeState: $aeState" }
            }
            // Reached only after the unknown-state branch, if the assertion returns.
            return createPrecaptureState()
        }
        return createPrecaptureState()
    }

    private fun CaptureRequest.Builder.applyAutoFocusCancel(): CaptureRequest.Builder {
        return apply {
            set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
        }
    }

    override fun onCaptureResult(
        request: CaptureRequest,
        result: CaptureResult,
        partial: Boolean
    ) {
        // The partial flag is ignored, so every delivered result, partial or not, triggers a state
        // change.
        enterState(result.getNextState())
    }

    @Throws(CameraAccessException::class)
    override fun performCapture() {
        createStillCaptureRequest().apply {
            addPreviewSurface(this)
            applyFlashMode(this)
            // Unlike AutoFocusWorker, no manual focus is applied here; only the AF trigger
            // changes, to CANCEL.
            applyAutoFocusCancel()
            buildAndCapture(this)
        }
    }
}
