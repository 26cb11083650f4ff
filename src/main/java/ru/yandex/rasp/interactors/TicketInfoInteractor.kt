/*
 * Connects the ticket and activation-info DAOs, the activation-info bus and the selling remote
 * repository. Each blocking DAO or network call is wrapped in an RxJava Completable, Single or
 * Flowable that is subscribed on the IO scheduler. Stored tickets with order details become
 * TicketInfo objects through one shared mapper, which every watch and get method uses before it
 * filters or sorts. Activation data moves in two steps: it is first saved locally as a sync record
 * and announced on the bus, and a later sync pass sends each not-fully-synced record to the server
 * in order and marks it synced. Private helpers receive the interactor as a parameter, and every
 * public caller passes this.
 */
package ru.yandex.rasp.interactors

import androidx.annotation.WorkerThread
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.selling.UserActionEventRequest
import ru.yandex.rasp.data.Dao.OrderDetailDao
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.TicketActivationInfoSync
import ru.yandex.rasp.data.model.TicketActivationInfoSyncFull
import ru.yandex.rasp.data.model.TicketWithOrderDetail
import ru.yandex.rasp.events.TicketActivationInfoBus
import ru.yandex.rasp.model.helpers.TicketsExpirationHelper
import ru.yandex.rasp.model.tariffs.TariffTypeInfo
import ru.yandex.rasp.selling.SellingRemoteRepository
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TicketInfoInteractor(
    private val orderDetailDao: OrderDetailDao,
    private val ticketActivationInfoSyncDao: TicketActivationInfoSyncDao,
    private val ticketActivationInfoBus: TicketActivationInfoBus,
    private val sellingRemoteRepository: SellingRemoteRepository
) {
    companion object {
        /**
         * Passed to the server-offset staleness check. Three hours is 10,800,000 milliseconds, so
         * recalculation runs only when the check, given that window, reports that the offset is
         * not outdated.
         */
        private val serverOffsetTimeout: Long = TimeUnit.HOURS.toMillis(3)
    }

    /**
     * The recalculation runs off the main thread, and only after the returned Completable is
     * subscribed.
     */
    fun recalculateUsedTicketsAsync(): Completable =
        Completable.fromCallable {
            recalculateUsedTickets(this)
        }.subscribeOn(Schedulers.io())

    // Marks expired non-Aeroexpress tickets as used, only while the server offset is fresh
    private fun recalculateUsedTickets(interactor: TicketInfoInteractor) {
        // When the offset is outdated, no ticket is changed and only a log line is written.
        if (!TimeUtil.isServerOffsetOutdated(serverOffsetTimeout)) {
            // Keeps active tickets whose provider is not Aeroexpress and whose order end date,
            // after it is shifted by TimeUtil.shiftTime, counts as expired.
            val activeTicketsWithOrderDetails = interactor.orderDetailDao.getActiveTickets()
                .filter { it.order.orderDetail.provider != SellingProvider.AEROEXPRESS }
                .filter { TicketsExpirationHelper.isExpired(TimeUtil.shiftTime(it.order.orderDetail.endDate, 5)) }

            // Tickets with a null id are dropped, and an empty result becomes null so the DAO
            // update is skipped. For example, expired tickets with ids 7 and null give [7], while
            // no expired tickets give null.
            val usedTicketIds = activeTicketsWithOrderDetails
                .mapNotNull { it.ticket.id }
                .takeIf { it.isNotEmpty() }

            usedTicketIds?.let { interactor.orderDetailDao.markTicketsAsUsed(it) }

            // This line is logged even when no ticket was marked.
            Timber.d("Tickets were recalculated as used")
        } else {
            Timber.d("ServerOffset is old")
        }
    }

    /**
     * Stores ticketId, activationCode (which may be null) and the crash flag together as one sync
     * record for the later server sync.
     */
    fun saveActivationInfoAsync(ticketId: Int, activationCode: String?, isActivationCrash: Boolean): Completable =
        Completable.fromCallable {
            saveActivationInfo(this, ticketId, activationCode, isActivationCrash)
        }.subscribeOn(Schedulers.io())

    private fun saveActivationInfo(
        interactor: TicketInfoInteractor,
        ticketId: Int,
        activationCode: String?,
        isActivationCrash: Boolean
    ) {
        interactor.ticketActivationInfoSyncDao.insert(
            TicketActivationInfoSync(
                ticketId = ticketId,
                activationCode = activationCode,
                isActivationCrash = isActivationCrash
            )
        )
        // The bus is notified only after insert returns, so listeners that reload see the new
        // record. If insert throws, the Completable errors and no notification is sent.
        interactor.ticketActivationInfoBus.notifyChanged()
    }

    /**
     * Loads the records that are not fully synced and flattens the list into single records.
     * concatMap sends them one at a time in list order, and an error from any send ends the
     * stream, so later records stay unsynced. The Boolean results are collected by toList and then
     * handed to the step passed to q.
     */
    @WorkerThread
    fun syncNotFullyActivationInfo(): Single<List<Boolean>> =
        ticketActivationInfoSyncDao.getNotFullySynced()
            .toObservable()
            .flatMapIterable { startNotFullySync(it) }
            .concatMap { sendActivationInfo(this, it) }
            .subscribeOn(Schedulers.io())
            .toList()
            .q { finishActivationInfoSync(it) }

    /**
     * Returns the same list after it logs and reports the list's size. For example, a list of 3
     * records produces a start event with 3.
     */
    private fun startNotFullySync(list: List<TicketActivationInfoSyncFull>): List<TicketActivationInfoSyncFull> {
        Timber.d("NotFullySyncTicketActivationInfo is starting with list.size = ${list.size}")
        AnalyticsUtil.TicketActivationInfoSyncEvent.sendStart(list.size)
        return list
    }

    private fun sendActivationInfo(
        interactor: TicketInfoInteractor,
        ticketActivationInfo: TicketActivationInfoSyncFull
    ): ObservableSource<Boolean> = interactor
        .run {
            Timber.d("NotFullySyncTicketActivationInfo (ticket.number = ${ticketActivationInfo.ticket.number}) is sending...")
            // A missing ticket number is reported as "-", both here and in the update event.
            AnalyticsUtil.TicketActivationInfoSyncEvent.sendTicket(
                ticketActivationInfo.ticket.number ?: "-", ticketActivationInfo.activationInfo.ticketId
            )
            // The request pairs the ticket's orderUid with the activation record's ticketId and
            // code. The block passed to i calls markActivationInfoSynced for this record.
            sellingRemoteRepository.sendUserActionEvent(
                UserActionEventRequest(
                    orderId = ticketActivationInfo.ticket.orderUid,
                    ticketId = ticketActivationInfo.activationInfo.ticketId,
                    activationCode = ticketActivationInfo.activationInfo.activationCode
                )
            ).i {
                markActivationInfoSynced(ticketActivationInfo, interactor)
            }.toObservable<Boolean>()
        }

    private fun markActivationInfoSynced(
        ticketActivationInfo: TicketActivationInfoSyncFull,
        interactor: TicketInfoInteractor
    ) {
        // Records without a local id are not marked, but the update log and analytics event below
        // still fire.
        ticketActivationInfo.activationInfo.id?.let {
            interactor.ticketActivationInfoSyncDao.markSynced(it.toInt())
        }
        Timber.d("NotFullySyncTicketActivationInfo (ticket.number = ${ticketActivationInfo.ticket.number}) was updated in DB")
        AnalyticsUtil.TicketActivationInfoSyncEvent.sendTicketUpdated(ticketActivationInfo.ticket.number ?: "-")
    }

    /**
     * Receives the collected send results but only logs and reports the finish.
     */
    private fun finishActivationInfoSync(list: List<Boolean>) {
        Timber.d("NotFullySyncTicketActivationInfo was sent")
        AnalyticsUtil.TicketActivationInfoSyncEvent.sendFinish()
    }

    /**
     * This is a blocking DAO count with no scheduler switch, so the caller must already be off the
     * main thread.
     */
    @WorkerThread
    fun countUnsyncedActivationInfo(): Int = ticketActivationInfoSyncDao.getNotFullySyncedCount()

    /**
     * Each ticket that the DAO emits for this id is converted by buildTicketInfo on the IO
     * scheduler.
     */
    fun watchTicketInfo(ticketId: Int): Flowable<TicketInfo> =
        orderDetailDao.getTicket(ticketId)
            .map { this.buildTicketInfo(it) }
            .subscribeOn(Schedulers.io())

    /**
     * The ticket id must be non-null here, because !! throws otherwise and the error ends the
     * calling stream. Start and end dates are parsed with the same local pattern. The start
     * station is actualDepartureStation, or departureStation when that is null.
     */
    private fun buildTicketInfo(ticket: TicketWithOrderDetail): TicketInfo {
        val orderDetail = ticket.order.orderDetail

        return TicketInfo(
            ticketId = ticket.ticket.id!!,
            uid = orderDetail.id,
            typeInfo = TariffTypeInfo.fromTariffType(orderDetail.tariffTypeCode),
            number = ticket.ticket.number,
            orderNumber = ticket.ticket.orderNumber,
            orderId = ticket.ticket.orderId,
            pnr = ticket.ticket.pnr,
            price = ticket.ticket.price,
            isBlank = ticket.ticket.isBlank,
            tariffType = orderDetail.tariffType,
            provider = orderDetail.provider,
            startDate = TimeUtil.Locale.parseDate(orderDetail.startDate, "yyyy-MM-dd'T'HH:mm:ss"),
            endDate = TimeUtil.Locale.parseDate(orderDetail.endDate, "yyyy-MM-dd'T'HH:mm:ss"),
            startStation = ticket.order.actualDepartureStation ?: ticket.order.departureStation,
            endStation = ticket.order.arrivalStation,
            barcodeType = ticket.order.activatingDevice,
            isProcessing = ticket.ticket.isProcessing,
            isPdfBarcode = ticket.ticket.isPdfBarcode,
            sellingFlow = ticket.ticket.sellingFlow,
            barcodePreset = ticket.ticket.barcodePreset
        )
    }

    /**
     * Writes the new code for the ticket through the DAO, and null is passed through as given.
     */
    fun updateActivationCode(
        ticketId: Int,
        activationCode: String?
    ): Completable = Completable
        .fromCallable {
            updateActivationCodeInDb(this, ticketId, activationCode)
        }
        .subscribeOn(Schedulers.io())

    private fun updateActivationCodeInDb(
        interactor: TicketInfoInteractor,
        ticketId: Int,
        activationCode: String?
    ) = interactor.orderDetailDao.updateActivationCode(ticketId, activationCode)

    /**
     * validatorState is written only when sellingFlow is VALIDATOR. For any other flow, the
     * Completable still completes without touching the database.
     */
    fun applyValidatorStateAsync(
        ticketId: Int,
        sellingFlow: SellingFlow,
        validatorState: Boolean
    ): Completable =
        Completable.fromCallable {
            applyValidatorState(sellingFlow, this, ticketId, validatorState)
        }.subscribeOn(Schedulers.io())

    // Only validator-flow tickets keep a validator state
    private fun applyValidatorState(
        sellingFlow: SellingFlow,
        interactor: TicketInfoInteractor,
        ticketId: Int,
        validatorState: Boolean
    ) {
        if (sellingFlow == SellingFlow.VALIDATOR) {
            interactor.orderDetailDao.updateValidatorState(ticketId, validatorState)
        }
    }

    /**
     * The DAO count for the flow is read lazily on the IO scheduler when the Single is subscribed.
     */
    fun countTicketsForFlow(sellingFlow: SellingFlow): Single<Int> =
        Single.fromCallable { orderDetailDao.getTicketCount(sellingFlow) }.subscribeOn(Schedulers.io())

    /**
     * Every row that the DAO returns for the uids is mapped one to one, in the DAO's order.
     */
    fun getTicketInfos(uids: List<String>): Single<List<TicketInfo>> =
        Single.fromCallable { orderDetailDao.getTicketsByUids(uids) }
            .map { list -> list.map { buildTicketInfo(it) } }
            .subscribeOn(Schedulers.io())

    /**
     * Each emitted list is mapped, kept only where isBlank matches the argument, and sorted by
     * start date, newest first. For example, starts on days 1, 3 and 2 come out as 3, 2, 1.
     */
    fun watchTicketInfos(isBlank: Boolean): Flowable<List<TicketInfo>> {
        return orderDetailDao.getAllTicketsWithOrderDetails()
            .map {
                it.map { this.buildTicketInfo(it) }
                    .filter { it.isBlank == isBlank }
                    .sortedByDescending { it.startDate }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Counts the tickets whose isBlank is false. For example, four tickets with one blank give 3.
     */
    fun watchUnusedTicketCount(): Flowable<Int> {
        return orderDetailDao.getAllTicketsForCount()
            .map { tickets -> tickets.filter { !it.ticket.isBlank }.size }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the unused count, blank tickets are counted here, so a single blank ticket still
     * yields true.
     */
    fun watchHasTickets(): Flowable<Boolean> {
        return orderDetailDao.getAllTicketsForCount()
            .map { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Persists the isBlank flag for one ticket. watchTicketInfos and watchUnusedTicketCount filter
     * on this flag.
     */
    fun setTicketFlag(ticketId: Int, isBlank: Boolean): Completable =
        Completable.fromCallable { updateTicketFlag(this, ticketId, isBlank) }.subscribeOn(Schedulers.io())

    private fun updateTicketFlag(interactor: TicketInfoInteractor, ticketId: Int, isBlank: Boolean) {
        interactor.orderDetailDao.updateTicketFlag(ticketId, isBlank)
    }

    /**
     * Passes the ticket id and isBlank to the DAO's fetchTicketStatus, and the Completable
     * completes once that call returns.
     */
    fun fetchTicketStatus(ticketId: Int, isBlank: Boolean): Completable =
        Completable.fromCallable { queryTicketStatus(this, ticketId, isBlank) }.subscribeOn(Schedulers.io())

    private fun queryTicketStatus(interactor: TicketInfoInteractor, ticketId: Int, isBlank: Boolean) {
        interactor.orderDetailDao.fetchTicketStatus(ticketId, isBlank)
    }
}
