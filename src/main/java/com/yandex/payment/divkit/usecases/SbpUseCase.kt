package com.yandex.payment.divkit.usecases

import android.content.Intent
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result

/**
 * The SBP operation behind the bank list: which banks to offer, and paying or binding through the
 * chosen one.
 */
internal interface SbpUseCase {
    /**
     * The SBP directory's banks, the last used one first; for a binding only those that bind
     * tokens. Throws the PaymentKitError when the list can't be had or is empty.
     */
    suspend fun loadBanks(operation: SbpOperation): List<BankAppInfo>

    /**
     * Starts the operation with the bank: openBank gets the intent that opens the bank's app on
     * the payment's link; completion gets the bound token of a binding, null for a payment.
     */
    fun start(
        bank: BankAppInfo,
        operation: SbpOperation,
        tokenId: String?,
        openBank: (Intent) -> Unit,
        completion: Result<BoundSbpToken?, PaymentKitError>,
    )

    /**
     * Checks again how the payment stands, as when the payer comes back from the bank's app after
     * a QR payment's link: completion gets null once it is paid, the error when it fails.
     */
    fun checkPayment(completion: Result<BoundSbpToken?, PaymentKitError>)
}
