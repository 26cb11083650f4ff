/*
 * Connects the payment SDK to the app's payment flow. createPaymentLaunch gets a pair from
 * PaymentInteractor on the io scheduler and builds from it an Intent aimed at PaymentActivity. The
 * caller starts that Intent, then passes the activity's result code and data to parseResult, which
 * maps them to Success, Cancel or Error.
 */
package ru.yandex.rasp.selling

import android.app.Activity
import android.content.Intent

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.ui.payment.PaymentActivity

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl

class PaymentSdkFlowProvider(
    private val paymentInteractor: PaymentInteractor
) : PaymentFlowProvider {

    override fun createPaymentLaunch(
        paymentToken: String,
        email: String,
        orderDetailInfo: OrderDetailInfoWithPaymentUrl
    ): Single<PaymentLaunchData> {
        return paymentInteractor
            .createPaymentSingle(
                paymentToken = paymentToken,
                email = email
            )
            .subscribeOn(Schedulers.io())
            .map { pair ->
                PaymentLaunchData(
                    intent = pair.first.createPaymentIntent(pair.second, null, PaymentActivity::class.java)
                )
            }
    }

    /**
     * Any result code other than OK and CANCELED becomes Error; with a null Intent or no extras,
     * code, message and cause all stay null.
     */
    override fun parseResult(resultCode: Int, data: Intent?): PaymentFlowResult {
        return when (resultCode) {
            Activity.RESULT_OK -> PaymentFlowResult.Success
            Activity.RESULT_CANCELED -> PaymentFlowResult.Cancel
            else -> {
                val bundle = data?.extras
                // cause is filled only when the ERROR extra is a PaymentKitError that is also a
                // Throwable.
                PaymentFlowResult.Error(
                    code = bundle?.getString("CODE"),
                    message = bundle?.getString("MESSAGE"),
                    cause = bundle
                        ?.get("ERROR")
                        ?.let { it as? PaymentKitError }
                        ?.let { it as? Throwable }
                )
            }
        }
    }
}
