/*
 * Keeps a local table of train tickets in step with a paged server list and reports the progress
 * of each fetch. refresh() starts a fetch unless one is already running. beginFetching checks
 * authorization on an io thread, then performPolling requests pages one by one, maps each order to
 * a domain ticket and replaces the whole stored table after every page. Observers read tickets
 * from the DAO stream, which maps stored entities back to domain tickets, and read progress from
 * the state subject. That state moves from Idle to InProgress, then to Success or Error (each
 * followed at once by Idle) or to NotAuthorized.
 */
package ru.yandex.rasp.feature.verticals.trains.ticket.impl

import android.annotation.SuppressLint
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import kotlinx.coroutines.runBlocking
import proto.trainorder.v1.TrainOrder
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.auth.AuthStatusSource
import ru.yandex.rasp.core.network.api.NetworkClient
import ru.yandex.rasp.data.Dao.TrainsTicketDao
import ru.yandex.rasp.data.model.TrainsTicketEntity
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository.FetchingState

@SuppressLint("CheckResult")
internal class TrainsTicketRepositoryImpl(
    private val networkClient: NetworkClient,
    private val localStorage: TrainsTicketDao,
    private val analytics: Analytics,
    private val authStatusSource: AuthStatusSource
) : TrainsTicketRepository {

    /**
     * Starts as Idle. refresh() reads its current value so it does not start a fetch while one is
     * InProgress.
     */
    private val fetchingStateSubject = BehaviorSubject.createDefault<FetchingState>(FetchingState.Idle)

    /**
     * Built once from the DAO stream. Each emitted entity list (null becomes empty) is converted
     * to domain tickets, and stored dates are parsed with the same pattern used to write them.
     */
    private val ticketsFlowable = localStorage.observeAll()!!.map { mapDataTicketsToDomainTickets(it.orEmpty()) }

    override fun observeState(): Observable<FetchingState> {
        return fetchingStateSubject
    }

    override fun observeStateFlowable(): Flowable<List<TrainsTicket>> {
        return ticketsFlowable
    }

    override fun refresh() {
        if (fetchingStateSubject.value != FetchingState.InProgress) {
            beginFetching()
        }
    }

    override fun clear() {
        trackEvent("cached_tickets.clear")
        localStorage.deleteAll()
    }

    private fun beginFetching() {
        trackEvent(Event.FETCHING)
        // InProgress is set synchronously, before any async work, so a refresh() called right
        // after this one sees it and returns.
        fetchingStateSubject.onNext(FetchingState.InProgress)
        val refreshTicketRequest = Single.fromCallable { performPolling() }
            .subscribeOn(Schedulers.io())
        // Emits NotAuthorized and then completes empty, so neither subscribe handler runs and the
        // state stays NotAuthorized instead of returning to Idle.
        val emitNotAuthorized = Maybe.fromAction<List<TrainsTicket>> { fetchingStateSubject.onNext(FetchingState.NotAuthorized) }
        // Tickets are fetched only for an authorized user; otherwise NotAuthorized is emitted
        Maybe.fromCallable { authStatusSource.isAuthorized() }
            .filter { it }
            .subscribeOn(Schedulers.io())
            .flatMapSingleElement { refreshTicketRequest }
            .switchIfEmpty(emitNotAuthorized)
            .subscribe(this::handleFetchingSuccess, this::handleFetchingError)
    }

    /**
     * Errors from any page land here, including a failed request thrown by getOrThrow. Pages
     * already written by replaceAll stay stored. Idle follows Error so the next refresh() can
     * start.
     */
    private fun handleFetchingError(error: Throwable) {
        trackError("fetch", error)
        fetchingStateSubject.onNext(FetchingState.Error(error))
        fetchingStateSubject.onNext(FetchingState.Idle)
    }

    private fun handleFetchingSuccess(tickets: List<TrainsTicket>) {
        trackEvent(Event.FETCHING_SUCCESS)
        fetchingStateSubject.onNext(FetchingState.Success(tickets))
        fetchingStateSubject.onNext(FetchingState.Idle)
    }

    // Loads pages until the server reports no more orders, caching the accumulated tickets after each page
    private fun performPolling(): List<TrainsTicket> {
        var page = 1
        // An insertion-ordered set keeps the server order, with active orders before completed
        // ones on each page. It also skips tickets equal to ones already collected, as judged by
        // TrainsTicket equality.
        val result = LinkedHashSet<TrainsTicket>()
        while (true) {
            // Blocks the io thread until the suspend request finishes. A failed result throws,
            // which ends the loop and reaches handleFetchingError.
            val ticketsResponse = runBlocking { networkClient.networkRequest(TrainsTicketsRequest(page)).getOrThrow() }
            trackEvent(Event.FETCHING_SUCCESS_PAGE, mapOf("page" to page))

            result += ticketsResponse.ordersList.mapNotNull { mapOrder(it, false) }
            result += ticketsResponse.completedOrdersList.mapNotNull { mapOrder(it, true) }

            val pageTickets = result.toList()
            // The table holds everything collected so far. After page 2 it holds pages 1 and 2,
            // and a failure on page 3 leaves those two pages stored.
            localStorage.replaceAll(mapDomainTicketsToDataTickets(pageTickets))

            if (!ticketsResponse.hasMoreOrders)
                return pageTickets

            page += 1
        }
    }

    private fun trackError(key: String, error: Throwable) {
        analytics.trackError("trains.ticket.repository.$key.error", error)
    }

    private fun trackEvent(key: String, value: Map<String, Any> = emptyMap()) {
        analytics.trackInternalEvent("trains.ticket.repository.$key", value)
    }

    /**
     * Returns null, and reports a parse error, when the departure string does not fit the
     * yyyy-MM-dd'T'HH:mm:ss pattern, for example a value with only a date part. An unknown status
     * does not drop the order; it gives a null status.
     */
    private fun mapOrder(order: TrainOrder.Order, isUsed: Boolean): TrainsTicket? {
        val departureDate = try {
            stringDateToDate(order.departure)
        } catch (e: Exception) {
            trackError("parse.date", e)
            return null
        }
        // A blank backward sub-label becomes null rather than an empty string.
        return TrainsTicket(
            id = order.orderYaId,
            title = order.label,
            subtitle = order.subLabel,
            backwardInfo = order.subLabelBackward.takeIf { it.isNotBlank() },
            url = order.webViewUrl,
            isUsed = isUsed,
            departureDate = departureDate,
            status = mapOrderStatus(order.status)
        )
    }

    /**
     * UNKNOWN and UNRECOGNIZED (a wire value the generated enum lacks) map to null and are
     * reported. Because the when has no else branch, a new enum constant will not compile until it
     * is handled here.
     */
    private fun mapOrderStatus(status: TrainOrder.OrderStatus): TrainsTicket.Status? {
        val result = when (status) {
            TrainOrder.OrderStatus.ORDER_STATUS_FULFILLED -> TrainsTicket.Status.FULFILLED
            TrainOrder.OrderStatus.ORDER_STATUS_PRE_BOOKED -> TrainsTicket.Status.PRE_BOOKED
            TrainOrder.OrderStatus.ORDER_STATUS_IN_PROGRESS -> TrainsTicket.Status.IN_PROGRESS
            TrainOrder.OrderStatus.ORDER_STATUS_REFUNDED -> TrainsTicket.Status.REFUNDED
            TrainOrder.OrderStatus.ORDER_STATUS_CANCELLED -> TrainsTicket.Status.CANCELLED
            TrainOrder.OrderStatus.ORDER_STATUS_UNKNOWN,
            TrainOrder.OrderStatus.UNRECOGNIZED -> null
        }
        if (result == null) {
            trackError("parse.status", IllegalArgumentException("Invalid ticket status: $status"))
        }
        return result
    }

    companion object {

        private object Event {
            const val FETCHING = "fetch"
            const val FETCHING_SUCCESS = "fetch.success"
            const val FETCHING_SUCCESS_PAGE = "fetch.success.page"
        }

        /**
         * A new formatter is made for each call because SimpleDateFormat is not thread-safe and
         * these helpers may run on different threads. No time zone is set, so parse and format
         * both use the device default.
         */
        private fun createDateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        private fun mapDataTicketsToDomainTickets(tickets: List<TrainsTicketEntity>): List<TrainsTicket> {
            return tickets.map { it.toTrainsTicket(::stringDateToDate) }
        }

        private fun mapDomainTicketsToDataTickets(tickets: List<TrainsTicket>): List<TrainsTicketEntity> {
            return tickets.map { TrainsTicketEntity.fromTrainsTicket(it, ::dateToStringDate) }
        }

        private fun stringDateToDate(stringDate: String): Date {
            // Throws ParseException on a string that does not match. mapOrder catches it, but the
            // stored-ticket stream does not catch it here.
            return createDateFormat().parse(stringDate)!!
        }

        private fun dateToStringDate(date: Date): String {
            return createDateFormat().format(date)
        }
    }
}
