/*
 * Declares the host contract for the payment-method selection flow, on top of the button and pay
 * callbacks. It groups state reads (current payment, new card, personal info, SBP, autopay,
 * binding, CVV and email flags) and access to the payment API, card coordinator, coordinator
 * callbacks and view model. It also covers navigation to the select, bind, web view and SBP
 * screens, and UI actions such as progress, snack bars, button title and clearing errors or input.
 * A component receives it through SelectCommonCallbacksRequire.setCallbacks.
 */
package com.yandex.payment.common.select

import androidx.fragment.app.Fragment
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.interfaces.PayCallbacks
import com.yandex.payment.common.interfaces.PaymentButtonCallbacks
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.common.usecase.PayBySbpTokenUseCase
import com.yandex.payment.sdk.core.PayByCardCoordinator
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PersonalInfo
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.ui.BaseViewModel
import com.yandex.payment.sdk.ui.model.TextProviderInternal
import com.yandex.xplat.payment.sdk.NewCard

internal interface SelectCommonCallbacks : PaymentButtonCallbacks, PayCallbacks {

    fun showSelectScreen()

    fun getPaymentApi(): PaymentApi

    fun getPayment(): PaymentApi.Payment?

    fun getNewCard(): NewCard?

    fun setProgressVisible(visible: Boolean)

    fun getCoordinatorCallbacks(): PaymentCoordinatorCallbacks

    /**
     * rowIndex is nullable, so a selection can be reported without a row.
     */
    fun setSelectedMethod(selectedMethodIndex: Int, rowIndex: Int?)

    fun getPersonalInfo(): PersonalInfo

    /**
     * This method takes a nullable value while getPersonalInfo returns a non-null one, so an
     * implementation has to turn a null input into some non-null result.
     */
    fun setPersonalInfo(info: PersonalInfo?)

    fun getPayByCardCoordinator(): PayByCardCoordinator

    fun confirmSbpChallenge(challengeInfo: SbpChallengeInfo, sbpToken: PaymentMethod.SbpToken)

    fun openBindScreen(method: Fragment?, card: Boolean)

    fun openWebView(
        fragment: Fragment,
        flag: Boolean,
        url: String?,
        redirectUrl: String?,
        method: String?,
        contentType: String?,
        body: ByteArray?,
        callback: (Any?) -> Unit
    )

    fun getViewModel(): BaseViewModel

    fun getBuildConfig(): LibraryBuildConfig

    fun findFragmentOfType(currentFragment: Fragment, cls: Class<*>): Any?

    fun handlePayment(payment: PaymentApi.Payment)

    fun isSbpAvailable(): Boolean

    /**
     * The last three parameters match the fields of SelectScreenState.Sbp; methodId has no
     * counterpart there.
     */
    fun startSbpOperation(
        methodId: String?,
        sbpOperation: SbpOperation,
        isBackButtonEnabled: Boolean,
        selectedBankScheme: String?
    )

    fun getTextProvider(): TextProviderInternal

    fun getSbpEnabled(): Boolean

    fun getAutoPayEnabled(): Boolean

    fun getPayBySbpTokenUseCase(): PayBySbpTokenUseCase?

    fun getIsPaymentInProgress(): Boolean

    fun hideLoading()

    fun resetState()

    /**
     * The default for action is declared on the interface, and Kotlin forbids overrides from
     * redeclaring it, so callers may omit action whatever the implementation.
     */
    fun showSnackBar(message: String?, action: String? = null)

    fun setButtonTitle(show: Boolean, title: TextRes)

    fun clearErrors()

    fun isBindingAllowed(): Boolean

    fun isCvvRequired(): Boolean

    fun isEmailRequired(): Boolean

    fun getBindResIdProvider(): BindResIdProvider

    fun getBackEnabled(): Boolean

    fun clearUserInput()

    fun isPayButtonEnabled(): Boolean

    fun selectBankScheme(bankScheme: String)
}
