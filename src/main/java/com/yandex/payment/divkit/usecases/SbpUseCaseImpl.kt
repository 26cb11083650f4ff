/*
 * Runs SBP for the bank list. loadBanks turns the callback-based bank directory into a suspended
 * list, start pays or binds through the chosen bank and opens its app on the link, and
 * checkPayment asks the payment service again. After a successful payment or binding, the bank's
 * scheme is kept in shared preferences, and the next loadBanks puts that bank first. start enables
 * SbpAppOpener before it starts the operation, so a link that arrives later can open the bank.
 */
package com.yandex.payment.divkit.usecases

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.common.sbp.buildQrUri
import com.yandex.payment.divkit.sbp.SbpAppOpener
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.SbpPayCoordinator
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.impl.InternalIPaymentApi
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.payment.sdk.ui.asInternalPaymentApi
import com.yandex.xplat.payment.sdk.MobileChallengeCallback
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.SbpCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class SbpUseCaseImpl(
    private val sbpPayCoordinator: SbpPayCoordinator,
    private val paymentApi: PaymentApi,
    private val sharedPreferences: SharedPreferences,
    private val sbpAppOpener: SbpAppOpener,
) : SbpUseCase {

    override suspend fun loadBanks(operation: SbpOperation): List<BankAppInfo> = suspendCoroutine { continuation ->
        paymentApi.asInternalPaymentApi().getBankAppInfoList(object : Result<List<BankAppInfo.ServerInfo>, PaymentKitError> {
            override fun onSuccess(value: List<BankAppInfo.ServerInfo>) {
                // For a binding, only banks that bind tokens remain; if the list is then empty,
                // the call fails with sbpBanksNotFoundError instead of returning an empty list.
                val banks = if (operation is SbpOperation.BindSbpToken) value.filter { it.sbpTokenBindingSupported } else value
                if (banks.isEmpty()) {
                    continuation.resumeWithException(PaymentKitError.sbpBanksNotFoundError())
                } else {
                    val lastUsedScheme = sharedPreferences.getString(LAST_USED_BANK_SCHEME_KEY, null)
                    // Sorting on a boolean in descending order puts true first and keeps the rest
                    // stable. With banks A, B, C and B remembered, the list becomes B, A, C; when
                    // no scheme matches, the order stays as the directory gave it.
                    continuation.resume(banks.sortedByDescending { it.scheme == lastUsedScheme })
                }
            }

            override fun onFailure(error: PaymentKitError) {
                continuation.resumeWithException(error)
            }
        })
    }

    override fun start(
        bank: BankAppInfo,
        operation: SbpOperation,
        tokenId: String?,
        openBank: (Intent) -> Unit,
        completion: Result<BoundSbpToken?, PaymentKitError>,
    ) {
        sbpAppOpener.enableOpening()
        // The intent's URI comes from the bank's URL template, the QR id and the link's query.
        // openBankIfAllowed decides whether the block runs, and inside it openSbpApp is called
        // before the intent goes to openBank.
        val onBankLink = { link: Uri, qrcId: String ->
            sbpAppOpener.openBankIfAllowed {
                sbpPayCoordinator.openSbpApp()
                openBank(Intent(Intent.ACTION_VIEW, buildQrUri(bank.urlTemplate, qrcId, link.query)))
            }
        }
        // A binding passes an empty redirect URL when the operation has none, and its link arrives
        // through the handler as SbpProcessingData.
        when (operation) {
            is SbpOperation.BindSbpToken -> paymentApi.bindApi.bindSbpToken(
                operation.redirectUrl.orEmpty(),
                { data -> onBankLink(data.redirectUrl, data.qrcId) },
                object : Result<BoundSbpToken, PaymentKitError> {
                    override fun onSuccess(value: BoundSbpToken) {
                        rememberBank(bank)
                        completion.onSuccess(value)
                    }

                    override fun onFailure(error: PaymentKitError) {
                        completion.onFailure(error)
                    }
                }
            )
            SbpOperation.NewTokenPay, SbpOperation.Pay -> {
                val paymentCompletion = object : Result<PaymentPollingResult, PaymentKitError>, SbpCallback {
                    // Set by onSbpUrl, so onSuccess can tell whether a link was handed to the bank
                    // before the result came.
                    private var linkGiven = false

                    override fun onSbpUrl(sbpUrl: com.yandex.xplat.common.Uri, sbpQrId: String) {
                        linkGiven = true
                        onBankLink(Uri.parse(sbpUrl.getUriString()), sbpQrId)
                    }

                    override fun onSuccess(value: PaymentPollingResult) {
                        // The bank is remembered before the early return, so a Pay that already
                        // gave its link still puts this bank first next time.
                        rememberBank(bank)
                        // A QR payment's check ends once the link is given: it is paid in the bank's app.
                        if (operation == SbpOperation.Pay && linkGiven) return
                        completion.onSuccess(null)
                    }

                    override fun onFailure(error: PaymentKitError) {
                        completion.onFailure(error)
                    }
                }
                // NewTokenPay starts a payment with tokenId, while Pay only checks the SBP status.
                // Both report to the same combined completion and link callback.
                if (operation == SbpOperation.NewTokenPay) {
                    sbpPayCoordinator.startSbpPayment(tokenId, paymentCompletion)
                } else {
                    sbpPayCoordinator.checkSbpStatus(tokenId, paymentCompletion)
                }
            }
        }
    }

    /**
     * Checks the current payment token's status with the payment service, ignoring challenges and
     * challenge errors. Both outcomes reach completion on the main thread: success as null,
     * failure converted with PaymentKitError.fromExternalError.
     */
    override fun checkPayment(completion: Result<BoundSbpToken?, PaymentKitError>) {
        val purchaseToken = paymentApi.asInternalPaymentApi().getPaymentToken()
        (paymentApi as InternalIPaymentApi).getPaymentService()
            .checkPaymentStatus(purchaseToken, object : MobileChallengeCallback {
                override fun onChallenge(challenge: MobilePaymentChallenge) = Unit

                override fun onError(challengeType: String) = Unit
            })
            .then(
                { runOnMainThread { completion.onSuccess(null) } },
                { error -> runOnMainThread { completion.onFailure(PaymentKitError.fromExternalError(error)) } }
            )
    }

    /**
     * apply writes in the background; loadBanks reads this key to choose which bank goes first.
     */
    private fun rememberBank(bank: BankAppInfo) {
        sharedPreferences.edit().putString(LAST_USED_BANK_SCHEME_KEY, bank.scheme).apply()
    }

    private companion object {
        const val LAST_USED_BANK_SCHEME_KEY = "com.yandex.payment.LAST_USED_BANK_SCHEME"
    }
}
