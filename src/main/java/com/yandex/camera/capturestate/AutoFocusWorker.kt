/*
 * Runs the autofocus step of a still capture. Each capture builds a still request that sets the AF
 * trigger to START in continuous-picture mode, and each result is checked for settled focus.
 * Settled focus enters CancelFocus; otherwise the capture is repeated, and after three repeats the
 * worker enters CancelFocus anyway.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build
import com.yandex.alicekit.core.utils.KAssert
import com.yandex.alicekit.core.utils.KLog
import com.yandex.camera.data.CaptureContext

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class AutoFocusWorker constructor(
    state: CaptureState,
    captureContext: CaptureContext,
) : CaptureStateWorker(
    state = state,
    context = captureContext,
) {

    /**
     * Counts the repeats issued so far; nothing in this class resets it, so it spans every result
     * this worker sees.
     */
    private var focusAttempts: Int = 0

    // A missing AF state also counts as done, so devices without AF are not retried.
    private val CaptureResult.isAfStateLocked: Boolean
        get() {
            return when (val afState = this[CaptureResult.CONTROL_AF_STATE]) {
                CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED,
                CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED,
                CaptureResult.CONTROL_AF_STATE_INACTIVE,
                CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN,
                CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED,
                null -> true
                // These states mean focus has not settled, which leads to a retry.
                CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED,
                CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN -> false
                else -> {
                    // If the assertion returns, an unknown state is treated as unsettled and
                    // retried.
                    KAssert.fail { "Unknown afState: $afState" }
                    false
                }
            }
        }

    private fun CaptureResult?.isResultLocked(): Boolean {
        return this?.isAfStateLocked ?: false
    }

    private fun CaptureRequest.Builder.applyAutoFocusStart(): CaptureRequest.Builder {
        set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
        return apply {
            set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        }
    }

    private fun retryFocus() {
        // Example: unlocked results raise the count from 0 to 1, 1 to 2 and 2 to 3; the fourth
        // unlocked result finds 3 and gives up.
        if (focusAttempts < 3) {
            focusAttempts++
            performCapture()
        } else {
            KLog.d("CaptureState") { "Focus attempt limit exceeded" }
            enterState(CaptureState.CancelFocus(context))
        }
    }

    override fun onCaptureResult(
        request: CaptureRequest,
        result: CaptureResult,
        partial: Boolean
    ) {
        // The partial flag is never read, so a partial result is judged like a complete one and
        // can use up a retry.
        val focusResult = result
        if (focusResult.isResultLocked()) {
            KLog.d("CaptureState") { "Focused, ok" }
            enterState(CaptureState.CancelFocus(context))
        } else {
            KLog.d("CaptureState") { "Not focused, reattempt" }
            retryFocus()
        }
    }

    @Throws(CameraAccessException::class)
    override fun performCapture() {
        createStillCaptureRequest().apply {
            addPreviewSurface(this)
            applyFlashMode(this)
            applyManualFocusIfNeeded(this)
            applyAutoFocusStart()
            buildAndCapture(this)
        }
    }
}
