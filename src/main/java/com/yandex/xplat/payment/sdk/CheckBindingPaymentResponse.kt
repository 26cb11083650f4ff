/*
 * Holds a binding payment status response. DiehardStatus3dsResponse.parse supplies the shared
 * status, code, description and 3-D Secure status. parse then reads the binding-specific fields
 * from the same JSON map and rebuilds everything as one object. This lets the polling handler read
 * redirectUrl and status3ds together.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class CheckBindingPaymentResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val paymentMethodId: String,
    val rrn: String?,
    val redirectUrl: String?,
    status3ds: String?,
    val memberId: String?,
    val bindingResult: String?,
    val sbpUrl: String?,
    val qrcId: String?
) : DiehardStatus3dsResponse(status, statusCode, statusDescription, status3ds) {
    companion object {
        fun parse(item: JSONItem): Result<CheckBindingPaymentResponse> {
            return item.decodeJSONItem(fun(json): CheckBindingPaymentResponse {
                // getOrThrow throws if the base fields fail to parse, which ends this decode.
                val response = DiehardStatus3dsResponse.parse(json).getOrThrow()
                // payment_method_full is the only required field here; the remaining fields use
                // getString and may be null.
                val paymentMethodId = json.requireMap().tryGetString("payment_method_full")
                val redirectUrl = json.requireMap().getString("redirect_3ds_url")
                val rrn = json.requireMap().getString("rrn")
                val memberId = json.requireMap().getString("member_id")
                val bindingResult = json.requireMap().getString("binding_result")
                // The sbpUrl field is filled from processing_payment_form_url.
                val sbpUrl = json.requireMap().getString("processing_payment_form_url")
                val qrcId = json.requireMap().getString("qrc_id")

                return CheckBindingPaymentResponse(
                    response.status,
                    response.statusCode,
                    response.statusDescription,
                    paymentMethodId,
                    rrn,
                    redirectUrl,
                    response.status3ds,
                    memberId,
                    bindingResult,
                    sbpUrl,
                    qrcId
                )
            })
        }
    }
}
