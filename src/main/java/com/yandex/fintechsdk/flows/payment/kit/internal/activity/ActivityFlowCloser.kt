/*
 * Ends a flow by setting the activity's result code and intent and then finishing it, so the
 * caller receives that result.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import android.app.Activity
import android.content.Intent

internal class ActivityFlowCloser(private val activity: Activity) : FlowCloser {

    override fun close(intent: Intent, resultCode: Int) {
        activity.apply {
            setResult(resultCode, intent)
            finish()
        }
    }
}
