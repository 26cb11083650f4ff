/*
 * Maps each text that the ResIdProvider interface asks for to a fixed string resource id from this
 * SDK's R class. Every method returns a constant, so calls have no side effects and can be made in
 * any order. Most of the ids belong to the SBP payment screens.
 */
package com.yandex.payment.sdk.ui.common

import com.yandex.payment.common.resourses.ResIdProvider
import com.yandex.payment.sdk.R

class ResIdProviderImpl : ResIdProvider {
    override fun bankNotOpenDescription(): Int {
        return R.string.paymentsdk_sbp_payment_bank_not_open_description
    }

    override fun openBankTitle(): Int {
        return R.string.paymentsdk_sbp_open_bank_title
    }

    override fun somethingWentWrong(): Int {
        return R.string.paymentsdk_sbp_something_went_wrong
    }

    override fun somethingWentWrongDescription(): Int {
        return R.string.paymentsdk_sbp_something_went_wrong_description
    }

    override fun paidSuccess(): Int {
        return R.string.paymentsdk_sbp_paid_success
    }

    override fun paymentWaitingTitle(): Int {
        return R.string.paymentsdk_sbp_payment_waiting_title
    }

    /**
     * Unlike the other SBP texts, this waiting info comes from a divkit-prefixed resource.
     */
    override fun divkitWaitingInfo(): Int {
        return R.string.paymentsdk_divkit_sbp_waiting_info
    }

    override fun bankNotOpenTitle(): Int {
        return R.string.paymentsdk_sbp_payment_bank_not_open_title
    }

    override fun bindingWaitingTitle(): Int {
        return R.string.paymentsdk_sbp_binding_waiting_title
    }

    override fun tryAgainButton(): Int {
        return R.string.paymentsdk_sbp_try_again_button
    }

    /**
     * The close label is a general SDK string, not an SBP-specific one.
     */
    override fun close(): Int {
        return R.string.paymentsdk_close
    }

    override fun openPayment(): Int {
        return R.string.paymentsdk_sbp_open_payment
    }

    override fun anotherBank(): Int {
        return R.string.paymentsdk_sbp_another_bank
    }
}
