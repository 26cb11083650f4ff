/*
 * Reads and writes order details through OrderDetailDao and converts API enums for order status,
 * wicket type, selling flow and barcode preset into their stored counterparts. Orders in NEW,
 * RESERVED, WAITING_PAYMENT or IN_PROGRESS count as active, and that list feeds both
 * countActiveOrders and the choice of orders to poll. Timestamps come from
 * System.currentTimeMillis at each call. Calls run on the caller's thread, except that
 * observeOrderDetailById delivers on the io scheduler.
 */
package ru.yandex.rasp.selling

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.yandex.rasp.api.selling.BarcodePresetResponse
import ru.yandex.rasp.api.selling.OrderStatus
import ru.yandex.rasp.api.selling.SellingFlowResponse
import ru.yandex.rasp.api.selling.Wicket
import ru.yandex.rasp.data.Dao.OrderDetailDao
import ru.yandex.rasp.data.model.BarcodePreset
import ru.yandex.rasp.data.model.OrderDetail
import ru.yandex.rasp.data.model.OrderDetailStatus
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.data.model.StationFromActivationType
import ru.yandex.rasp.data.model.Ticket
import ru.yandex.rasp.data.model.TicketActivatingDevice
import ru.yandex.rasp.model.Order
import ru.yandex.rasp.selling.model.TicketInfo
import ru.yandex.rasp.ui.tickets.tariffs.TariffData

class SellingLocalRepository(private val orderDetailDao: OrderDetailDao) {

    companion object {
        private val activeOrderStatuses = listOf(
            OrderDetailStatus.NEW,
            OrderDetailStatus.RESERVED,
            OrderDetailStatus.WAITING_PAYMENT,
            OrderDetailStatus.IN_PROGRESS
        )
    }

    /**
     * The active statuses and the current time are handed to updateStatuses, and its result is
     * returned as is.
     */
    fun countActiveOrders() = orderDetailDao.updateStatuses(activeOrderStatuses, System.currentTimeMillis())

    fun insertOrderDetail(order: Order, tariffData: TariffData) {
        // One timestamp serves as both createdAt and updatedAt, so a new order starts at an age of
        // zero minutes in getOrdersForPolling.
        val now = System.currentTimeMillis()

        // uid, status and orderLink come from the order; the tariff, validity dates and station
        // ids come from tariffData.
        with(order) {
            orderDetailDao.insert(
                OrderDetail(
                    uid = uid,
                    status = toOrderDetailStatus(status),
                    createdAt = now,
                    updatedAt = now,
                    orderLink = orderLink,
                    tariffDescription = tariffData.description,
                    tariffTypeCode = tariffData.tariffType,
                    provider = tariffData.provider,
                    validFromDate = tariffData.validFrom,
                    validUntilDate = tariffData.validUntil,
                    departureStationId = tariffData.departureStationId,
                    filterDepartureStationId = tariffData.filterDepartureStationId,
                    arrivalStationId = tariffData.arrivalStationId
                )
            )
        }
    }

    fun getOrdersForPolling(maxPollingCount: Int, maxMinutesOffset: Int): List<OrderDetail> {
        // A null list becomes empty and null rows are dropped. An order stays if polling is
        // available and either its poll count is under maxPollingCount or the whole minutes from
        // createdAt to updatedAt are under maxMinutesOffset. With limits 5 and 10, an order polled
        // 7 times with updatedAt 9 min 59 s after createdAt truncates to 9 minutes and stays; at
        // 10 minutes it drops.
        return orderDetailDao.getByStatuses(activeOrderStatuses).orEmpty().filterNotNull().filter {
            it.isPollingAvailable && (it.pollingCount < maxPollingCount || TimeUnit.MILLISECONDS.toMinutes(it.updatedAt - it.createdAt) < maxMinutesOffset)
        }
    }

    fun getOrderDetail(uid: String) = orderDetailDao.getByUid(uid)

    /**
     * distinctUntilChanged skips emissions equal to the previous one, and observeOn moves
     * downstream work to the io scheduler.
     */
    fun observeOrderDetailById(id: Int) = orderDetailDao.observeById(id)
        .distinctUntilChanged()
        .observeOn(Schedulers.io())

    fun getTicketWithOrderDetail(uid: String) = orderDetailDao.getTicketByUid(uid)

    /**
     * The when is exhaustive over OrderStatus, so a new API status fails compilation until it is
     * mapped here.
     */
    fun toOrderDetailStatus(orderStatus: OrderStatus) = when (orderStatus) {
        OrderStatus.NEW -> OrderDetailStatus.NEW
        OrderStatus.RESERVED -> OrderDetailStatus.RESERVED
        OrderStatus.WAITING_PAYMENT -> OrderDetailStatus.WAITING_PAYMENT
        OrderStatus.IN_PROGRESS -> OrderDetailStatus.IN_PROGRESS
        OrderStatus.CONFIRMED -> OrderDetailStatus.CONFIRMED
        OrderStatus.CANCELLED -> OrderDetailStatus.CANCELLED
        OrderStatus.PAYMENT_FAILED -> OrderDetailStatus.PAYMENT_FAILED
        OrderStatus.REFUNDED -> OrderDetailStatus.REFUNDED
    }

    fun saveTicketInfo(ticketInfo: TicketInfo) {
        // Writes status, activating device, tariff and validity, and passes a one-element ticket
        // list built from ticketInfo.
        orderDetailDao.updateOrderDetail(
                uid = ticketInfo.orderUid,
                status = toOrderDetailStatus(ticketInfo.orderStatus),
                ticketActivatingDevice = ticketInfo.wicket?.let {
                    // Without a wicket the device is null; a wicket without a deviceType gets an
                    // empty string.
                    TicketActivatingDevice(
                        activationType = toStationFromActivationType(it.type),
                        deviceType = it.deviceType.orEmpty()
                    )
                },
                tariffDescription = ticketInfo.tariffDescription,
                validFrom = ticketInfo.validFrom,
                validUntil = ticketInfo.validUntil,
                tickets = listOf(
                    Ticket(
                        orderUid = ticketInfo.orderUid,
                        ticketNumber = ticketInfo.ticketNumber,
                        ticketBody = ticketInfo.ticketBody,
                        ticketQrCodeUrl = ticketInfo.ticketQRCodeUrl,
                        price = ticketInfo.price,
                        sellingFlow = toSellingFlow(ticketInfo.flowResponse),
                        barcodePreset = ticketInfo.barcodePresetResponse?.let { toBarcodePreset(it) }
                    )
                )
            )
    }

    /**
     * Both wicket types map to MOVISTA activation types.
     */
    private fun toStationFromActivationType(wicketType: Wicket.Type) = when (wicketType) {
        Wicket.Type.TURNSTILE -> StationFromActivationType.MOVISTA_TURNSTILE
        Wicket.Type.VALIDATOR -> StationFromActivationType.MOVISTA_VALIDATOR
    }

    private fun toSellingFlow(sellingFlowResponse: SellingFlowResponse) = when (sellingFlowResponse) {
        SellingFlowResponse.AEROEXPRESS -> SellingFlow.AEROEXPRESS
        SellingFlowResponse.VALIDATOR -> SellingFlow.VALIDATOR
        SellingFlowResponse.SIMPLE -> SellingFlow.SIMPLE
    }

    private fun toBarcodePreset(barcodePresetResponse: BarcodePresetResponse) = when (barcodePresetResponse) {
        BarcodePresetResponse.PDF417_CPPK -> BarcodePreset.PDF417_CPPK
        BarcodePresetResponse.PDF417_CPPK_V2 -> BarcodePreset.PDF417_CPPK_V2
        BarcodePresetResponse.PDF417_SZPPK -> BarcodePreset.PDF417_SZPPK
        BarcodePresetResponse.AZTEC_MTPPK -> BarcodePreset.AZTEC_MTPPK
        BarcodePresetResponse.PDF417_BASHPPK -> BarcodePreset.PDF417_BASHPPK
        BarcodePresetResponse.PDF417_SODRUZHESTVO -> BarcodePreset.PDF417_SODRUZHESTVO
    }

    fun updatePaymentData(uid: String, paymentUrl: String, purchaseToken: String) {
        orderDetailDao.updatePaymentInfo(uid, paymentUrl, purchaseToken, System.currentTimeMillis())
    }

    fun updateOrderStatusWithTime(uid: String, orderStatus: OrderStatus) {
        // This passes the current time along with the new status; updateOrderStatusOnly below
        // passes no time at all.
        orderDetailDao.updateStatusByUid(uid, toOrderDetailStatus(orderStatus), System.currentTimeMillis())
    }

    fun updateOrderStatusOnly(uid: String, orderStatus: OrderStatus) {
        orderDetailDao.updateStatus(uid, toOrderDetailStatus(orderStatus))
    }
}
