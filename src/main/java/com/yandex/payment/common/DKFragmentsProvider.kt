/*
 * Declares the factory contract that supplies the Fragment for each payment screen: result,
 * failure and success screens, method lists, messages, the card scanner, totals, progress,
 * settings, SBP and selection. Each method takes that screen's settings and returns a Fragment for
 * the caller to show. The exception is getResultViewModelFactory, which returns an optional
 * factory for a given identifier. getFailureResultFragment puts the defaulted error before the
 * required identifier, so a call that leaves out error must pass identifier by name.
 */
package com.yandex.payment.common

import androidx.fragment.app.Fragment
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.result.ResultScreenIdentifier
import com.yandex.payment.common.result.ResultViewModelFactory
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.sdk.core.camerascanner.CameraCardScannerProvider
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo

internal interface DKFragmentsProvider {

    fun getPaymentResultFragment(
        isSuccess: Boolean,
        isFinalResult: Boolean,
        title: TextRes,
        message: TextRes,
        buttonText: TextRes,
        addCardText: TextRes,
        identifier: ResultScreenIdentifier?
    ): Fragment

    /**
     * The result is nullable, so callers must handle having no factory for the given identifier,
     * which is typed as Any.
     */
    fun getResultViewModelFactory(identifier: Any): ResultViewModelFactory?

    fun getFailureResultFragment(
        title: TextRes,
        message: TextRes,
        buttonText: TextRes,
        addCardText: TextRes,
        closeDelay: Long,
        error: PaymentKitError? = null,
        identifier: ResultScreenIdentifier?
    ): Fragment

    /**
     * Takes the same text, delay and identifier parameters as the failure variant but has no error
     * argument.
     */
    fun getSuccessResultFragment(
        title: TextRes,
        message: TextRes,
        buttonText: TextRes,
        addCardText: TextRes,
        closeDelay: Long,
        identifier: ResultScreenIdentifier?
    ): Fragment

    fun openPaymentMethodsFragment(
        supportsBind: Boolean,
        allowNewCard: Boolean,
        allowAutoPayment: Boolean,
        waitForTokenChange: Boolean
    ): Fragment

    fun openMessageFragment(
        code: Int,
        title: String?,
        message: String?
    ): Fragment

    fun openCardScannerFragment(
        scannerTokenKey: String?,
        cameraProvider: CameraCardScannerProvider?,
        loggingEnabled: Boolean,
        close3dsOnBindFinish: Boolean
    ): Fragment

    fun openTotalFragment(isActive: Boolean, title: String?, total: Double?): Fragment

    fun openProgressFragment(animated: Boolean): Fragment

    fun getBlankFragment(): Fragment

    fun openPaymentSettingsFragment(
        showAutoPayment: Boolean,
        authenticateAutoPayment: Boolean,
        showLogoutButton: Boolean,
        fromBindFlow: Boolean
    ): Fragment

    fun openSbpFragment(sbpToken: String?, operation: SbpOperation?, isBindFlow: Boolean, bankId: String?): Fragment

    /**
     * selectedTokenId defaults to null and defaultToken to false, so a call may pass only
     * paymentMethod.
     */
    fun openSelectFragment(paymentMethod: PaymentMethod?, selectedTokenId: String? = null, defaultToken: Boolean = false): Fragment

    /**
     * Unlike openSbpFragment, both arguments here are non-null, and the token must already be a
     * PaymentMethod.SbpToken.
     */
    fun openSbpChallengeFragment(sbpChallengeInfo: SbpChallengeInfo, sbpToken: PaymentMethod.SbpToken): Fragment
}
