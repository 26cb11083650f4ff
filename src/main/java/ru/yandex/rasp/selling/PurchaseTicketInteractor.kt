/*
 * Runs the ticket purchase flow against remote and local selling repositories. createOrder sends
 * the order, stores it locally and then polls order info every 3 seconds until payment data
 * arrives or the order is confirmed, cancelled or failed. loadTicketWithRepeat polls in the same
 * way until a ticket or a terminal status appears, and saves the ticket locally. pollOrders takes
 * stored orders from getStoredOrders, queries them in batches, and runs one ticket load for each
 * confirmed order. Each polled status is sent to analytics, and both polling loops pass their
 * responses through a TimeoutUtil filter built from getPollTimeout.
 */
package ru.yandex.rasp.selling

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.toAnalyticTicketData
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl
import ru.yandex.rasp.api.selling.OrderDetailWithStatus
import ru.yandex.rasp.api.selling.OrderInfoResponse
import ru.yandex.rasp.api.selling.OrderRequest
import ru.yandex.rasp.api.selling.OrderStatus
import ru.yandex.rasp.api.selling.SellingFlowResponse
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.data.model.OrderDetail
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.interactors.PersonalDataInteractor
import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.Order
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.selling.model.OrderInfoCommand
import ru.yandex.rasp.selling.model.TicketInfo
import ru.yandex.rasp.ticket.AeroexpressQrCodeLoader
import ru.yandex.rasp.ui.tickets.tariffs.TariffData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.TimeoutUtil
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PurchaseTicketInteractor(
    private val sellingRemoteRepository: SellingRemoteRepository,
    private val sellingLocalRepository: SellingLocalRepository,
    private val defaultSellingHostProvider: DefaultSellingHostProvider,
    private val personalDataInteractor: PersonalDataInteractor,
    private val aeroexpressQrCodeLoader: AeroexpressQrCodeLoader,
    private val analytics: Analytics
) {

    /**
     * Always polls repeatedly; callers that want a single request use loadTicketWithRepeat with
     * withRepeatByInterval set to false, as pollCompleteOrder does.
     */
    fun loadTicket(uid: String, sellingProvider: SellingProvider): Single<Boolean> {
        return loadTicketWithRepeat(uid, sellingProvider)
    }

    fun loadTicketWithRepeat(
        uid: String,
        sellingProvider: SellingProvider,
        withRepeatByInterval: Boolean = true
    ): Single<Boolean> {
        // Predicate for the repeated responses, built from getPollTimeout seconds.
        val timeout = TimeoutUtil(getPollTimeout(), TimeUnit.SECONDS)
        // Holds the last status seen, kept only so the error report can name it.
        var oldStatus: OrderStatus? = null
        // a ticket is present when the order has a ticket body or the first passenger has a QR code url
        val hasTicket: (OrderInfoResponse) -> Boolean = { response ->
            response.ticketBody != null || !response.passengers?.firstOrNull()?.ticket?.qrCodeUrl.isNullOrEmpty()
        }
        // Emits true when a ticket was found and saved, and false when the order ended in a
        // terminal status or the single check found no ticket.
        return sellingRemoteRepository.getOrderInfo(uid, sellingProvider, OrderInfoCommand.GET_TICKET)
            .doOnSuccess { response ->
                oldStatus = response.status
                logOrderStatus(uid, response.status)
            }
            .let {
                // With repeat, the request is resubscribed 3 seconds after each response and the
                // results pass the timeout filter. Without it, the one response goes straight
                // through takeUntil, so lastOrError yields it whatever it holds.
                if (withRepeatByInterval) it.repeatWhen { it.delay(3, TimeUnit.SECONDS) }.filter(timeout)
                else it.toFlowable()
            }
            .takeUntil { response -> hasTicket(response) || response.status.isTerminalStatus() }
            .lastOrError()
            .map { orderInfo ->
                if (hasTicket(orderInfo) && !orderInfo.status.isTerminalStatus()) {
                    val ticket = orderInfo.passengers?.firstOrNull()?.ticket
                    // Price falls back from the order price to the first passenger's ticket price
                    // and then to 0.0. Non-aeroexpress responses must carry flowResponse, or the
                    // !! throws and the error reaches the doOnError report below.
                    val ticketInfo = TicketInfo(
                        orderUid = uid,
                        orderStatus = orderInfo.status,
                        ticketNumber = orderInfo.ticketNumber,
                        ticketBody = orderInfo.ticketBody,
                        wicket = orderInfo.wicket,
                        price = orderInfo.price ?: ticket?.price ?: 0.0,
                        ticketQRCodeUrl = ticket?.qrCodeUrl,
                        tariffDescription = ticket?.description,
                        validFrom = ticket?.validFrom,
                        validUntil = ticket?.validUntil,
                        flowResponse = if (sellingProvider == SellingProvider.AEROEXPRESS) {
                            SellingFlowResponse.AEROEXPRESS
                        } else {
                            orderInfo.flowResponse!!
                        },
                        barcodePresetResponse = orderInfo.barcodePresetResponse
                    )
                    sellingLocalRepository.saveTicketInfo(ticketInfo)

                    // Read back after saving, so the analytics payload combines the stored order
                    // detail with the new ticket.
                    val detailWithTicket = sellingLocalRepository.getTicketWithOrderDetail(uid)
                    AnalyticsUtil.SellingTicketEvents.reportPaymentResult(true, null, detailWithTicket?.toAnalyticTicketData())
                    return@map true to ticketInfo
                } else {
                    AnalyticsUtil.SellingTicketEvents.reportPaymentResult(
                        false,
                        sellingLocalRepository.toOrderDetailStatus(orderInfo.status),
                        null
                    )
                }
                sellingLocalRepository.updateOrderStatusWithTime(uid, orderInfo.status)
                return@map false to null
            }
            .doOnError { error ->
                AnalyticsUtil.ErrorEvents.reportError(
                    "PurchaseTicketInteractor's error in order_info (waitCompleteOrder) by old status = '" + oldStatus + "'", error
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { (done, ticketInfo) ->
                val qrUrl = ticketInfo?.ticketQRCodeUrl
                // Caching failures are swallowed by onErrorComplete, so a loaded ticket still
                // yields true even when the QR image could not be cached. The chain switched to
                // the main thread just before, so this subscription starts there.
                if (done && qrUrl != null) { // для экспрессов заранее кэшируем qr-код
                    aeroexpressQrCodeLoader.cacheQrCode(qrUrl)
                        .onErrorComplete()
                        .toSingleDefault(done)
                } else {
                    Single.just(done)
                }
            }
    }

    /**
     * Runs the local count on the io scheduler; the result is true when at least one order is
     * active.
     */
    fun checkPollingAllowed(): Single<Boolean> {
        return Single.fromCallable<Boolean> {
            allowPolling()
        }.subscribeOn(Schedulers.io())
    }

    private fun allowPolling(): Boolean {
        Timber.d("allowPolling")
        return sellingLocalRepository.countActiveOrders() > 0
    }

    /**
     * Errors from order creation are reported here, and errors while waiting for payment are
     * reported inside waitForOrderPayment. The order detail is inserted locally before polling
     * starts, and waitForOrderPayment ends by reading it back by uid. The email in the result
     * comes from credentials, not from the response.
     */
    fun createOrder(credentials: BuyTicketCredentials, tariffData: TariffData, raspCodes: StationFromStationToRaspCodes): Single<OrderDetailInfoWithPaymentUrl> {
        return sellingRemoteRepository.createOrder(credentials, raspCodes, tariffData)
            .doOnError { throwable ->
                AnalyticsUtil.ErrorEvents.reportError("PurchaseTicketInteractor's error in create_order", throwable)
            }
            .flatMap { sellingLocalRepository.insertOrderDetail(it, tariffData); waitForOrderPayment(it, credentials) }
            .map { OrderDetailInfoWithPaymentUrl(it.uid, it.paymentUrl, it.provider, it.purchaseToken, credentials.email) }
    }

    fun getStoredOrders(): List<OrderDetail> {
        // The selection limits come from Prefs: a maximum call count and a maximum minutes offset.
        return sellingLocalRepository.getOrdersForPolling(Prefs.pollingOrdersMaxCallCount, Prefs.pollingOrdersMaxMinutesOffset)
    }

    /**
     * Returns one (uid, ticketLoaded) pair per confirmed order, plus (null, false) for any empty
     * batch; with no stored orders the result is an empty list. concatMap keeps the batches and
     * the orders within them sequential, one request at a time.
     */
    fun pollOrders(orderDetails: List<OrderDetail>): Single<List<Pair<String?, Boolean>>> {
        return Single.just(orderDetails)
            .map { orderDetail ->
                orderDetail.map { OrderRequest(it.uid, it.provider) }
            }
            //create batches with max elements count
            .map { orderRequest ->
                Timber.d("Polling all order's count = ${orderRequest.size}")
                // Batches are consecutive slices. With 5 requests and a size of 2, indices 0–1 go
                // to group 0, 2–3 to group 1 and 4 to group 2, giving [[a,b],[c,d],[e]].
                // mutableMapOf keeps insertion order, so the batches stay in input order.
                val maxOrdersInRequestSize = Prefs.pollingMaxOrdersCountInRequest
                val batchSplitter: Map<Int, MutableList<OrderRequest>> = orderRequest
                    .foldIndexed(mutableMapOf()) { index, acc, orderRequest ->
                        val groupIndex = index / maxOrdersInRequestSize
                        acc.getOrPut(groupIndex, { mutableListOf() })
                            .add(orderRequest)
                        acc
                    }
                batchSplitter.values.toList()
            }
            .flatMapObservable(Function<List<List<OrderRequest>>, ObservableSource<List<OrderRequest>>> { Observable.fromIterable<List<OrderRequest>>(it) })
            .concatMap<Pair<String?, Boolean>> {
                Timber.d("Polling with getOrderListInfo")
                if (it.isEmpty()) {
                    return@concatMap Observable.just(Pair<String?, Boolean>(null, false))
                }

                // Non-confirmed statuses are written locally first. Only confirmed orders then go
                // on to a single, non-repeating ticket load each.
                return@concatMap sellingRemoteRepository.getOrdersDetails(it)
                    .doOnSuccess { updatePollingStatuses(it) }
                    .map { filterConfirmedOrders(it) }
                    .flatMapObservable(Function<List<OrderDetailWithStatus>, ObservableSource<OrderDetailWithStatus>> { Observable.fromIterable(it) })
                    .concatMap { pollCompleteOrder(it) }
            }
            .toList()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sets order.status on each response, so the caller's Order object ends up holding the last
     * polled status.
     */
    private fun waitForOrderPayment(order: Order, credentials: BuyTicketCredentials): Single<OrderDetail> {
        val timeout = TimeoutUtil(getPollTimeout(), TimeUnit.SECONDS)
        // Collects every status seen so far; chooseOrderInfoCommand reads this set to pick the
        // next request command.
        val allStatuses = mutableSetOf(order.status)
        var oldStatus: OrderStatus? = order.status

        logOrderStatus(order.uid, order.status)

        // Wrapping the request in Single.just(0).flatMap makes each resubscription call
        // chooseOrderInfoCommand again, so the command follows the statuses collected so far.
        return Single.just(0)
            .flatMap { sellingRemoteRepository.getOrderInfo(order.uid, order.sellingProvider, chooseOrderInfoCommand(allStatuses)) }
            .doOnSuccess { response ->
                logOrderStatus(order.uid, response.status)
                allStatuses += response.status
                oldStatus = response.status
                order.status = response.status
                sellingLocalRepository.updateOrderStatusWithTime(order.uid, order.status)
            }
            .repeatWhen { it.delay(3, TimeUnit.SECONDS) }
            .filter(timeout)
            .takeUntil { it.hasPaymentData || it.status.isTerminalStatus() || it.status.isConfirmed() }
            .lastOrError()
            .doOnSuccess { response ->
                if (response.status == OrderStatus.CANCELLED) {
                    // Throwing here sends the cancellation to the error report and fails
                    // createOrder. PAYMENT_FAILED also ends polling but does not throw.
                    throw RuntimeException("The order was canceled.")
                }

                // This line requires that hasPaymentData implies non-null paymentUrl and
                // purchaseToken, because both values are read with !!.
                if (response.hasPaymentData && !response.status.isConfirmed()) {
                    sellingLocalRepository.updatePaymentData(order.uid, response.paymentUrl!!, response.purchaseToken!!)
                    Prefs.resetPollingCurrentCount()
                }

                // Credentials are saved on every successful end, including a confirmed order that
                // has no payment data.
                personalDataInteractor.saveCredentials(credentials, System.currentTimeMillis())
            }
            .doOnError { throwable ->
                AnalyticsUtil.ErrorEvents.reportError(
                    "PurchaseTicketInteractor's error in order_info (waitPaymentUrl) by old status = '" + oldStatus + "'", throwable
                )
            }
            .map { sellingLocalRepository.getOrderDetail(order.uid) }
    }

    /**
     * Only CANCELLED and PAYMENT_FAILED count as terminal; a new set is built on each call.
     */
    private fun OrderStatus.isTerminalStatus(): Boolean {
        return setOf(OrderStatus.CANCELLED, OrderStatus.PAYMENT_FAILED)
            .contains(this)
    }

    private fun OrderStatus.isConfirmed(): Boolean {
        return OrderStatus.CONFIRMED == this
    }

    private fun updatePollingStatuses(orders: List<OrderDetailWithStatus>) {
        Timber.d("Polling with order's count = ${orders.size}")
        orders.forEach { order ->
            Timber.d("Polling with current order's status = ${order.status}, provider = ${order.sellingProvider}")
            // Confirmed orders are skipped here because the ticket load that follows writes their
            // status.
            if (!order.status.isConfirmed()) {
                sellingLocalRepository.updateOrderStatusOnly(order.uid, order.status)
            }
        }
    }

    private fun filterConfirmedOrders(orders: List<OrderDetailWithStatus>): List<OrderDetailWithStatus> {
        return orders.filter { it.status.isConfirmed() }
    }

    private fun pollCompleteOrder(orderDetailWithStatus: OrderDetailWithStatus): Observable<Pair<String, Boolean>> {
        Timber.d("Polling waitCompleteOrder = ${orderDetailWithStatus.status}")
        return loadTicketWithRepeat(
            orderDetailWithStatus.uid,
            orderDetailWithStatus.sellingProvider,
            false
        )
            .map { Pair(orderDetailWithStatus.uid, it) }
            .toObservable()
    }

    /**
     * Statuses {NEW} give START_PAYMENT. Once RESERVED is seen, {NEW, RESERVED} give
     * GET_PAYMENT_DATA. Once WAITING_PAYMENT is also seen, the command is null. A set with neither
     * NEW nor RESERVED also gives null.
     */
    private fun chooseOrderInfoCommand(allStatuses: Set<OrderStatus>): OrderInfoCommand? {
        return if (allStatuses.contains(OrderStatus.NEW) && !allStatuses.contains(OrderStatus.RESERVED)) {
            OrderInfoCommand.START_PAYMENT
        } else if (allStatuses.contains(OrderStatus.RESERVED) && !allStatuses.contains(OrderStatus.WAITING_PAYMENT)) {
            OrderInfoCommand.GET_PAYMENT_DATA
        } else {
            null
        }
    }

    /**
     * The production host gets the shorter limit: 60 seconds instead of 180.
     */
    private fun getPollTimeout(): Long {
        return if (defaultSellingHostProvider.isProductionHost) {
            fastPollTimeoutSeconds
        } else {
            defaultPollTimeoutSeconds
        }
    }

    private fun logOrderStatus(orderId: String, status: OrderStatus) {
        // Sent once per received response, plus once for the created order's initial status in
        // waitForOrderPayment, so an unchanged status is reported again on every poll.
        analytics.trackEvent("suburbs.payment.status",
            mapOf("order_id" to orderId, "status" to status.toString())
        )
    }

    companion object {
        private val defaultPollTimeoutSeconds = TimeUnit.MINUTES.toSeconds(3)
        private val fastPollTimeoutSeconds = TimeUnit.MINUTES.toSeconds(1)
    }
}
