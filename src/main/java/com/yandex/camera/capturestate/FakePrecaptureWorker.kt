/*
 * Stands in for flash precapture by lighting the torch. performCapture() records the start time
 * and starts a repeating preview request with TORCH, focus regions and the preview surface. Each
 * result then moves to TakePicture with TORCH once auto-exposure converges, the three-second
 * timeout passes, or the result reports no AE state at all.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build
import com.yandex.camera.FlashMode
import com.yandex.camera.data.CaptureContext
import java.util.concurrent.TimeUnit

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class FakePrecaptureWorker(state: CaptureState, context: CaptureContext) : CaptureStateWorker(state, context) {
    /**
     * Set in performCapture(); the deadline is this value plus 3000 ms.
     */
    private var startTimeMillis = 0L

    private val deadline
        get() = startTimeMillis + timeoutMillis

    private val isTimedOut
        get() = System.currentTimeMillis() > deadline

    override fun performCapture() {
        startTimeMillis = System.currentTimeMillis()
        createPreviewRequest().let {
            addPreviewSurface(it)
            applyFlashMode(it, FlashMode.TORCH)
            applyManualFocusIfNeeded(it)
            buildAndSetRepeating(it)
        }
    }

    override fun onCaptureResult(request: CaptureRequest, result: CaptureResult, partialResult: Boolean) {
        val takePicture = {
            enterState(CaptureState.TakePicture(context, FlashMode.TORCH))
        }

        val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
        if (aeState != null) {
            // For example, with a start of 1000 the deadline is 4000, so a result at 4001 still in
            // AE searching moves on.
            if (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED || isTimedOut) {
                takePicture()
            }
        } else {
            takePicture()
        }
    }

    companion object {
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(3)
    }
}
