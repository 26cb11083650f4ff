/*
 * Adds bank app details to a list of payment-method rows before they are shown. If no row holds an
 * SBP token, the list is returned unchanged at once and no request is made. Otherwise the API is
 * cast to InternalPaymentApi and the server's bank app list is fetched. Each SBP token row is then
 * rebuilt with an icon and an optional bank name, and other rows are kept as they are. A failed
 * fetch passes its error to completion with no list.
 */
package com.yandex.payment.sdk.ui.common

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.shouldHideBankName
import com.yandex.payment.sdk.ui.view.payment.SelectPaymentAdapter
import com.yandex.payment.sdk.ui.view.payment.paymentMethodOf

internal fun PaymentApi.attachBankAppInfo(
    data: List<SelectPaymentAdapter.Data>,
    completion: Result<List<SelectPaymentAdapter.Data>, PaymentKitError>,
) {
    val hasSbpToken = data.any { it.paymentMethodOf is PaymentMethod.SbpToken }
    if (!hasSbpToken) {
        completion.onSuccess(data)
        return
    }
    (this as InternalPaymentApi).getBankAppInfoList(object : Result<List<BankAppInfo.ServerInfo>, PaymentKitError> {
        override fun onSuccess(value: List<BankAppInfo.ServerInfo>) {
            completion.onSuccess(
                data.map { originItem ->
                    val item = originItem as SelectPaymentAdapter.PaymentSdkData
                    val method = item.paymentMethod
                    if (method is PaymentMethod.SbpToken) {
                        // Takes the first server entry whose app scheme ("bank" and the member
                        // id) ends with the token's memberId. With no match, the icon and name are
                        // null.
                        val bankInfo = value.find { it.scheme.endsWith(method.memberId) }
                        SelectPaymentAdapter.PaymentSdkData(
                            method,
                            item.title,
                            item.subtitle,
                            iconUri = bankInfo?.iconUri,
                            bankName = if (shouldHideBankName() &&
                                method.memberNameRus.isNullOrEmpty()) bankInfo?.name else null
                        )
                    } else {
                        item
                    }
                }
            )
        }

        override fun onFailure(error: PaymentKitError) {
            completion.onFailure(error)
        }

    })
}
