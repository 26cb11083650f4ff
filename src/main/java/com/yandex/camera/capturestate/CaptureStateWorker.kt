/*
 * Base class for the camera2 capture states, each of which shares one CaptureContext. start()
 * marks its state as current, stops whatever single or repeating request the session still runs,
 * and then calls the subclass's performCapture(). performCapture() builds requests with the
 * helpers here and submits them through buildAndCapture or buildAndSetRepeating, which record the
 * session's mode in the context so the next start() knows what to stop. Results reach
 * onCaptureResult(), and enterState() hands control to the next state. The success, error and
 * cancel callbacks all come from context.currentRequest, which is cleared before the callback
 * runs.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.view.OrientationEventListener
import android.view.Surface
import com.yandex.alicekit.core.utils.KLog
import com.yandex.alicekit.core.utils.postDelayed
import com.yandex.camera.CameraType
import com.yandex.camera.FlashMode
import com.yandex.camera.data.CaptureContext
import com.yandex.camera.data.RequestData
import com.yandex.camera.data.SessionCaptureState
import com.yandex.camera.util.DeviceWorkaroundManager

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal abstract class CaptureStateWorker(
    protected val state: CaptureState,
    protected val context: CaptureContext,
) {
    /**
     * Handler() binds to the looper of the thread that first reads this property; only the delayed
     * Huawei start path uses it.
     */
    private val handler: Handler by lazy { Handler() }

    protected fun createStillCaptureRequest(): CaptureRequest.Builder {
        return context.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
    }

    protected fun addCaptureSurface(builder: CaptureRequest.Builder): CaptureRequest.Builder {
        builder.addTarget(context.captureSurface)
        return builder
    }

    protected fun buildAndCapture(
        builder: CaptureRequest.Builder,
        callback: CameraCaptureSession.CaptureCallback? = null,
    ): CaptureRequest.Builder {
        // Without an explicit callback, a fresh one from the context's factory receives the
        // results.
        val captureCallback = callback ?: context.captureCallbackFactory.invoke()
        // Set before submitting, so the next start() aborts this request even if submission fails.
        context.sessionCaptureState = SessionCaptureState.SINGLE
        try {
            // Failures are not rethrown; they go to the pending request's error callback.
            context.cameraCaptureSession.capture(builder.build(), captureCallback, null)
        } catch (e: Exception) {
            handleException(e)
        }
        return builder
    }

    protected fun buildAndSetRepeating(
        builder: CaptureRequest.Builder,
        callback: CameraCaptureSession.CaptureCallback? = null,
    ): CaptureRequest.Builder {
        val captureCallback = callback ?: context.captureCallbackFactory.invoke()
        // Recorded so the next start() calls stopRepeating() before issuing its own request.
        context.sessionCaptureState = SessionCaptureState.REPEATING
        try {
            context.cameraCaptureSession.setRepeatingRequest(builder.build(), captureCallback, null)
        } catch (e: Exception) {
            handleException(e)
        }
        return builder
    }

    protected fun createPreviewRequest(): CaptureRequest.Builder {
        return context.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
    }

    protected fun addStreamSurfaces(builder: CaptureRequest.Builder): CaptureRequest.Builder {
        context.streamSurfaces.forEach {
            builder.addTarget(it)
        }
        return builder
    }

    protected fun addPreviewSurface(builder: CaptureRequest.Builder): CaptureRequest.Builder {
        builder.addTarget(context.previewSurface)
        return builder
    }

    /**
     * If the scene has already converged and no flash is needed, precapture is skipped and the
     * picture is taken directly. For example, AUTO with flashRequired false and converged true
     * gives TakePicture. Otherwise FakePrecapture runs when the torch must stand in for the flash,
     * and Precapture runs in all other cases.
     */
    protected fun createPrecaptureState(): CaptureState {
        if (context.sceneData.converged && !isFlashActive()) {
            return createTakePictureState()
        }
        return if (needsFakeFlash()) {
            CaptureState.FakePrecapture(context)
        } else {
            CaptureState.Precapture(context)
        }
    }

    protected fun applyFlashMode(
        builder: CaptureRequest.Builder,
        flashMode: FlashMode = context.flashMode,
        supportedFlashModes: List<FlashMode>? = null,
    ): CaptureRequest.Builder {
        // The list works as an exclusion list, as the extension's name excludedModes says. With a
        // list of [TORCH] and a mode of TORCH, the builder is left unchanged; with no list, the
        // mode is always applied.
        if (supportedFlashModes == null || !supportedFlashModes.contains(flashMode)) {
            flashMode.apply(builder)
        }
        return builder
    }

    protected fun applyJpegOrientation(builder: CaptureRequest.Builder): CaptureRequest.Builder {
        val rotation = context.windowUtil.rotation
        val totalRotation = if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            0
        } else {
            // Rounds to the nearest multiple of 90: 44 becomes 0, 50 becomes 90, and 350 becomes
            // 360, which the % 360 below folds to 0.
            val surfaceRotation = (rotation + 45) / 90 * 90
            val signedRotation = if (context.cameraInfo.cameraType === CameraType.FRONT) {
                // Front camera turns the opposite way.
                - surfaceRotation
            } else {
                surfaceRotation
            }
            (signedRotation + context.cameraInfo.sensorOrientation + 360) % 360
        }
        builder.set(CaptureRequest.JPEG_ORIENTATION, totalRotation)
        return builder
    }

    protected fun applyManualFocusIfNeeded(builder: CaptureRequest.Builder): CaptureRequest.Builder {
        val rectangles = context.sceneData.meteringRegions
        // AF regions are set only when regions exist and the camera supports them; otherwise the
        // template's default stays.
        if (rectangles != null && context.cameraInfo.isAfRegionSupported) {
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, rectangles)
        }
        return builder
    }

    /**
     * Each extension has the same JVM signature as its member overload, because the receiver
     * becomes the first parameter. Distinct JvmNames avoid that clash.
     */
    @JvmName("applyFlashModeOf")
    protected fun CaptureRequest.Builder.applyFlashMode(
        flashMode: FlashMode = context.flashMode,
        excludedModes: List<FlashMode>? = null,
    ) = applyFlashMode(this, flashMode, excludedModes)

    @JvmName("applyJpegOrientationOf")
    protected fun CaptureRequest.Builder.applyJpegOrientation() = applyJpegOrientation(this)

    @JvmName("applyManualFocusIfNeededOf")
    protected fun CaptureRequest.Builder.applyManualFocusIfNeeded() = applyManualFocusIfNeeded(this)

    @JvmName("buildAndCaptureOf")
    protected fun CaptureRequest.Builder.buildAndCapture(
        callback: CameraCaptureSession.CaptureCallback? = null,
    ) = buildAndCapture(this, callback)

    @JvmName("buildAndSetRepeatingOf")
    protected fun CaptureRequest.Builder.buildAndSetRepeating(
        callback: CameraCaptureSession.CaptureCallback? = null,
    ) = buildAndSetRepeating(this, callback)

    /**
     * Only logs and calls resetWorker() on the next state. In the workers shown,
     * context.currentState changes in start(), not here.
     */
    protected fun enterState(nextState: CaptureState) {
        KLog.d(TAG) { "onNextState: $nextState" }
        nextState.resetWorker()
    }

    protected abstract fun performCapture()

    abstract fun onCaptureResult(request: CaptureRequest, result: CaptureResult, partialResult: Boolean)

    /**
     * Does nothing once the context is stopped. IDLE runs the capture at once. SINGLE aborts and
     * REPEATING stops the running request, then the state is reset to IDLE and the delayed start
     * path runs.
     */
    open fun start() {
        if (context.isStopped) {
            return
        }
        try {
            context.currentState = state
            // The previous request has just been cancelled, so the session is marked IDLE before
            // the new capture is issued.
            val delayedStart = {
                context.sessionCaptureState = SessionCaptureState.IDLE
                performStart(true)
            }
            when (context.sessionCaptureState) {
                SessionCaptureState.IDLE -> performStart(false)
                SessionCaptureState.SINGLE -> {
                    context.cameraCaptureSession.abortCaptures()
                    delayedStart()
                }
                SessionCaptureState.REPEATING -> {
                    context.cameraCaptureSession.stopRepeating()
                    delayedStart()
                }
            }
        } catch (e: IllegalStateException) {
            KLog.e(TAG, e)
            handleException(e)
        } catch (e: CameraAccessException) {
            KLog.e(TAG, e)
            handleException(e)
        }
    }

    /**
     * By default, any incoming request data cancels the pending request through its cancel
     * callback.
     */
    open fun onRequestData(requestData: RequestData) {
        completeRequestCallback()
    }

    /**
     * currentRequest is cleared before the callback runs, so each error fires once, and a request
     * set from inside the callback is not wiped.
     */
    private fun handleException(e: Exception) {
        context.currentRequest.let {
            val failedCallback = it?.errorCallback
            context.currentRequest = null
            failedCallback?.invoke(e)
        }
    }

    private fun performStart(delayed: Boolean) {
        // On Huawei devices, a capture that follows a stopped request waits 75 ms. The posted
        // block rechecks isStopped and catches errors itself, because it runs outside start()'s
        // try.
        if (delayed && DeviceWorkaroundManager.isHuawei) {
            // Capture only after a short pause once the previous session request was stopped.
            handler.postDelayed(75L) {
                if (!context.isStopped) {
                    try {
                        performCapture()
                    } catch (e: IllegalStateException) {
                        KLog.e(TAG, e)
                        handleException(e)
                    } catch (e: CameraAccessException) {
                        KLog.e(TAG, e)
                        handleException(e)
                    }
                }
            }
        } else {
            // Runs synchronously, so start()'s try/catch covers it.
            performCapture()
        }
    }

    protected fun invokeSuccessCallback() {
        val call = context.currentRequest?.successCallback
        context.currentRequest = null
        call?.invoke()
    }

    /**
     * The torch replaces the flash only when the flash would fire and the device workaround asks
     * for it.
     */
    private fun needsFakeFlash(): Boolean {
        return isFlashActive() && DeviceWorkaroundManager.needsTorchForFlash
    }

    private fun createTakePictureState(): CaptureState {
        return if (needsFakeFlash()) {
            CaptureState.TakePicture(context, FlashMode.TORCH)
        } else {
            CaptureState.TakePicture(context)
        }
    }

    /**
     * AUTO defers to the scene's flashRequired value; OFF never counts as active, while ON and
     * TORCH always do.
     */
    private fun isFlashActive(): Boolean {
        return when (context.flashMode) {
            FlashMode.OFF -> false
            FlashMode.ON,
            FlashMode.TORCH -> true
            FlashMode.AUTO -> context.sceneData.flashRequired
        }
    }

    private fun completeRequestCallback() {
        val cancelCallback = context.currentRequest?.cancelCallback
        context.currentRequest = null
        cancelCallback?.invoke()
    }

    /**
     * Index 0 must exist, or these getters throw.
     */
    private val CaptureContext.captureSurface: Surface
        get() = captureSurfaces[0]

    private val CaptureContext.previewSurface: Surface
        get() = streamSurfaces[0]

    /**
     * Marks the session IDLE on completion, so the next start() has nothing to abort, and then
     * runs onComplete.
     */
    protected inner class CaptureCallback(
        private val onComplete: () -> Unit,
    ) : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            context.sessionCaptureState = SessionCaptureState.IDLE
            onComplete()
        }
    }

    companion object {
        const val TAG = "CaptureState"
    }
}
