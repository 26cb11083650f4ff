/*
 * Waits without issuing requests and ignores results. Only a Preview request moves it on; it
 * copies that request's flash mode into the context first, so the Preview state uses it. Other
 * requests are dropped without the cancel callback that the base onRequestData() would fire.
 */
package com.yandex.camera.capturestate

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import com.yandex.camera.CameraRequest
import com.yandex.camera.data.CaptureContext
import com.yandex.camera.data.RequestData

internal class IdleWorker(state: CaptureState, context: CaptureContext) : CaptureStateWorker(state, context) {
    override fun performCapture() {
        // no-op
    }

    override fun onCaptureResult(request: CaptureRequest, result: CaptureResult, partialResult: Boolean) {
        // no-op
    }

    override fun onRequestData(requestData: RequestData) {
        val request = requestData.request
        if (request is CameraRequest.Preview) {
            context.flashMode = request.flashMode
            enterState(CaptureState.Preview(context))
        }
    }
}
