/*
 * Holds one ticket's order id and status, optional ticket details, price, validity window, and the
 * flow and barcode preset responses.
 */
package ru.yandex.rasp.selling.model

import ru.yandex.rasp.api.selling.BarcodePresetResponse
import ru.yandex.rasp.api.selling.OrderStatus
import ru.yandex.rasp.api.selling.SellingFlowResponse
import ru.yandex.rasp.api.selling.Wicket

/**
 * Only orderUid, orderStatus, price and flowResponse are non-null; every other field may be
 * absent.
 */
data class TicketInfo(
        val orderUid: String,
        val orderStatus: OrderStatus,
        val ticketNumber: String?,
        val ticketBody: String?,
        val wicket: Wicket?,
        val price: Double,
        val ticketQRCodeUrl: String?,
        val tariffDescription: String?,
        val validFrom: String?,
        val validUntil: String?,
        val flowResponse: SellingFlowResponse,
        val barcodePresetResponse: BarcodePresetResponse?
)
