/*
 * Terminal state that overrides start(), so the base class's stop-and-perform flow and
 * performCapture() never run; performCapture() throws if called. When a TakePicture request is
 * pending, its success callback fires; any other request kind raises an assertion. It then always
 * goes to Idle, even when no request is pending.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build
import com.yandex.alicekit.core.utils.KAssert
import com.yandex.alicekit.core.utils.KLog
import com.yandex.camera.CameraRequest
import com.yandex.camera.data.CaptureContext

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class FinalWorker(state: CaptureState, context: CaptureContext) : CaptureStateWorker(state, context) {
    override fun performCapture() {
        throw IllegalStateException()
    }

    override fun onCaptureResult(request: CaptureRequest, result: CaptureResult, partialResult: Boolean) {
        // no-op
    }

    override fun start() {
        context.currentState = state
        KLog.d(TAG) { "Image ready" }
        context.currentRequest?.let {
            val camRequest = it.request
            if (camRequest is CameraRequest.TakePicture) {
                invokeSuccessCallback()
            } else {
                // On this path currentRequest is not cleared, and no callback runs.
                KAssert.that(false) {
                    "Wrong request: $camRequest"
                }
            }
        }
        enterState(CaptureState.Idle(context))
    }
}
