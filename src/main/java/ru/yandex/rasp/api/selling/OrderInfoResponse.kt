/*
 * Gson model of one order's details: status, payment link, ticket data and passengers. Every field
 * except status is nullable, so JSON that omits a key still parses.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class OrderInfoResponse(
    @SerializedName("status")
    val status: OrderStatus,
    @SerializedName("purchase_token")
    val purchaseToken: String?,
    @SerializedName("payment_url")
    val paymentUrl: String?,
    @SerializedName("ticket_body")
    val ticketBody: String?,
    @SerializedName("ticket_number")
    val ticketNumber: String?,
    @SerializedName("wicket")
    val wicket: Wicket?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("passengers")
    val passengers: List<PassengerResponse>?,
    @SerializedName("flow")
    val flowResponse: SellingFlowResponse?,
    @SerializedName("barcode_preset")
    val barcodePresetResponse: BarcodePresetResponse?
) {

    /**
     * True only when both the payment URL and the purchase token are non-null and non-empty; for
     * example, a URL with an empty token gives false.
     */
    val hasPaymentData get() = !paymentUrl.isNullOrEmpty() && !purchaseToken.isNullOrEmpty()

}
