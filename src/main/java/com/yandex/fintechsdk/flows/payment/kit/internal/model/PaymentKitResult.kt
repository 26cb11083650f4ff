/*
 * Outcome of a PaymentKit flow: a FinishFlowStatus plus optional string params and one optional
 * Parcelable, both null by default.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.model

import android.os.Parcelable
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish.FinishFlowStatus

internal data class PaymentKitResult(
    val status: FinishFlowStatus,
    val params: Map<String, String>? = null,
    val parcelableData: Parcelable? = null,
)
