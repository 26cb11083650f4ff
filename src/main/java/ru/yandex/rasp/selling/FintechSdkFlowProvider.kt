/*
 * Implements the payment flow on the fintech SDK. createPaymentLaunch fetches the account token on
 * the IO scheduler, builds a kit through FintechPaymentHelper and wraps its token intent for
 * launch. parseResult maps the finished activity's result code back to a PaymentFlowResult.
 */
package ru.yandex.rasp.selling

import android.app.Activity
import android.content.Intent
import android.os.Build

import com.yandex.fintechsdk.flows.payment.kit.api.PaymentKit
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitError
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentToken

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.rx.Optional

class FintechSdkFlowProvider(
    private val passportInteractor: PassportInteractor,
    private val fintechPaymentHelper: FintechPaymentHelper,
) : PaymentFlowProvider {

    /**
     * Any code other than OK or CANCELED counts as an error.
     */
    override fun parseResult(resultCode: Int, data: Intent?): PaymentFlowResult {
        return when (resultCode) {
            Activity.RESULT_OK -> PaymentFlowResult.Success
            Activity.RESULT_CANCELED -> PaymentFlowResult.Cancel
            else -> {
                // If data is null or has no error extra, the Error result carries null code and
                // message.
                val error = data?.let {
                    // From API 33 the typed getSerializableExtra overload is used; older versions
                    // use the untyped one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("PAYMENT_KIT.RESULT.ERROR", Serializable::class.java)
                    } else {
                        it.getSerializableExtra("PAYMENT_KIT.RESULT.ERROR")
                    }
                } as PaymentKitError?
                PaymentFlowResult.Error(
                    code = error?.reasonCode,
                    message = error?.description,
                    cause = null,
                )
            }
        }
    }

    override fun createPaymentLaunch(
        paymentToken: String,
        email: String,
        orderDetailInfo: OrderDetailInfoWithPaymentUrl,
    ): Single<PaymentLaunchData> {
        @Suppress("UNCHECKED_CAST")
        return (passportInteractor.tokenSingle as Single<Optional<String>>)
            .subscribeOn(Schedulers.io())
            .map { tokenOptional ->
                val paymentKit: PaymentKit = fintechPaymentHelper.createPaymentKit(
                    oauthToken = tokenOptional.takeIf { it.isPresent() }?.get(),
                    email = email,
                    passportUid = passportInteractor.currentAccount?.uid?.value?.toString()
                )
                // The raw payment token string is wrapped in the SDK's PaymentToken to build the
                // launch intent.
                PaymentLaunchData(
                    intent = paymentKit.createTokenIntent(
                        com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentToken(paymentToken)
                    )
                )
            }
    }
}
