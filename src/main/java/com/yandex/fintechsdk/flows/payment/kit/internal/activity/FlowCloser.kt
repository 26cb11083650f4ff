/*
 * Contract for ending a flow with a result intent and a result code.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import android.content.Intent

internal interface FlowCloser {
    fun close(intent: Intent, resultCode: Int)
}
