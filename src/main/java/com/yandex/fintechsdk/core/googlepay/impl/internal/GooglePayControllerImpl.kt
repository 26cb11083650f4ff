/*
 * Drives a Google Pay payment through the Wallet API and reports each step to analytics.
 * attachActivity keeps the activity weakly and registers a result launcher on it, so it must run
 * before requestPayment. requestPayment builds a PaymentsClient for the configured environment,
 * loads payment data and hands the resulting task to that launcher. The launcher's result is
 * routed by status code to the success, cancel or error handler, each of which logs an event and
 * then calls the callback stored by the latest requestPayment.
 */
package com.yandex.fintechsdk.core.googlepay.impl.internal

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.gms.wallet.contract.ApiTaskResult
import com.google.android.gms.wallet.contract.TaskResultContracts.GetPaymentDataResult
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.googlepay.api.GooglePayController
import com.yandex.fintechsdk.core.googlepay.api.callback.GooglePayResultCallback
import com.yandex.fintechsdk.core.googlepay.api.model.GooglePayRequest
import com.yandex.fintechsdk.core.googlepay.impl.internal.analytics.sendCancelEvent
import com.yandex.fintechsdk.core.googlepay.impl.internal.analytics.sendFailureEvent
import com.yandex.fintechsdk.core.googlepay.impl.internal.analytics.sendInitEvent
import com.yandex.fintechsdk.core.googlepay.impl.internal.analytics.sendShowDrawerEvent
import com.yandex.fintechsdk.core.googlepay.impl.internal.analytics.sendSuccessEvent
import com.yandex.fintechsdk.core.googlepay.impl.internal.request.toPaymentDataRequest
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import java.lang.ref.WeakReference
import org.json.JSONException

internal class GooglePayControllerImpl(
    private val analytics: Analytics,
    private val environment: DefaultEnvironment
) : GooglePayController {

    /**
     * Weak so the controller does not keep the activity alive; an empty reference makes
     * requestPayment fail with the access error text.
     */
    private var activityRef: WeakReference<ComponentActivity> = WeakReference(null)

    private var resultLauncher: ActivityResultLauncher<Task<PaymentData>>? = null

    private var resultCallback: GooglePayResultCallback? = null

    override fun requestPayment(callback: GooglePayResultCallback, request: GooglePayRequest) {
        analytics.sendShowDrawerEvent()

        // Stored before the checks below so that their errors still reach this caller; a later
        // call replaces it.
        this.resultCallback = callback

        val activity = activityRef.get()
        val launcher = resultLauncher
        if (activity == null) {
            onError(GOOGLE_PAY_ERROR_TEXT)
            return
        }

        if (launcher == null) {
            onError("Launcher is not registered")
            return
        }

        val paymentsClient = createPaymentsClient(activity)

        // The task is handed to the launcher once complete, whatever its outcome; the result
        // contract resolves it and delivers a status to the handler in registerLauncher.
        request.toPaymentDataRequest().let(paymentsClient::loadPaymentData)
            .addOnCompleteListener { launcher.launch(it) }
    }

    override fun attachActivity(activity: ComponentActivity) {
        analytics.sendInitEvent()
        val weakActivity = WeakReference(activity)
        activityRef = weakActivity
        // AndroidX requires launchers to be registered before the activity is started, so this
        // call belongs early in the activity's lifecycle.
        resultLauncher = activity.registerLauncher()
    }

    override fun clear() {
        resultCallback = null
        // Afterwards requestPayment fails with the launcher error until attachActivity runs again.
        resultLauncher?.unregister()
        resultLauncher = null
    }

    private fun ComponentActivity.registerLauncher() =
        registerForActivityResult(GetPaymentDataResult()) { result ->
            when (result.status.statusCode) {
                // Any status other than success or cancel goes to onError with its message, which
                // may be null.
                CommonStatusCodes.SUCCESS -> onPaymentData(result)
                CommonStatusCodes.CANCELED -> onCancelled()
                else -> onError(result.status.statusMessage)
            }
        }

    private fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(getEnvironmentCode())
            .build()

        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * TESTING selects the Wallet test environment; any other value selects production.
     */
    private fun getEnvironmentCode(): Int = if (environment == DefaultEnvironment.TESTING) {
        WalletConstants.ENVIRONMENT_TEST
    } else {
        WalletConstants.ENVIRONMENT_PRODUCTION
    }

    private fun onPaymentData(taskResult: ApiTaskResult<PaymentData>) {

        val data = taskResult.result
        val googlePayToken = data?.toJson()

        // Covers both a missing task result and a null JSON conversion.
        if (googlePayToken == null) {
            onError("Empty info")
            return
        }

        try {
            analytics.sendSuccessEvent()
            resultCallback?.onSuccess(googlePayToken)
        } catch (e: JSONException) {
            onError(e.message)
        }
    }

    private fun onCancelled() {
        analytics.sendCancelEvent()
        resultCallback?.onCancel()
    }

    private fun onError(message: String?) {
        analytics.sendFailureEvent(message)
        resultCallback?.onFailure(message)
    }

    private companion object {

        private const val GOOGLE_PAY_ERROR_TEXT = "Can't access activity"
    }
}
