/*
 * Turns each result published by the payment flow's finisher into an Activity result and closes
 * the flow. listenForResult starts a coroutine in the lifecycle owner's scope that collects the
 * finisher's flow. For each result it logs the finish and, for FAIL only, builds a PaymentKitError
 * from the params. It then packs params, parcelable data and error into an Intent, maps the status
 * to a result code and passes both to FlowCloser.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitError
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish.FinishFlowStatus
import com.yandex.fintechsdk.flows.payment.kit.internal.model.IntentArgs
import kotlinx.coroutines.launch

internal class ResultHandler(
    private val component: PaymentKitComponent,
    private val flowCloser: FlowCloser,
    private val intentArgs: IntentArgs,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PaymentKitViewModel,
) {

    fun listenForResult() {
        // The collection runs until the lifecycle scope is cancelled, so call this once per owner;
        // each extra call adds another collector that closes the flow again.
        lifecycleOwner.lifecycleScope.launch {
            with(component.activityFinisher) {
                flow.collect { paymentKitResult ->
                    viewModel.logFinish(intentArgs.scenario, paymentKitResult.status)
                    val error = if (paymentKitResult.status == FinishFlowStatus.FAIL) {
                        buildError(paymentKitResult.params)
                    } else {
                        null
                    }
                    val resultIntent = buildIntent(
                        paymentKitResult.params,
                        paymentKitResult.parcelableData,
                        error,
                    )
                    // UNKNOWN ends this emission here: the finish is already logged but close is
                    // not called.
                    val resultCode = getResultCode(paymentKitResult.status) ?: return@collect

                    flowCloser.close(resultIntent, resultCode)
                }
            }
        }
    }

    /**
     * Returns the value of the first key, in list order, that is present and non-empty. For keys
     * [a, b] with a="" and b="x", the result is "x".
     */
    private fun findFirstNonBlank(
        keys: List<String>,
        params: Map<String, String>,
    ): String? {
        return keys.firstNotNullOfOrNull { key -> params[key]?.takeIf { it.isNotEmpty() } }
    }

    // An unknown status leaves the flow open, so it has no result code.
    private fun getResultCode(status: FinishFlowStatus): Int? = when (status) {
        FinishFlowStatus.SUCCESS -> Activity.RESULT_OK
        FinishFlowStatus.FAIL -> RESULT_CODE_FAIL
        FinishFlowStatus.CANCEL -> Activity.RESULT_CANCELED
        FinishFlowStatus.UNKNOWN -> null
    }

    private fun buildIntent(
        paymentKitResult: Map<String, String>?,
        parcelableData: Parcelable?,
        paymentKitError: PaymentKitError?,
    ) = Intent().apply {
        // Each param becomes a separate String extra under its own key, beside the two fixed keys
        // below.
        paymentKitResult?.forEach { (key, value) ->
            putExtra(key, value)
        }
        parcelableData?.let {
            putExtra(KEY_RESULT_DATA, it)
        }
        paymentKitError?.let {
            putExtra(KEY_RESULT_ERROR, it)
        }
    }

    private fun buildError(params: Map<String, String>?): PaymentKitError {
        val safeParams = params.orEmpty()
        // Both spellings are accepted; with {"reasonCode"="E1"} the reason code is "E1". Either
        // field stays null when no listed key has a non-empty value.
        val reasonCode = findFirstNonBlank(listOf("reason_code", "reasonCode"), safeParams)
        val description = findFirstNonBlank(listOf("message", "description"), safeParams)

        return PaymentKitError(
            reasonCode = reasonCode,
            description = description,
        )
    }

    private companion object {
        const val KEY_RESULT_DATA = "PAYMENT_KIT.RESULT.DATA"
        const val KEY_RESULT_ERROR = "PAYMENT_KIT.RESULT.ERROR"
        /**
         * A custom code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_CODE_FAIL = 2
    }
}
