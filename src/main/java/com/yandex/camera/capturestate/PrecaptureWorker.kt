/*
 * Runs the auto-exposure precapture sequence before a still photo. One builder sends a capture
 * that cancels the AF and AE triggers, then a capture with both triggers idle, then a repeating
 * request with the AE precapture trigger started. onCaptureResult reads the AE state of each
 * result. Converged or locked moves to taking the picture, while flash-required or inactive
 * restarts the whole sequence. After three restarts the picture is taken anyway.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build

import com.yandex.alicekit.core.utils.KAssert
import com.yandex.alicekit.core.utils.KLog
import com.yandex.camera.data.CaptureContext

/**
 * Worker to handle the pre-capture sequence.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class PrecaptureWorker(state: CaptureState, context: CaptureContext)
    : CaptureStateWorker(state, context) {

    /**
     * Checked before it is incremented, so performCapture runs at most four times per worker: the
     * first run plus three restarts.
     */
    private var retryCount = 0

    @Throws(CameraAccessException::class)
    override fun performCapture() {
        val emptyCallback = CaptureCallback {}
        // A still-capture builder with the preview surface, reused for all three requests below;
        // each step's settings stay on it for the next step.
        val cameraDevice = createStillCaptureRequest()
        addPreviewSurface(cameraDevice)
        cameraDevice.applyFlashMode()
        // setPrecaptureTrigger changes only the AE trigger, so the repeating request keeps
        // AF_TRIGGER IDLE from the step before it.
        cameraDevice.applyManualFocusIfNeeded()
                .setPrecaptureStartSettings()
                .also { it.buildAndCapture(emptyCallback) }
                .setPrecaptureCancelSettings()
                .also { it.buildAndCapture(emptyCallback) }
                .applyFlashMode()
                .setPrecaptureTrigger()
                .also { it.buildAndSetRepeating() }
    }

    /**
     * AE_PRECAPTURE_TRIGGER_CANCEL exists only from API 23, so older devices get IDLE instead;
     * from API 23 on, CANCEL aborts any precapture sequence in progress.
     */
    private fun CaptureRequest.Builder.setPrecaptureStartSettings() = apply {
        set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
        set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE
                } else {
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL
                })
    }

    /**
     * Returns both triggers to IDLE so the second capture does not repeat the cancel.
     */
    private fun CaptureRequest.Builder.setPrecaptureCancelSettings() = apply {
        set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
        set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE)
    }

    private fun CaptureRequest.Builder.setPrecaptureTrigger() = apply {
        set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START)
    }

    override fun onCaptureResult(request: CaptureRequest, result: CaptureResult, completed: Boolean) {
        // Results without an AE state, such as partial ones, are skipped.
        val aeState = result.get(CaptureResult.CONTROL_AE_STATE) ?: return
        // Searching and precapture states wait for later frames. Other unsettled AE states
        // restart the full precapture sequence.
        if (aeState == CaptureResult.CONTROL_AE_STATE_SEARCHING
                || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
            return
        } else if (aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                || aeState == CaptureResult.CONTROL_AE_STATE_INACTIVE) {
            retryPrecapture()
        } else if (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || aeState == CaptureResult.CONTROL_AE_STATE_LOCKED) {
            KLog.d("CaptureState") { "ae ok: $aeState" }
            // Converged and locked both count as exposure being ready for the still capture.
            enterState(CaptureState.TakePicture(context))
        } else {
            // The branches above cover all six AE states, so only an unknown value reaches here.
            KAssert.fail { "Unknown aeState: $aeState" }
        }
    }

    private fun retryPrecapture() {
        KLog.d("CaptureState") { "retrying precapture" }

        // With retryCount at 3, the next flash-required or inactive result takes the picture
        // instead of restarting.
        if (retryCount >= 3) {
            KLog.d("CaptureState") { "Precapture attempt limit exceeded" }
            // Take final picture anyway despite precapture failed
            enterState(CaptureState.TakePicture(context))
            return
        }
        retryCount++
        performCapture()
    }
}
