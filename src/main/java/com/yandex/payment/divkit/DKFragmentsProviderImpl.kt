/*
 * Maps each screen request of the common DKFragmentsProvider contract onto a DivKit-based fragment
 * factory, adapting arguments on the way. Each method is a stateless pass-through: the class holds
 * no fields, needs no call order and returns whatever the target factory builds, or a possibly
 * null view-model factory. Several screens share one fragment class: DKBindCardFragment serves
 * card scanning, payment settings and payment methods, and DKResultFragment serves failure,
 * success and payment results.
 */
package com.yandex.payment.divkit

import androidx.fragment.app.Fragment
import com.yandex.payment.common.DKFragmentsProvider
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.result.ResultScreenIdentifier
import com.yandex.payment.common.result.ResultViewModelFactory
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.divkit.bind.DKBindCardFragment
import com.yandex.payment.divkit.challenger.DKChallengerFragment
import com.yandex.payment.divkit.cvv_confirm.CvvConfirmFragment
import com.yandex.payment.divkit.di.DivKitComponent
import com.yandex.payment.divkit.exitscreen.DKExitFragment
import com.yandex.payment.divkit.license.DKLicenseFragment
import com.yandex.payment.divkit.preselect.DKPreselectFragment
import com.yandex.payment.divkit.results.DKResultFragment
import com.yandex.payment.divkit.sbp.DKSbpFragment
import com.yandex.payment.divkit.select.DKSelectFragment
import com.yandex.payment.sdk.core.camerascanner.CameraCardScannerProvider
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo

internal class DKFragmentsProviderImpl : DKFragmentsProvider {

    override fun openSbpFragment(
        qrUrl: String?,
        sbpOperation: SbpOperation?,
        canChangeCard: Boolean,
        screen: String?
    ): Fragment {
        // Arguments go to DKSbpFragment unchanged and in the same order, nulls included.
        return DKSbpFragment.newInstance(qrUrl, sbpOperation, canChangeCard, screen)
    }

    override fun openCardScannerFragment(
        tag: String?,
        cameraCardScannerProvider: CameraCardScannerProvider?,
        screenShowedFromNativeMethods: Boolean,
        payButtonExists: Boolean
    ): Fragment {
        // Card scanning is a mode of DKBindCardFragment, built through its scanner-specific
        // factory.
        return DKBindCardFragment.newCardScannerInstance(
            tag, cameraCardScannerProvider, screenShowedFromNativeMethods, payButtonExists
        )
    }

    override fun openTotalFragment(
        haveBackButton: Boolean,
        orderName: String?,
        purchaseAmount: Double?
    ): Fragment {
        // The total screen is a DKPreselectFragment, and the amount reaches it as text: 150.0
        // becomes "150.0", and null stays null.
        return DKPreselectFragment.newInstance(
            haveBackButton,
            orderName,
            purchaseAmount?.toString()
        )
    }

    override fun getFailureResultFragment(
        title: TextRes,
        text: TextRes,
        buttonText: TextRes,
        secondaryButtonText: TextRes,
        secondaryButtonDelay: Long,
        error: PaymentKitError?,
        identifier: ResultScreenIdentifier?
    ): Fragment {
        // The factory takes title, button text and then body text, so text and buttonText swap
        // places relative to this method's parameters.
        return DKResultFragment.newFailureInstance(
            title,
            buttonText,
            text,
            secondaryButtonText,
            secondaryButtonDelay,
            identifier
        )
    }

    override fun getSuccessResultFragment(
        title: TextRes,
        text: TextRes,
        buttonText: TextRes,
        secondaryButtonText: TextRes,
        secondaryButtonDelay: Long,
        identifier: ResultScreenIdentifier?
    ): Fragment {
        // Same argument order as the failure case: title, button text, body text, then the
        // secondary button and its delay.
        return DKResultFragment.newSuccessInstance(
            title,
            buttonText,
            text,
            secondaryButtonText,
            secondaryButtonDelay,
            identifier
        )
    }

    override fun getPaymentResultFragment(
        redirectSbp: Boolean,
        isPaymentResult: Boolean,
        title: TextRes,
        text: TextRes,
        buttonText: TextRes,
        secondaryButtonText: TextRes,
        identifier: ResultScreenIdentifier?
    ): Fragment {
        // Unlike the failure and success variants, this factory takes no secondary button delay;
        // the two flags come after the texts.
        return DKResultFragment.newPaymentResultInstance(
            title,
            buttonText,
            text,
            secondaryButtonText,
            redirectSbp,
            isPaymentResult,
            identifier
        )
    }

    override fun openSelectFragment(
        selectedPaymentMethod: PaymentMethod?,
        orderName: String?,
        screenShowedFromNativeMethods: Boolean
    ): Fragment {
        // Passes the preselected method, order name and native-methods flag through unchanged.
        return DKSelectFragment.newInstance(
            selectedPaymentMethod,
            orderName,
            screenShowedFromNativeMethods
        )
    }

    override fun openPaymentSettingsFragment(
        cardError: Boolean,
        sbpError: Boolean,
        paymentEntityPresent: Boolean,
        payButtonExist: Boolean
    ): Fragment {
        // paymentEntityPresent moves to the front, ahead of the two error flags, to match the
        // factory's parameter order.
        return DKBindCardFragment.newPaymentSettingsInstance(
            paymentEntityPresent, cardError, sbpError, payButtonExist
        )
    }

    override fun openPaymentMethodsFragment(
        cardError: Boolean,
        sbpError: Boolean,
        paymentEntityPresent: Boolean,
        payButtonExist: Boolean
    ): Fragment {
        // Same argument reordering as openPaymentSettingsFragment, but through the payment-methods
        // factory.
        return DKBindCardFragment.newPaymentMethodsInstance(
            paymentEntityPresent, cardError, sbpError, payButtonExist
        )
    }

    override fun openProgressFragment(isSbpOnly: Boolean): Fragment {
        // The progress screen is a DKExitFragment, configured only by whether SBP is the sole
        // method.
        return DKExitFragment.newInstance(isSbpOnly)
    }

    override fun getBlankFragment(): Fragment {
        // The blank screen is a DKLicenseFragment built with no arguments.
        return DKLicenseFragment.newInstance();
    }

    override fun openMessageFragment(
        exceptionMessageId: Int,
        cardSystem: String?,
        cardSuffix: String?
    ): Fragment {
        // Null card system or suffix becomes an empty string, since the challenge factory is
        // called with non-null text.
        return CvvConfirmFragment.createChallengeFragment(
            exceptionMessageId,
            cardSystem.orEmpty(),
            cardSuffix.orEmpty()
        )
    }

    override fun openSbpChallengeFragment(
        info: SbpChallengeInfo,
        token: PaymentMethod.SbpToken
    ): Fragment {
        // Hands both the challenge info and the SBP token straight to DKChallengerFragment.
        return DKChallengerFragment.newInstance(info, token)
    }

    override fun getResultViewModelFactory(component: Any): ResultViewModelFactory? {
        // The safe cast yields null for any component that is not a DivKitComponent, so callers
        // must handle a missing factory.
        return (component as? DivKitComponent)?.getResultViewModelFactory()
    }
}
