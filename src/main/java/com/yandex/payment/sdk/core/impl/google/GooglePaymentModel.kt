/*
 * Drives a single Google Pay request against Google Play services. The constructor picks the test
 * or production wallet environment from the debug flag and builds a payments client. startPayment
 * then moves to the main thread, builds or takes the request JSON, stores the completion as
 * pending and lets AutoResolveHelper open the payment sheet under the given request code. The
 * hosting Activity result must be fed back through handleActivityResult, which pulls out the token
 * or maps the outcome to an error and settles the pending completion. AvailabilityChecker
 * separately answers whether Google Pay can be used on the device.
 */
package com.yandex.payment.sdk.core.impl.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.yandex.payment.sdk.core.data.GooglePayAllowedCardNetworks
import com.yandex.payment.sdk.core.data.GooglePayData
import com.yandex.payment.sdk.core.data.OrderDetails
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.xplat.common.Log
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.promise
import java.math.BigDecimal
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance serves one payment, because pendingResult holds a single completion. The activity
 * and requestCode must match the Activity that will receive the result.
 */
@Suppress("MagicNumber", "MaxLineLength", "WhenWithOnlyElse")
class GooglePaymentModel (
    private val activity: Activity,
    private val googlePayData: GooglePayData?,
    config: LibraryBuildConfig,
    private val requestCode: Int,
    private val gpayAllowedCardNetworks: GooglePayAllowedCardNetworks
) {

    private val paymentsClient: PaymentsClient

    private val availabilityChecker: AvailabilityChecker

    /**
     * Set just before the sheet is launched. It is cleared by failPending, by succeedPending or by
     * an unrecognised result code, so the completion is called at most once.
     */
    private var pendingResult: Result<String, YSError>? = null

    init {
        val walletOptions
                = Wallet.WalletOptions.Builder().apply {
            // Debug builds use the Google Pay test environment and release builds use production.
            setEnvironment(
                if (config.isDebug) WalletConstants.ENVIRONMENT_TEST
                else WalletConstants.ENVIRONMENT_PRODUCTION)
        }.build()
        paymentsClient = Wallet.getPaymentsClient(activity, walletOptions)
        availabilityChecker = AvailabilityChecker(activity, paymentsClient)
    }

    /**
     * Whole amounts drop the decimals and other amounts are rounded to two places, always with a
     * dot separator whatever the device locale. For example, 100.00 gives "100" and 99.5 gives
     * "99.50".
     */
    private fun formatPrice(price: BigDecimal): String {
        return if (price.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
            String.format(Locale.US, "%.0f", price) // integer string
        } else {
            String.format(Locale.US, "%.2f", price)
        }
    }

    /**
     * Calls and clears the pending completion. If nothing is pending, it does nothing.
     */
    private fun failPending(error: YSError) {
        pendingResult?.onFailure(error)
        pendingResult = null
    }

    private fun succeedPending(token: String) {
        pendingResult?.onSuccess(token)
        pendingResult = null
    }

    /**
     * If the tokenization settings are missing, the failure is reported through completion and
     * nothing is launched. Otherwise completion becomes pending and the sheet starts, and its
     * outcome comes back later through handleActivityResult.
     */
    private fun launchPaymentRequest(
        orderDetails: OrderDetails,
        completion: Result<String, YSError>
    ) {
        // Если strict, то строим самостоятельно
        val requestJson = when(orderDetails) {
            is OrderDetails.Strict -> {
                val json = JSONObject()
                json.put("apiVersion", 2).put("apiVersionMinor", 0)
                // DIRECT uses ECv2 with the merchant public key. PAYMENT_GATEWAY names the gateway
                // and the merchant id at that gateway.
                val tokenParams = when (googlePayData) {
                    is GooglePayData.Direct -> {
                        val tokenizationSpecification = JSONObject()
                            .put("type", "DIRECT")
                            .put("parameters", JSONObject(mapOf(
                                "protocolVersion" to "ECv2",
                                "publicKey" to googlePayData.publicKey)))
                        tokenizationSpecification
                    }
                    is GooglePayData.Gateway -> {
                        val tokenizationSpecification = JSONObject()
                            .put("type", "PAYMENT_GATEWAY")
                            .put("parameters", JSONObject(mapOf(
                                "gateway" to googlePayData.gateway,
                                "gatewayMerchantId" to googlePayData.gatewayMerchantId)))
                        tokenizationSpecification
                    }
                    else -> {
                        // The return leaves the whole method, so pendingResult is untouched and no
                        // sheet is shown.
                        Log.error("No tokenization params for GooglePay")
                        completion.onFailure(PaymentKitError.googlePayUnavailableError())
                        return
                    }
                }

                // Networks come from the injected list, not from supportedCardNetworks.
                val cardSpecs = JSONArray(gpayAllowedCardNetworks.networks)

                // Accepts both plain card numbers and device tokens carrying a 3DS cryptogram.
                val allowedCardAuthMethods = JSONArray(listOf("PAN_ONLY",  "CRYPTOGRAM_3DS"))

                val cardPaymentMethod = JSONObject()
                val cardParams = JSONObject().apply {
                    put("allowedAuthMethods", allowedCardAuthMethods)
                    put("allowedCardNetworks", cardSpecs)
                    // Asks for a full billing address alongside the card.
                    put("billingAddressRequired", true)
                    put("billingAddressParameters", JSONObject().apply {
                        put("format", "FULL")
                    })
                    put("allowPrepaidCards", true)
                }
                cardPaymentMethod.put("type", "CARD")
                cardPaymentMethod.put("parameters", cardParams)
                cardPaymentMethod.put("tokenizationSpecification", tokenParams)

                val price = orderDetails.amount?.let { formatPrice(it) }
                val priceDetails = JSONObject().apply {
                    // A given priceStatus is used as it is, and totalPrice is added only when an
                    // amount exists. Without a status, amount 10 gives totalPrice "10" with FINAL,
                    // and no amount gives NOT_CURRENTLY_KNOWN with no totalPrice.
                    orderDetails.priceStatus?.let { put("totalPriceStatus", it) }?.also {
                        price?.let {
                            put("totalPrice", it)
                        }
                    } ?: run {
                        if (price == null) {
                            put("totalPriceStatus", "NOT_CURRENTLY_KNOWN")
                        } else {
                            put("totalPrice", price)
                            put("totalPriceStatus", "FINAL")
                        }
                    }
                    orderDetails.label?.let { put("totalPriceLabel", it) }
                    // Currency is always written, even when the price is unknown.
                    put("currencyCode", orderDetails.currency)
                }

                json.put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                json.put("transactionInfo", priceDetails)
                json.put("emailRequired", true)
                json.put("shippingAddressRequired", false)
                json.toString()
            }
            is OrderDetails.Json -> {
                orderDetails.json
            }
        }
        val request = PaymentDataRequest.fromJson(requestJson)
        // Stored before the task starts, so handleActivityResult can find it when the Activity
        // replies.
        this.pendingResult = completion
        // AutoResolveHelper shows the sheet and delivers the outcome to the activity's
        // onActivityResult with requestCode.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request), activity, requestCode)

    }

    /**
     * Maps an Activity result to at most one call on the pending completion. On success the token
     * is read from paymentMethodData.tokenizationData.token in the returned PaymentData JSON.
     */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent, missing PaymentData or JSON without the token path all fail as
                // unavailable.
                data?.let { intent ->
                    PaymentData.getFromIntent(intent)?.let {
                        it.toJson() }?.let { det ->
                        try {
                            val token = JSONObject(det).getJSONObject("paymentMethodData")
                                .getJSONObject("tokenizationData")
                                .getString("token")
                            succeedPending(token)
                        } catch (e: JSONException)  {
                            failPending(PaymentKitError.googlePayUnavailableError())
                        }
                    } ?: run {
                        failPending(PaymentKitError.googlePayUnavailableError())
                    }
                } ?: run {
                    failPending(PaymentKitError.googlePayUnavailableError())
                }
            }
            Activity.RESULT_CANCELED -> {
                // The user closed the sheet, which is reported as an undo error rather than
                // unavailability.
                failPending(PaymentKitError.googlePayUndoError())
            }
            // A DEVELOPER_ERROR status, meaning a misconfigured request, gets its own error. Any
            // other status, or no status at all, counts as unavailable.
            AutoResolveHelper.RESULT_ERROR -> {
                AutoResolveHelper.getStatusFromIntent(data).let { status ->
                    when {
                        status?.let {
                            it.statusCode == CommonStatusCodes.DEVELOPER_ERROR } == true ->
                            failPending(PaymentKitError.googlePayDeveloperError())
                        else -> failPending(PaymentKitError.googlePayUnavailableError())
                    }
                }
            }
            else -> {
                // Drops the pending completion without calling it, which leaves the startPayment
                // promise unsettled.
                pendingResult = null
            }
        }
    }

    /**
     * Resolves with the token's UTF-8 bytes in Base64 without line breaks. For example, token "ab"
     * resolves to "YWI=".
     */
    fun startPayment(orderDetails: OrderDetails): XPromise<String> {
        return promise<String> { resolve, reject ->
            runOnMainThread {
                launchPaymentRequest(orderDetails, object : Result<String, YSError> {
                    override fun onFailure(error: YSError) {
                        reject(error)
                    }
                    override fun onSuccess(value: String) {
                        resolve(Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
                    }
                })
            }
        }
    }

    /**
     * One constructor reuses an existing client. The other builds its own client with the same
     * debug-based choice of environment.
     */
    class AvailabilityChecker(
        private val context: Context, private val paymentClient: PaymentsClient
    ) {
        constructor(context: Context, config: LibraryBuildConfig) : this(context,
            run {
                val walletOptions
                        = Wallet.WalletOptions.Builder().apply {
                    setEnvironment(if (config.isDebug) WalletConstants.ENVIRONMENT_TEST
                    else
                        WalletConstants.ENVIRONMENT_PRODUCTION)
                }.build()
                Wallet.getPaymentsClient(context, walletOptions)
            })

        /**
         * Reports false without any query when Play services are missing, disabled or invalid.
         * Otherwise it asks whether card or tokenized-card payment is possible, and reports false
         * on a null result or when reading the task result throws.
         */
        fun checkAvailability(callback: ((Boolean)-> Unit)) {
            val googleApiAvailability  = GoogleApiAvailability.getInstance()
            val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
            if (unavailableErrorCodes.contains(status)) {
                callback(false)
            } else {
                val isReadyToPayRequest = IsReadyToPayRequest.newBuilder()
                for (paymentType in allowedPaymentMethods) {
                    isReadyToPayRequest.addAllowedPaymentMethod(paymentType)
                }
                paymentClient.isReadyToPay(isReadyToPayRequest.build())
                    .addOnCompleteListener { task ->
                        try {
                            callback(task.result as Boolean? ?: false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback(false)
                        }
                    }
            }
        }

        /**
         * Resolves with the boolean from checkAvailability and is never rejected by this code.
         */
        fun isAvailable(): XPromise<Boolean> {
            return promise<Boolean> { resolve, _ ->
                checkAvailability { resolve(it) }
            }
        }
    }

    companion object {
        private val supportedCardNetworks = listOf("VISA", "MASTERCARD")
        /**
         * Used only by checkAvailability's readiness query.
         */
        private val allowedPaymentMethods = arrayListOf(
            WalletConstants.PAYMENT_METHOD_CARD, WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
        private val errorCodes = arrayListOf(1000, 5, 4)
        // Google Play services states in which Google Pay is treated as unavailable
        private val unavailableErrorCodes = arrayListOf(
            ConnectionResult.SERVICE_MISSING,
            ConnectionResult.SERVICE_DISABLED,
            ConnectionResult.SERVICE_INVALID)
    }

}
