/*
 * Exposes stored suburban tickets as TicketInfo values and changes their flags, with each DAO call
 * wrapped in RxJava and run on the io scheduler. Every read goes through buildTicketInfo, which
 * joins a ticket with its order detail, picks a departure station and parses the validity dates.
 * The relevance stream then splits tickets by expiry. Activation results are queued in a sync
 * table by syncActivationInfo, followed by a bus post. syncNotFullySyncedActivationInfo later
 * sends each queued row to the remote repository one at a time and deletes it once sent.
 * recalculateUsedTickets marks expired tickets as used only when TimeUtil does not report the
 * server offset as stale.
 */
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
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneOffset

class SuburbsTicketInfoInteractor(
        private val orderDetailDao: OrderDetailDao,
        private val ticketActivationInfoSyncDao: TicketActivationInfoSyncDao,
        private val ticketActivationInfoBus: TicketActivationInfoBus,
        private val sellingRemoteRepository: SellingRemoteRepository
) {

    /**
     * Each emission from the DAO's stream for this id is mapped through buildTicketInfo, which
     * requires the ticket id to be non-null.
     */
    fun observeTicketInfo(id: Int): Flowable<TicketInfo> {
        return orderDetailDao.observeById(id)
                .map { detail -> buildTicketInfo(detail) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * The count runs lazily when the Single is subscribed, so each subscriber triggers a fresh
     * query on the io scheduler.
     */
    fun queryTicketCount(sellingFlow: SellingFlow): Single<Int> {
        return Single.fromCallable {
            return@fromCallable orderDetailDao.countBySellingFlow(sellingFlow)
        }.subscribeOn(Schedulers.io())
    }

    fun getTicketInfosByUids(uids: List<String>): Single<List<TicketInfo>> {
        return Single.fromCallable {
            // A null result from the DAO becomes an empty list and null entries are dropped before
            // mapping, so when nothing matches the Single emits an empty list instead of failing.
            return@fromCallable orderDetailDao.getTicketsByUids(uids).orEmpty().filterNotNull()
        }.map { it.map { buildTicketInfo(it) } }.subscribeOn(Schedulers.io())
    }

    /**
     * A ticket is kept when isExpired differs from isRelevant. For example, with true an expired
     * ticket gives true != true, which is false, so it is dropped. Either way, the latest
     * validFromDate comes first.
     */
    fun observeTicketsByRelevance(isRelevant: Boolean): Flowable<List<TicketInfo>> {
        return orderDetailDao.observeAll()
                .map { it.map { ticket -> buildTicketInfo(ticket) }
                        .filter { isExpired(it) != isRelevant }
                        .sortedByDescending { it.validFromDate } }
                .subscribeOn(Schedulers.io())
    }

    fun observeNotUsedCount(): Flowable<Int> {
        return orderDetailDao.observeAllDetails()
                .map { it.filter { !it.ticket.isUsed }.size }
                .subscribeOn(Schedulers.io())
    }

    fun observeHasTickets(): Flowable<Boolean> {
        return orderDetailDao.observeAllDetails()
                .map { it.isNotEmpty() }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Work runs only on subscription. Each matching ticket gets its own updateUsed call, so an
     * error partway leaves the tickets before it already marked.
     */
    fun recalculateUsedTickets(): Completable {
        return Completable.fromAction {
            // When the offset is older than SERVER_OFFSET_TTL_MILLIS, the action returns early and
            // the Completable completes normally without changing any ticket.
            if (TimeUtil.isOffsetStale(SERVER_OFFSET_TTL_MILLIS)) {
                Timber.d("ServerOffset is old")
                return@fromAction
            }

            // Aeroexpress tickets are never marked here; tickets without an id are dropped by
            // mapNotNull.
            val toMarkUsed = orderDetailDao.getUnusedTickets()
                    .filter {
                        val detail = it.fullOrderDetail.orderDetail
                        // The provider check comes first, so the validUntilDate of Aeroexpress
                        // tickets is never parsed.
                        detail.provider != SellingProvider.AEROEXPRESS && TicketsExpirationHelper.isExpired(TimeUtil.parseZonedDateTime(detail.validUntilDate, 5))
                    }
                    .mapNotNull { it.ticket.id }

            // An empty list skips the DAO call entirely. Matching tickets are flagged as used.
            if (!toMarkUsed.isEmpty()) {
                toMarkUsed.forEach { orderDetailDao.updateUsed(it, true) }
            }

            // Logged on every run that passes the staleness check, even when no ticket matched.
            Timber.d("Tickets were recalculated as used")
        }.subscribeOn(Schedulers.io())
    }

    fun syncActivationInfo(ticketId: Int, qrCodeValue: String?, isSuccess: Boolean): Completable {
        return Completable.fromCallable {
            // The row is built with a null id. The bus is posted only after the insert returns, so
            // listeners reacting to it can read the new row.
            ticketActivationInfoSyncDao.insert(TicketActivationInfoSync(null, ticketId, qrCodeValue, isSuccess))

            ticketActivationInfoBus.post()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Rows are flattened and sent with concatMap, so one request finishes before the next starts.
     * Each send is a Completable that emits no item, so the final list is empty and its success
     * only signals that every row went through. The first failed send ends the stream with an
     * error, and that row and later ones stay in the table.
     */
    fun syncNotFullySyncedActivationInfo(): Single<List<Any>> {
        return ticketActivationInfoSyncDao.getAll()
                .toObservable()
                .flatMapIterable {
                    Timber.d("NotFullySyncTicketActivationInfo is starting with list.size = " + it.size)
                    AnalyticsUtil.TicketActivationInfoSyncEvent.reportStart(it.size)
                    // Returning the list makes flatMapIterable emit its rows one by one to
                    // concatMap.
                    it
                }
                .concatMap {
                    Timber.d("NotFullySyncTicketActivationInfo (ticket.number = " + it.ticket.ticketNumber + ") is sending...")
                    AnalyticsUtil.TicketActivationInfoSyncEvent.reportSend(it.ticket.ticketNumber ?: "-", it.ticketActivationInfoSync.isSuccess)
                    return@concatMap sellingRemoteRepository.sendUserActionEvent(UserActionEventRequest(it.ticket.orderUid, it.ticketActivationInfoSync.isSuccess, it.ticketActivationInfoSync.activationInfo))
                            .doOnComplete {
                                // Deletion happens only after the server call completes; a row
                                // with a null id is reported as synced but not deleted.
                                it.ticketActivationInfoSync.id?.let { id -> ticketActivationInfoSyncDao.deleteById(id) }
                                Timber.d("NotFullySyncTicketActivationInfo (ticket.number = " + it.ticket.ticketNumber + ") was updated in DB")
                                AnalyticsUtil.TicketActivationInfoSyncEvent.reportWasSync(it.ticket.ticketNumber ?: "-")
                            }
                            .toObservable<Any>()
                }
                .subscribeOn(Schedulers.io())
                .toList()
                .doOnSuccess {
                    Timber.d("NotFullySyncTicketActivationInfo was sent")
                    AnalyticsUtil.TicketActivationInfoSyncEvent.reportFinish()
                }
    }

    fun saveActivationInfo(id: Int, activationInfo: String?): Completable {
        return Completable.fromCallable {
            // orEmpty replaces a null activationInfo before the update, so the DAO never receives
            // null.
            orderDetailDao.updateActivationInfo(id, activationInfo.orEmpty())
        }.subscribeOn(Schedulers.io())
    }

    fun setValidatorUsage(id: Int, sellingFlow: SellingFlow, canBeShownActivationInfo: Boolean): Completable {
        return Completable.fromCallable {
            // For any other selling flow, the Completable completes without writing anything.
            if (sellingFlow === SellingFlow.VALIDATOR) {
                orderDetailDao.updateCanShowActivationInfo(id, canBeShownActivationInfo)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun setUsageInfoShown(id: Int, canBeShownUsageInfo: Boolean): Completable {
        return Completable.fromCallable {
            orderDetailDao.updateCanShowUsageInfo(id, canBeShownUsageInfo)
        }.subscribeOn(Schedulers.io())
    }

    fun setTicketUsed(id: Int, isUsed: Boolean): Completable {
        return Completable.fromCallable {
            orderDetailDao.updateUsed(id, isUsed)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the other methods, this runs synchronously on the caller's thread. It returns the
     * number of queued activation rows not yet deleted by the sync.
     */
    fun countSyncPending(): Int {
        return ticketActivationInfoSyncDao.count()
    }

    /**
     * Joins the ticket row and its order detail into one TicketInfo, looking up the tariff from
     * tariffTypeCode. Both validity dates are parsed with the same yyyy-MM-dd'T'HH:mm:ss pattern.
     * The !! on ticket.id throws when the id is null.
     */
    private fun buildTicketInfo(ticketWithDetail: TicketWithOrderDetail): TicketInfo {
        val fullOrderDetail = ticketWithDetail.fullOrderDetail
        val detail = fullOrderDetail.orderDetail
        val ticket = ticketWithDetail.ticket
        val id = ticket.id!!
        val tariff = TariffTypeInfo.fromTariffType(detail.tariffTypeCode)
        // Falls back to the filter station when no explicit departure station is stored.
        val departureStation = fullOrderDetail.departureStation ?: fullOrderDetail.filterDepartureStation
        val validFromDate = TimeUtil.Locale.parseDate(detail.validFromDate, "yyyy-MM-dd'T'HH:mm:ss")
        val validUntilDate = TimeUtil.Locale.parseDate(detail.validUntilDate, "yyyy-MM-dd'T'HH:mm:ss")

        return TicketInfo(id, detail.createdAt, tariff, ticket.ticketNumber, ticket.ticketBody, ticket.ticketQrCodeUrl,
                ticket.activationInfo, ticket.price, ticket.isUsed, detail.tariffDescription, detail.provider,
                validFromDate, validUntilDate, departureStation, fullOrderDetail.arrivalStation,
                fullOrderDetail.ticketActivatingDevice, ticket.canBeShownActivationInfo, ticket.canBeShownUsageInfo,
                ticket.sellingFlow, ticket.barcodePreset)
    }

    /**
     * Converts the nullable Date to an Instant at UTC before the helper check. A null
     * validUntilDate is passed on as null, and TicketsExpirationHelper decides how that counts.
     */
    private fun isExpired(ticketInfo: TicketInfo): Boolean =
            TicketsExpirationHelper.isExpired(ticketInfo.validUntilDate?.let { DateTimeUtils.toInstant(it).atZone(ZoneOffset.UTC) })

    companion object {
        // Three hours, which is 3 × 3600 × 1000 = 10,800,000 ms, the freshness limit checked by
        // recalculateUsedTickets.
        private val SERVER_OFFSET_TTL_MILLIS = TimeUnit.HOURS.toMillis(3)
    }

}
