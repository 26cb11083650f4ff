/*
 * Closes a flow in bottom-sheet mode by hiding the sheet first; the activity result is set and the
 * activity finished only after the sheet is hidden.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import android.content.Intent

internal class BottomSheetFlowCloser(
    private val activityFlowCloser: ActivityFlowCloser,
    private val bottomSheetCloser: BottomSheetCloser,
) : FlowCloser {

    override fun close(intent: Intent, resultCode: Int) {
        bottomSheetCloser.closeWhenHidden {
            activityFlowCloser.close(intent, resultCode)
        }
    }
}
