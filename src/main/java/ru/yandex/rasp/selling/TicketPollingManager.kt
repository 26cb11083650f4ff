/*
 * Runs a repeating poll of the stored orders that are not yet fully loaded, and publishes a status
 * for the UI plus the ids of orders whose poll reported an update. Each round loads stored orders
 * on the io scheduler, may wait a backoff delay or a server permission check, then polls them
 * through the interactor. When the round succeeds, it schedules the next one while any stored
 * orders remain. Network changes from NetworkAvailabilityManager arrive on the main thread and can
 * turn an active status into ERROR, restart after an IOException, or restore the status from
 * before the disconnect. Every path that starts a round stores its Disposable in
 * pollingDisposable, which stopPolling and startPolling rely on.
 */
package ru.yandex.rasp.selling

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.OrderDetail
import ru.yandex.rasp.data.model.OrderDetailStatus
import ru.yandex.rasp.selling.TicketPollingManager.PollingStatusType.ERROR
import ru.yandex.rasp.selling.TicketPollingManager.PollingStatusType.NO_POLING
import ru.yandex.rasp.selling.TicketPollingManager.PollingStatusType.POLLING
import ru.yandex.rasp.selling.TicketPollingManager.PollingStatusType.SILENT_POLLING
import ru.yandex.rasp.ui.tickets.tariffs.TariffData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.NetworkAvailabilityManager
import ru.yandex.rasp.util.NetworkAvailabilityManager.ConnectionState
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

@SuppressLint("CheckResult")
class TicketPollingManager(
    private val purchaseTicketInteractor: PurchaseTicketInteractor,
    networkAvailabilityManager: NetworkAvailabilityManager,
) {
    /**
     * Replays the latest status to each new subscriber; init seeds it with NO_POLING, so
     * connectionStateChanged always finds a value to read.
     */
    private val statusSubject: BehaviorSubject<PollingStatus> = BehaviorSubject.create()
    /**
     * Unlike the status subject, this replays nothing, so only subscribers present at emission
     * time receive the ids.
     */
    private val updatedOrderIds: PublishSubject<List<String>> = PublishSubject.create()
    /**
     * Replaced by each scheduled round, so it always refers to the newest round in the chain, not
     * the first.
     */
    private var pollingDisposable: Disposable? = null
    /**
     * After the first round sets it, later rounds skip the permission check unless the caller
     * passes withAllowed.
     */
    private var pollingStarted = false
    private val activePollingTypes = setOf(PollingStatusType.POLLING, PollingStatusType.SILENT_POLLING)

    data class PollingStatus(
        val type: PollingStatusType,
        val throwable: Throwable? = null,
        @StringRes val messageRes: Int? = null,
    )

    enum class PollingStatusType {
        NO_POLING,
        SILENT_POLLING,
        POLLING,
        ERROR
    }

    /**
     * Keeps the status from before the connection dropped, so that reconnecting can publish that
     * status again instead of the error.
     */
    private class PollingDisconnectedException(
        val lastPollingStatus: PollingStatus,
    ) : Exception()

    init {
        Timber.d("TicketPollingManager.init")
        statusSubject.onNext(PollingStatus(type = NO_POLING))
        networkAvailabilityManager.observeConnectionState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { connectionStateChanged(it) },
                { Timber.e(it) }
            )
    }

    fun checkTariff(tariffData: TariffData): Maybe<Any> {
        return Maybe.empty()
    }

    fun getUpdatedOrderIds(): Observable<List<String>> {
        return updatedOrderIds
    }

    fun getStatus(): Observable<PollingStatus> {
        return statusSubject
    }

    fun stopPolling() {
        pollingDisposable?.dispose()
        statusSubject.onNext(PollingStatus(type = NO_POLING))
    }

    /**
     * Stops the current loop, then starts one gated round on subscription; the Single succeeds
     * with true only if that round reported at least one updated order id, and fails if the round
     * fails.
     */
    fun tryPollingBeforePurchase(): Single<Boolean> {
        Timber.d("Polling tryPollingBeforePurchase")
        stopPolling()
        return Single.create(this::subscribeToPollingResult)
    }

    /**
     * The permission is checked once here and again inside the restarted round, because
     * withAllowed is true.
     */
    fun tryRestartImmediatelyPolling(withCount: Boolean) {
        Timber.d("Polling restartPollingWithForce")
        purchaseTicketInteractor.checkPollingAllowed().subscribe(
            { restartPollingIfNeeded(withCount, it) },
            { Timber.e(it) }
        )
    }

    /**
     * Does nothing while a round is still pending, so repeated calls cannot start parallel loops.
     */
    fun startPolling() {
        val currentPollingDisposable = pollingDisposable
        if (currentPollingDisposable != null && !currentPollingDisposable.isDisposed) {
            return
        }

        pollingDisposable = updateNotFullyLoadedOrderDetails(
            startImmediately = true,
            withCount = true,
            withAllowed = false,
        )
    }

    private fun restartPollingIfNeeded(withCount: Boolean, needUsePolling: Boolean) {
        Timber.d("Polling restartPollingWithForce allowed = %s", needUsePolling)
        if (needUsePolling) {
            stopPolling()
            pollingDisposable = updateNotFullyLoadedOrderDetails(
                startImmediately = true,
                withCount = withCount,
                withAllowed = true,
            )
        }
    }

    private fun subscribeToPollingResult(emitter: SingleEmitter<Boolean>) {
        // The emitter is wired into the first round only; later rounds scheduled by
        // resumePollingIfNeeded carry no callbacks.
        pollingDisposable = updateNotFullyLoadedOrderDetails(
            startImmediately = true,
            withCount = false,
            withAllowed = true,
            onComplete = {
                emitter.onSuccess(it)
            },
            onThrowable = {
                emitter.onError(it)
            },
        )
    }

    /**
     * Builds and subscribes one polling round, and returns its Disposable so the caller can keep
     * it in pollingDisposable.
     */
    private fun updateNotFullyLoadedOrderDetails(
        startImmediately: Boolean,
        withCount: Boolean,
        withAllowed: Boolean,
        onComplete: ((Boolean) -> Unit)? = null,
        onThrowable: ((Throwable) -> Unit)? = null,
    ): Disposable {
        Timber.d("Polling updateNotFullyLoadedOrderDetails startImmediately = $startImmediately")

        // Exponential backoff based on the number of polling rounds done so far
        val timeout = if (!startImmediately) {
            // With first step 10 and backoff 2, counts 0 and 1 both wait 10 s, count 2 waits 20 s
            // and count 3 waits 40 s; the count only grows in rounds started with withCount.
            if (Prefs.pollingCurrentCount == 0) {
                Prefs.pollingOrdersFirstTimeStep.toLong()
            } else {
                val exp = Prefs.pollingOrdersExpBackoff.toDouble()
                val first = Prefs.pollingOrdersFirstTimeStep.toDouble()
                val newTimeout = first * exp.pow((Prefs.pollingCurrentCount - 1).toDouble())
                newTimeout.toLong()
            }
        } else {
            0L
        }
        if (!startImmediately) {
            Timber.d("Polling updateNotFullyLoadedOrderDetails with delay = $timeout sec")
        }

        // Stored orders are read lazily on the io scheduler, so the delay and the permission check
        // below come before the read.
        var processPollingSource = Single.fromCallable {
            loadOrdersForPolling()
        }.subscribeOn(Schedulers.io())

        if (!startImmediately) {
            processPollingSource = processPollingSource.delay(timeout, TimeUnit.SECONDS)
        }

        // The first round, or a forced one, waits for the server to allow polling
        if (!pollingStarted || withAllowed) {
            pollingStarted = true
            // ignoreElement waits only for the check to finish and drops its Boolean; an error
            // from the check fails the whole round through onPollingError.
            processPollingSource = purchaseTicketInteractor.checkPollingAllowed()
                .ignoreElement()
                .andThen(processPollingSource)
        }

        // Steps run in this order: analytics, poll and emit ids, increment count, then on success
        // resumePollingIfNeeded schedules the next round, and any failure goes to onThrowable and
        // onPollingError.
        return processPollingSource
            .doOnSuccess { reportLoadedOrders(it) }
            .flatMap { fetchOrderStatuses(it, onComplete) }
            .doOnSuccess { onOrdersUpdated(withCount, it) }
            .ignoreElement()
            .doOnError { onThrowable?.invoke(it) }
            .subscribe({ resumePollingIfNeeded() }, { onPollingError(it) })
    }

    /**
     * Runs inside fromCallable on the io scheduler, so the status set here is emitted from that
     * thread.
     */
    private fun loadOrdersForPolling(): List<OrderDetail> {
        val orders = purchaseTicketInteractor.getStoredOrders()
        updatePollingStatus(orders)
        return orders
    }

    private fun reportLoadedOrders(orders: List<OrderDetail>) {
        if (orders.isNotEmpty()) {
            AnalyticsUtil.SellingTicketEvents.reportGetTicketsStart(orders.size)
        }
    }

    private fun fetchOrderStatuses(
        orders: List<OrderDetail>,
        onComplete: ((Boolean) -> Unit)?,
    ): Single<List<Pair<String?, Boolean>>> {
        return purchaseTicketInteractor.pollOrders(orders).doOnSuccess {
            processOrderStatuses(onComplete, it)
        }
    }

    private fun processOrderStatuses(
        onComplete: ((Boolean) -> Unit)?,
        results: List<Pair<String?, Boolean>>,
    ) {
        // Keeps ids whose flag is true and drops null ids, so [("a", true), (null, true), ("b",
        // false)] gives ["a"].
        val updatedIds = results.mapNotNull { pair ->
            pair.first.takeIf { pair.second }
        }

        if (updatedIds.isNotEmpty()) {
            updatedOrderIds.onNext(updatedIds)
        }
        // Called before onOrdersUpdated increments the count, so a purchase caller sees the result
        // first.
        onComplete?.invoke(updatedIds.isNotEmpty())
    }

    private fun onOrdersUpdated(
        withCount: Boolean,
        results: List<Pair<String?, Boolean>>,
    ) {
        Timber.d("NotFullyLoadedOrderDetails were updated")
        if (withCount) {
            Prefs.incrementPollingCurrentCount()
        }

    }

    /**
     * Reads the stored orders again after the poll; an empty list ends the loop, and the status it
     * publishes then is NO_POLING.
     */
    private fun resumePollingIfNeeded() {
        val orders = purchaseTicketInteractor.getStoredOrders()
        updatePollingStatus(orders)
        val hasNotFullyLoadedOrderDetails = orders.isNotEmpty()
        Timber.d("hasNotFullyLoadedOrders = $hasNotFullyLoadedOrderDetails")
        if (hasNotFullyLoadedOrderDetails) {
            pollingDisposable = updateNotFullyLoadedOrderDetails(
                startImmediately = false,
                withCount = true,
                withAllowed = false,
            )
        }
    }

    private fun connectionStateChanged(connectionState: ConnectionState) {
        val lastStatus = statusSubject.value ?: return
        when (connectionState) {
            ConnectionState.CONNECTED -> {
                val throwable = lastStatus.throwable
                // Only an IOException error restarts polling right away, with a new round that
                // starts without delay.
                if (throwable is IOException) {
                    pollingDisposable?.dispose()
                    statusSubject.onNext(
                        PollingStatus(type = NO_POLING),
                    )
                    pollingDisposable = updateNotFullyLoadedOrderDetails(
                        startImmediately = true,
                        withCount = true,
                        withAllowed = false,
                    )
                } else if (throwable is PollingDisconnectedException) {
                    // Restores the status saved at disconnect, but does not start a new round.
                    statusSubject.onNext(
                        throwable.lastPollingStatus
                    )
                }
            }
            ConnectionState.DISCONNECTED -> {
                // Only a POLLING or SILENT_POLLING status turns into an error here; NO_POLING and
                // an existing ERROR are left as they are.
                if (activePollingTypes.contains(lastStatus.type)) {
                    statusSubject.onNext(
                        PollingStatus(
                            type = ERROR,
                            throwable = PollingDisconnectedException(lastStatus),
                            messageRes = R.string.error_internet_connection,
                        )
                    )
                }
            }
        }
    }

    /**
     * POLLING wins if any order needs it, SILENT_POLLING is used for other non-empty lists, and an
     * empty list gives NO_POLING.
     */
    private fun updatePollingStatus(orders: List<OrderDetail>) {
        when {
            orders.any { needsPolling(it) } -> statusSubject.onNext(PollingStatus(type = POLLING))
            orders.isNotEmpty() -> statusSubject.onNext(PollingStatus(type = SILENT_POLLING))
            else -> statusSubject.onNext(PollingStatus(type = NO_POLING))
        }
    }

    private fun onPollingError(throwable: Throwable) {
        Timber.e(throwable)
        statusSubject.onNext(
            PollingStatus(
                type = ERROR,
                throwable = throwable,
                messageRes = if (throwable is IOException) {
                    R.string.error_internet_connection
                } else {
                    null
                }
            )
        )
    }

    private fun needsPolling(orderDetail: OrderDetail) = when (orderDetail.status) {
        OrderDetailStatus.IN_PROGRESS -> true
        // The age is updatedAt minus createdAt in milliseconds, converted to seconds: created 0
        // and updated 45000 gives 45 s, which still needs polling when the threshold is 60.
        OrderDetailStatus.RESERVED,
        OrderDetailStatus.WAITING_PAYMENT ->
            TimeUnit.MILLISECONDS.toSeconds(orderDetail.updatedAt - orderDetail.createdAt) <
                    Prefs.pollingOrdersShowSpinnerTimeInSec
        else -> false
    }
}
