/*
 * Runs one Google Pay payment per call. payFlow asks the handler for an Activity, builds a
 * GooglePaymentModel bound to it, remembers that model and starts payment, which yields a promise
 * of the token string. The Activity result must then be passed to onActivityResult, which hands it
 * to the remembered model and so settles that promise. payPromise returns the promise as it is,
 * while payWithResult turns its outcome into a GooglePayToken or PaymentKitError callback.
 */
package com.yandex.payment.sdk.core.impl.google

import android.content.Intent
import com.yandex.payment.sdk.core.data.GooglePayActivityResultStorage
import com.yandex.payment.sdk.core.data.GooglePayAllowedCardNetworks
import com.yandex.payment.sdk.core.data.GooglePayData
import com.yandex.payment.sdk.core.data.GooglePayHandler
import com.yandex.payment.sdk.core.data.GooglePayToken
import com.yandex.payment.sdk.core.data.OrderDetails
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.reject
import com.yandex.xplat.payment.sdk.ExternalConvertibleError
import com.yandex.xplat.payment.sdk.ExternalErrorKind
import com.yandex.xplat.payment.sdk.ExternalErrorTrigger
import com.yandex.xplat.payment.sdk.GooglePayProcessing

class GooglePayWrapper(
    private val googlePayData: GooglePayData?,
    private val googlePayHandler: GooglePayHandler?,
    private val config: LibraryBuildConfig,
    private val gpayAllowedCardNetworks: GooglePayAllowedCardNetworks
) : GooglePayProcessing, GooglePayActivityResultStorage {

    /**
     * Holds the model of the latest payFlow call. A later call replaces it, so onActivityResult
     * reaches only the most recent model.
     */
    private var currentModel: GooglePaymentModel? = null

    private fun payFlow(orderDetails: OrderDetails): XPromise<String> {
        // If the handler is null, or it gives no activity, the flow ends with a rejected promise
        // before any model is built.
        val activity = googlePayHandler?.getActivity(this) ?: run {
            return reject(ExternalConvertibleError(
                ExternalErrorKind.internal_error,
                ExternalErrorTrigger.internal_sdk,
                null,
                null,
                "No GooglePay handler"))
        }
        val model = GooglePaymentModel(
            activity = activity, googlePayData = googlePayData, config = config,
            requestCode = googlePayHandler.requestCode,
            gpayAllowedCardNetworks = gpayAllowedCardNetworks)
        currentModel = model
        return model.startPayment(orderDetails)
    }

    override fun onActivityResult(resultCode: Int, intent: Intent?) {
        currentModel?.handleActivityResult(resultCode, intent)
        // Cleared after forwarding, so a repeated result finds no model and does nothing.
        currentModel = null
    }

    override fun payPromise(orderDetails: OrderDetails): XPromise<String> {
        return payFlow(orderDetails)
    }

    fun payWithResult(orderDetails: OrderDetails, completion: Result<GooglePayToken, PaymentKitError>) {
        payFlow(orderDetails).then({
            completion.onSuccess(GooglePayToken(it))
        }, {
            completion.onFailure(PaymentKitError.fromExternalError(it))
        })
    }
}
