package ru.yandex.rasp.interactors

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.selling.UserActionEventRequest
import ru.yandex.rasp.data.Dao.OrderDetailDao
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.TicketActivationInfoSync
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

class SuburbsTicketInfoInteractor(
        private val orderDetailDao: OrderDetailDao,
        private val ticketActivationInfoSyncDao: TicketActivationInfoSyncDao,
        private val ticketActivationInfoBus: TicketActivationInfoBus,
        private val sellingRemoteRepository: SellingRemoteRepository
) {

    /**
     * Re-emits a rebuilt TicketInfo each time the DAO stream for this id emits.
     */
    fun observeTicketInfo(id: Int): Flowable<TicketInfo> {
        return orderDetailDao.observeById(id)
                .map { detail -> buildTicketInfo(detail) }
                .subscribeOn(Schedulers.c())
    }

    fun queryTicketCount(sellingFlow: SellingFlow): Single<Int> {
        return Single.fromCallable {
            return@fromCallable orderDetailDao.countBySellingFlow(sellingFlow)
        }.subscribeOn(Schedulers.c())
    }

    fun getTicketInfosByUids(uids: List<String>): Single<List<TicketInfo>> {
        return Single.fromCallable {
            return@fromCallable orderDetailDao.getTicketsByUids(uids)
        }.map { it.map { buildTicketInfo(it) } }.subscribeOn(Schedulers.c())
    }

    /**
     * "Relevant" means not expired; the result is ordered with the latest departure first.
     */
    fun observeTicketsByRelevance(isRelevant: Boolean): Flowable<List<TicketInfo>> {
        return orderDetailDao.observeAll()
                .map { it.map { ticket -> buildTicketInfo(ticket) }
                        .filter { it.isExpired != isRelevant }
                        .sortedByDescending { it.departureDate } }
                .subscribeOn(Schedulers.c())
    }

    fun observeNotUsedCount(): Flowable<Int> {
        return orderDetailDao.observeAllDetails()
                .map { it.filter { !it.ticket.isUsed }.size }
                .subscribeOn(Schedulers.c())
    }

    fun observeHasTickets(): Flowable<Boolean> {
        return orderDetailDao.observeAllDetails()
                .map { it.isNotEmpty() }
                .subscribeOn(Schedulers.c())
    }

    /**
     * Marks nothing when the server time offset is older than SERVER_OFFSET_TTL_MILLIS, because
     * expiry is judged against that offset.
     */
    fun recalculateUsedTickets(): Completable {
        return Completable.fromCallable {
            if (TimeUtil.isOffsetStale(SERVER_OFFSET_TTL_MILLIS)) {
                Timber.d("ServerOffset is old")
                return@fromCallable
            }

            // Aeroexpress tickets are never removed here; tickets without an id are dropped by
            // mapNotNull.
            val toMarkUsed = orderDetailDao.getAllDetails()
                    .filter {
                        val detail = it.order.orderDetail
                        detail.provider != SellingProvider.AEROEXPRESS && TicketsExpirationHelper.isExpired(TimeUtil.parseZonedDateTime(detail.validUntilDate, 5))
                    }
                    .mapNotNull { it.ticket.id }

            // An empty list skips the DAO call entirely. Matching tickets are deleted, not
            // flagged.
            if (!toMarkUsed.isEmpty()) {
                orderDetailDao.deleteByIds(toMarkUsed)
            }

            Timber.d("Tickets were recalculated as used")
        }.subscribeOn(Schedulers.c())
    }

    /**
     * The pending record is stored before posting to the bus, so listeners that react to the post
     * can already read it.
     */
    fun syncActivationInfo(ticketId: Int, qrCodeValue: String?, isSuccess: Boolean): Completable {
        return Completable.fromCallable {
            ticketActivationInfoSyncDao.insert(TicketActivationInfoSync(null, ticketId, qrCodeValue, isSuccess))

            ticketActivationInfoBus.post()
        }.subscribeOn(Schedulers.c())
    }

    /**
     * Requests are sent one at a time, in stored order. A record is deleted only after its own
     * request completes. An error ends the stream, so unsent records stay stored for the next run
     * and the finish event is not reported.
     */
    fun syncNotFullySyncedActivationInfo(): Single<List<Any>> {
        return ticketActivationInfoSyncDao.all
                .toObservable()
                .flatMapIterable {
                    Timber.d("NotFullySyncTicketActivationInfo is starting with list.size = " + it.size)
                    AnalyticsUtil.TicketActivationInfoSyncEvent.reportStart(it.size)
                    it
                }
                .concatMap {
                    Timber.d("NotFullySyncTicketActivationInfo (ticket.number = " + it.ticket.number + ") is sending...")
                    // "-" stands in for a missing ticket number in analytics.
                    AnalyticsUtil.TicketActivationInfoSyncEvent.reportSend(it.ticket.number ?: "-", it.activationInfoSync.ticketId)
                    return@concatMap sellingRemoteRepository.sendUserActionEvent(UserActionEventRequest(it.ticket.uid, it.activationInfoSync.ticketId, it.activationInfoSync.qrCodeValue))
                            .doOnComplete {
                                it.activationInfoSync.id?.let { id -> ticketActivationInfoSyncDao.deleteById(id) }
                                Timber.d("NotFullySyncTicketActivationInfo (ticket.number = " + it.ticket.number + ") was updated in DB")
                                AnalyticsUtil.TicketActivationInfoSyncEvent.reportWasSync(it.ticket.number ?: "-")
                            }
                            .toObservable<Any>()
                }
                .subscribeOn(Schedulers.c())
                .toList()
                .doOnSuccess {
                    Timber.d("NotFullySyncTicketActivationInfo was sent")
                    AnalyticsUtil.TicketActivationInfoSyncEvent.reportFinish()
                }
    }

    fun saveActivationInfo(id: Int, activationInfo: String?): Completable {
        return Completable.fromCallable {
            orderDetailDao.updateActivationInfo(id, activationInfo)
        }.subscribeOn(Schedulers.c())
    }

    fun setValidatorUsage(id: Int, sellingFlow: SellingFlow, canBeShownActivationInfo: Boolean): Completable {
        return Completable.fromCallable {
            // Only validator tickets store this flag; other flows complete without writing.
            if (sellingFlow === SellingFlow.VALIDATOR) {
                orderDetailDao.updateCanShowActivationInfo(id, canBeShownActivationInfo)
            }
        }.subscribeOn(Schedulers.c())
    }

    fun setUsageInfoShown(id: Int, canBeShownUsageInfo: Boolean): Completable {
        return Completable.fromCallable {
            orderDetailDao.updateCanShowUsageInfo(id, canBeShownUsageInfo)
        }.subscribeOn(Schedulers.c())
    }

    fun setTicketUsed(id: Int, isUsed: Boolean): Completable {
        return Completable.fromCallable {
            orderDetailDao.updateUsed(id, isUsed)
        }.subscribeOn(Schedulers.c())
    }

    /**
     * Runs on the calling thread, unlike the other methods here.
     */
    fun countSyncPending(): Int {
        return ticketActivationInfoSyncDao.count()
    }

    private fun buildTicketInfo(ticketWithDetail: TicketWithOrderDetail): TicketInfo {
        val detail = ticketWithDetail.order.orderDetail
        // Throws if a stored ticket has no id.
        val id = ticketWithDetail.ticket.id!!
        val tariffName = detail.orderId
        val tariff = TariffTypeInfo.fromTariffType(detail.tariffType)
        val trainName = ticketWithDetail.ticket.trainName
        val carrier = ticketWithDetail.ticket.number
        val wagon = ticketWithDetail.ticket.wagon
        val reservation = ticketWithDetail.ticket.reservation
        val price = ticketWithDetail.ticket.price
        val isUsed = ticketWithDetail.ticket.isUsed
        val serviceType = detail.serviceType
        val provider = detail.provider
        val stationFrom = ticketWithDetail.order.stationFrom
        // Falls back to the order's default destination when no explicit one is stored.
        val stationTo = ticketWithDetail.order.stationTo ?: ticketWithDetail.order.defaultStationTo
        val departureDate = TimeUtil.Locale.parseDateWithPattern(detail.departureDate, "yyyy-MM-dd'T'HH:mm:ss")
        // The end date shown is the ticket's validity end.
        val arrivalDate = TimeUtil.Locale.parseDateWithPattern(detail.validUntilDate, "yyyy-MM-dd'T'HH:mm:ss")
        val activatingDevice = ticketWithDetail.order.activatingDevice
        val vatRate = ticketWithDetail.ticket.vatRate
        val otherExtras = ticketWithDetail.ticket.otherExtras
        val sellingFlow = ticketWithDetail.ticket.sellingFlow
        val ticketNumber = ticketWithDetail.ticket.barcodePreset

        // The arguments are positional, so their order must match the TicketInfo constructor.
        return TicketInfo(id, tariffName, tariff, carrier, trainName, wagon, reservation, price, isUsed,
                serviceType, provider, departureDate, arrivalDate, stationTo, stationFrom,
                activatingDevice, vatRate, otherExtras, sellingFlow, ticketNumber)
    }

    companion object {
        /**
         * 3 h = 10,800,000 ms.
         */
        private val SERVER_OFFSET_TTL_MILLIS = TimeUnit.HOURS.toMillis(3)
    }

}
