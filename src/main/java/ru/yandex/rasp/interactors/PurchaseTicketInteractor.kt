/*
 * Runs the ticket purchase flow against a remote selling service and keeps a local copy of every
 * order's state. Creating an order saves it locally, then asks the remote side for order info
 * again and again, choosing each request's command from the statuses seen so far, until a payment
 * link is ready or the order ends; payment data and credentials are then stored. Other entry
 * points fetch a finished ticket, save its details and load its QR code, or poll stored orders in
 * batches and finish each confirmed one. Deadlines are shorter when the host provider reports a
 * test environment.
 */
package ru.yandex.rasp.interactors

import androidx.annotation.WorkerThread

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.yandex.rasp.toTicketInfo
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl
import ru.yandex.rasp.api.selling.OrderInfoResponse
import ru.yandex.rasp.api.selling.OrderRequest
import ru.yandex.rasp.api.selling.OrderStatus
import ru.yandex.rasp.api.selling.SellingFlowResponse
import ru.yandex.rasp.data.model.OrderDetail
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.Order
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.selling.SellingLocalRepository
import ru.yandex.rasp.selling.SellingRemoteRepository
import ru.yandex.rasp.selling.model.OrderInfoCommand
import ru.yandex.rasp.selling.model.TicketInfo
import ru.yandex.rasp.ticket.AeroexpressQrCodeLoader
import ru.yandex.rasp.ui.tickets.tariffs.TariffData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.TimeoutUtil
import ru.yandex.rasp.util.preferences.Prefs

import timber.log.Timber

/**
 * All constructor properties are read-only; order state is shared only through localRepository, so
 * the purchase flow, the polling and the ticket fetch all see the same statuses.
 */
class PurchaseTicketInteractor(private val remoteRepository: SellingRemoteRepository,
                               private val localRepository: SellingLocalRepository,
                               private val hostProvider: DefaultSellingHostProvider,
                               private val personalDataInteractor: PersonalDataInteractor,
                               private val qrCodeLoader: AeroexpressQrCodeLoader) {

    companion object {

        /**
         * Normal deadline of 180 seconds; timeoutSeconds picks it when not in a test environment.
         */
        private val pollingTimeoutSeconds = TimeUnit.MINUTES.toSeconds(3)
        /**
         * Test-environment deadline of 60 seconds.
         */
        private val shortPollingTimeoutSeconds = TimeUnit.MINUTES.toSeconds(1)

        /**
         * Keeps only uid and type from each detail, in the same order as the input.
         */
        private fun List<OrderDetail>.toOrderRequests() =
                map { orderDetail -> OrderRequest(orderDetail.orderUid, orderDetail.type) }

        /**
         * Splits requests into consecutive chunks by dividing a running index by the batch size
         * from Prefs. With 5 requests and size 2 the keys are 0,0,1,1,2, giving [[a,b],[c,d],[e]].
         * groupBy keeps keys in first-seen order, so batches keep input order. An empty input
         * gives no batches.
         */
        private fun List<OrderRequest>.groupIntoBatches(): List<List<OrderRequest>> {
            Timber.d("Polling all order's count = $size")
            val paymentPollingBatchSize = Prefs.getPaymentPollingBatchSize()
            var i: Int = 0
            return groupBy {
                i++ / paymentPollingBatchSize
            }
                .values.toList()
        }
    }

    private fun isConfirmed(status: OrderStatus) = OrderStatus.CONFIRMED == status

    private fun isFailedOrCancelled(status: OrderStatus) =
            setOf(OrderStatus.CANCELLED, OrderStatus.PAYMENT_FAILED).contains(status)

    /**
     * Chooses the next command from every status seen so far. {NEW} gives START_PAYMENT, {NEW,
     * RESERVED} gives GET_PAYMENT_DATA, and {NEW, RESERVED, WAITING_PAYMENT} gives null. The set
     * only grows, so the command moves forward and never back.
     */
    private fun Set<OrderStatus>.getOrderInfoCommand() =
            when {
               contains(OrderStatus.NEW) && !contains(OrderStatus.RESERVED) -> {
                    OrderInfoCommand.START_PAYMENT
                }
                contains(OrderStatus.RESERVED) && !contains(OrderStatus.WAITING_PAYMENT) -> {
                    OrderInfoCommand.GET_PAYMENT_DATA
                }
                else -> null
            }


    /**
     * A getter, so the environment is checked again each time a flow builds its deadline.
     */
    private val timeoutSeconds get() = if (hostProvider.isTestEnvironment()) shortPollingTimeoutSeconds else pollingTimeoutSeconds

    private fun waitForPaymentDetails(order: Order, credentials: BuyTicketCredentials): Single<OrderDetail> {
        // Each call builds its own deadline, so concurrent flows do not share a timer.
        val orderCheckInfoTimeout = TimeoutUtil(timeoutSeconds, TimeUnit.SECONDS)

        // Gathers every status observed, starting with the initial one; getOrderInfoCommand reads
        // it before each request.
        val paidOrUnPaidOrderStatuses = mutableSetOf(order.status)
        // Used only in the error report, to show the status seen before the failure.
        var lastStatus: OrderStatus? = order.status
        // Putting the remote call inside flatMap runs its lambda again on each repeat, so the
        // command reflects the set at that moment rather than when the chain was built.
        return Single.just(0)
                .flatMap { remoteRepository.getOrderInfo(order.uid, order.provider, paidOrUnPaidOrderStatuses.getOrderInfoCommand()) }
                .q {
                    // Records the new status in the set, the error context, the order object and
                    // local storage, so later requests and readers see it.
                    paidOrUnPaidOrderStatuses.add(it.status)
                    lastStatus = it.status
                    order.status = it.status
                    localRepository.updateOrderStatus(order.uid, order.status);
                }
                .repeatWhen { it.f(3, TimeUnit.SECONDS) }
                .R(orderCheckInfoTimeout)
                .Q { it.isPaymentReady || isFailedOrCancelled(it.status) || isConfirmed(it.status) }
                .z()
                .q {
                    // Cancellation becomes an error, so doOnError reports it and no credentials
                    // are saved. PAYMENT_FAILED does not throw here and continues below.
                    if (it.status == OrderStatus.CANCELLED){
                        throw RuntimeException("The order was canceled.")
                    }
                    // Payment data is stored only for a ready, unconfirmed order; paymentUrl and
                    // paymentToken are expected to be present whenever isPaymentReady is true.
                    if (it.isPaymentReady && !isConfirmed(it.status)) {
                        localRepository.savePaymentData(order.uid, it.paymentUrl!!, it.paymentToken!!)
                        Prefs.markPaymentStarted()
                    }
                    // Reached for every outcome that did not throw, including PAYMENT_FAILED and
                    // CONFIRMED.
                    personalDataInteractor.saveCredentials(credentials, System.currentTimeMillis())
                }
                .doOnError {
                    AnalyticsUtil.ErrorEvents.reportError(
                            "PurchaseTicketInteractor's error in order_info (waitPaymentUrl) by old status = '$lastStatus'",
                            it
                    )
                }
                .map {
                    // The result is read back from local storage, so it includes the status and
                    // payment data saved above.
                    localRepository.getOrderDetailByUid(order.uid)
                }
    }

    /**
     * Emits one pair per confirmed order: its uid and whether its ticket was obtained. Batches run
     * one after another on the io scheduler.
     */
    fun pollOrderStatuses(orderDetails: List<OrderDetail>): Single<List<Pair<String?, Boolean?>>> {
        return Single.just(orderDetails)
                .map { it.toOrderRequests() }
                .map { it.groupIntoBatches() }
                .flatMapObservable { Observable.fromIterable(it) }
                .concatMap<Pair<String?, Boolean?>> {
                    Timber.d("Polling with getOrderListInfo")
                    if (it.isEmpty()) {
                        // An empty batch yields a pair of nulls instead of emitting nothing.
                        return@concatMap Observable.just(null to null)
                    }
                    remoteRepository.getOrderListInfo(it)
                            .q {
                                Timber.d("Polling with order's count = ${it.size}")
                                it.forEach {
                                    Timber.d("Polling with current order's status = ${it.status}, " +
                                            "provider = ${it.provider}")
                                    // Only unconfirmed statuses are written here; confirmed orders
                                    // are handled below by waitCompleteOrder.
                                    if (!isConfirmed(it.status)) {
                                        localRepository.saveOrderStatus(
                                                it.uid,
                                                it.status
                                        )
                                    }
                                }
                            }
                            .map {
                                // Keeps only confirmed orders, which then get their tickets one at
                                // a time.
                                it.filter { isConfirmed(it.status) }
                            }
                            .flatMapObservable { Observable.fromIterable(it) }
                            .concatMap { detailWithStatus ->
                                Timber.d("Polling waitCompleteOrder = ${detailWithStatus.status}")
                                // useRetryDelay is false, so each confirmed order is asked about
                                // only once during a polling pass.
                                waitCompleteOrder(
                                        uid = detailWithStatus.uid,
                                        sellingProvider = detailWithStatus.provider,
                                        useRetryDelay = false
                                )
                                        .map { detailWithStatus.uid to it }
                                        .toObservable()
                            }
                }
                .toList()
                .subscribeOn(Schedulers.io())
    }

    fun waitCompleteOrder(
            uid: String,
            sellingProvider: SellingProvider,
            useRetryDelay: Boolean = true
    ): Single<Boolean> {
        val orderCheckInfoTimeout = TimeoutUtil(timeoutSeconds, TimeUnit.SECONDS)
        var lastStatus: OrderStatus? = null
        // A response counts as carrying the ticket when it has a QR code or the first passenger's
        // ticket has a non-empty first name.
        val isOrderInfoResponseWithInfo = { response: OrderInfoResponse ->
            response.qrCode != null ||
                    !response.passengers?.firstOrNull()?.ticket?.firstName.isNullOrEmpty()
        }
        return remoteRepository.getOrderInfo(uid, sellingProvider, OrderInfoCommand.GET_TICKET)
                .q { lastStatus = it.status }
                .let {
                    // With retry delay the request repeats every 3 seconds under the deadline;
                    // without it the single response is used.
                    if (useRetryDelay) {
                        it.repeatWhen { it.f(3, TimeUnit.SECONDS) }.R(orderCheckInfoTimeout)
                    } else {
                        it.O()
                    }
                }
                .Q {
                    isOrderInfoResponseWithInfo(it) || isFailedOrCancelled(it.status)
                }
                .z()
                .map {
                    // Success needs ticket data and a status that is neither cancelled nor
                    // payment-failed. A response with data but a failed status takes the else
                    // branch.
                    if (isOrderInfoResponseWithInfo(it) && !isFailedOrCancelled(it.status)) {
                        val allBookingsPassengerDetailResponse = it.passengers?.firstOrNull()?.ticket
                        // Price falls back from the response, to the first passenger's ticket, to
                        // 0.0. Aeroexpress always gets the AEROEXPRESS flow; other providers must
                        // send sellingFlow.
                        val details = TicketInfo(
                                uid,
                                it.status,
                                it.ticketInfo,
                                it.qrCode,
                                it.wicket,
                                it.price ?: allBookingsPassengerDetailResponse?.price ?: 0.0,
                                allBookingsPassengerDetailResponse?.firstName,
                                allBookingsPassengerDetailResponse?.lastName,
                                allBookingsPassengerDetailResponse?.documentNumber,
                                allBookingsPassengerDetailResponse?.documentType,
                                if (sellingProvider == SellingProvider.AEROEXPRESS) {
                                    SellingFlowResponse.AEROEXPRESS
                                } else {
                                    it.sellingFlow!!
                                },
                                it.barcodePreset
                        )
                        // Saved before reporting, because the analytics event reads the stored
                        // ticket back together with its order.
                        localRepository.saveTicketInfo(details)
                        AnalyticsUtil.SellingTicketEvents.reportTicketInfoReceived(true, null,
                                        localRepository.getTicketWithOrderDetail(uid)?.let { toTicketInfo(it) })
                        true to details
                    } else {
                        AnalyticsUtil.SellingTicketEvents.reportTicketInfoReceived(
                                false,
                                localRepository.getOrderStatusName(it.status),
                                null
                        )
                        // On failure, only the status is stored and the result is false with no
                        // details.
                        localRepository.updateOrderStatus(uid, it.status)
                        false to null
                    }
                }
                .doOnError {
                    AnalyticsUtil.ErrorEvents.reportError(
                            "PurchaseTicketInteractor's error in order_info (waitCompleteOrder) " +
                                    "by old status = '$lastStatus'",
                            it
                    )
                }
                .A(AndroidSchedulers.mainThread())
                .flatMap {
                    // The QR code is loaded only for a successful result that has one; the emitted
                    // value is still that Boolean.
                    if (it.first && it.second?.qrCode != null) {
                        qrCodeLoader.loadQrCode(it.second!!.qrCode!!).q().y(it.first)
                    } else {
                        Single.just(it.first)
                    }
                }
    }

    /**
     * True when at least one active order is stored locally; the count runs on the io scheduler.
     */
    fun checkPollingAllowed(): Single<Boolean> {
        return Single.fromCallable {
            Timber.d("allowPolling")
            localRepository.getActiveOrdersCount() > 0
        }.subscribeOn(Schedulers.io())
    }

    fun createOrder(
            credentials: BuyTicketCredentials,
            tariffData: TariffData,
            raspCodes: StationFromStationToRaspCodes
    ): Single<OrderDetailInfoWithPaymentUrl> {
        // Only errors from the create call are reported here; later errors are reported inside
        // waitForPaymentDetails.
        return remoteRepository.createOrder(credentials, raspCodes, tariffData)
                .doOnError { AnalyticsUtil.ErrorEvents.reportError("PurchaseTicketInteractor's error in create_order", it) }
                .flatMap {
                    // The order is saved before polling starts, because the polling steps update
                    // and re-read it by uid.
                    localRepository.saveOrder(it, tariffData)
                    waitForPaymentDetails(it, credentials)
                }
                .map {
                    // The payment URL comes from the stored detail, and the order type comes from
                    // the caller's credentials.
                    OrderDetailInfoWithPaymentUrl(
                            it.orderUid,
                            it.dynamicPriceToken,
                            it.type,
                            it.paymentUrl,
                            credentials.orderType
                    )
                }
    }

    /**
     * Reads stored orders within the date filter bounds kept in Prefs.
     */
    @WorkerThread fun getLocalOrders() =
            localRepository.getOrderDetails(Prefs.getOrdersFilterFrom(), Prefs.getOrdersFilterTo())

    /**
     * Fetches the ticket with the default retry delay, so it keeps asking until the ticket is
     * ready, the order fails or the deadline is reached.
     */
    fun waitForOrderTicket(uid: String, sellingProvider: SellingProvider) =
            waitCompleteOrder(uid, sellingProvider)
}
