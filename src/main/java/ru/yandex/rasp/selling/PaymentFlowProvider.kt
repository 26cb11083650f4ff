/*
 * Abstracts over the payment SDKs. One method builds the launch data for a payment token; the
 * other turns the finished activity's result back into an outcome.
 */
package ru.yandex.rasp.selling

import android.content.Intent

import io.reactivex.Single

import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl

interface PaymentFlowProvider {

    fun parseResult(
        resultCode: Int,
        data: Intent?,
    ): PaymentFlowResult

    fun createPaymentLaunch(
        paymentToken: String,
        email: String,
        orderDetailInfo: OrderDetailInfoWithPaymentUrl,
    ): Single<PaymentLaunchData>
}
