/*
 * Holds the latest payment-flow result and broadcasts published results to collectors. publish
 * stores the result and then emits it, while finish and setResult only store it. getResult reads
 * the stored value and falls back to CANCEL with no params when nothing was stored.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity.finish

import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish.FinishFlowStatus
import com.yandex.fintechsdk.flows.payment.kit.internal.model.PaymentKitResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PaymentKitActivityFinisher {

    @Volatile
    private var result: PaymentKitResult? = null
    /**
     * With no replay, an emission made while nothing collects is lost, though getResult still
     * returns it. One extra buffer slot with DROP_OLDEST lets tryEmit succeed without suspending;
     * a slow collector may miss older results.
     */
    private val resultEvents = MutableSharedFlow<PaymentKitResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val resultFlow = resultEvents.asSharedFlow()

    val flow: Flow<PaymentKitResult>
        get() = resultFlow

    fun publish(result: PaymentKitResult) {
        setResult(result = result)
        resultEvents.tryEmit(result)
    }

    fun getResult(): PaymentKitResult {
        return result ?: PaymentKitResult(
            status = FinishFlowStatus.CANCEL,
            params = null,
        )
    }

    fun setResult(result: PaymentKitResult) {
        this.result = result
    }

    /**
     * Keeps the parcelable data of the earlier stored result, and emits nothing.
     */
    fun finish(status: FinishFlowStatus, params: Map<String, String>?) {
        setResult(
            PaymentKitResult(
                status = status,
                params = params,
                parcelableData = result?.parcelableData,
            )
        )
    }
}
