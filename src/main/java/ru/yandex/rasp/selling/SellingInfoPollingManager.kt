/*
 * Keeps ticket activation info syncing while anything is pending and the network is up. Ticket
 * activation events and a regained connection start a round, and losing the connection stops it.
 * Each round checks on the io scheduler that countSyncPending is above zero and the network is
 * available, then runs syncNotFullySyncedActivationInfo. On success it starts another round if
 * both still hold, so rounds repeat until nothing is pending. pollingDisposable holds the current
 * round and is guarded by the synchronized public methods.
 */
package ru.yandex.rasp.selling

import android.annotation.SuppressLint

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.yandex.rasp.events.TicketActivationInfoBus
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.util.NetworkAvailabilityManager

import timber.log.Timber

@SuppressLint("CheckResult")
class SellingInfoPollingManager(
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    ticketActivationInfoBus: TicketActivationInfoBus,
    private val networkAvailabilityManager: NetworkAvailabilityManager
) {

    private var pollingDisposable: Disposable? = null

    init {
        ticketActivationInfoBus.getSubject().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onTicketActivated,
                { Timber.e(it) }
            )
        networkAvailabilityManager.observeConnectionState()
            .subscribe(
                ::onConnectionStateChanged,
                { Timber.e(it) }
            )
    }

    /**
     * The Boolean from the bus is ignored; every event just tries to start a round.
     */
    private fun onTicketActivated(state: Boolean) {
        tryStartPolling()
    }

    private fun onConnectionStateChanged(state: NetworkAvailabilityManager.ConnectionState) {
        when (state) {
            NetworkAvailabilityManager.ConnectionState.CONNECTED -> tryStartPolling()
            NetworkAvailabilityManager.ConnectionState.DISCONNECTED -> stopPolling()
        }
    }

    private fun canPoll() = suburbsTicketInfoInteractor.countSyncPending() > 0 && networkAvailabilityManager.isNetworkAvailable()

    private fun handlePollingResult(result: List<*>) {
        // Forcing skips the already-running check, so the next round can start from inside the
        // current round's success callback.
        if (canPoll()) {
            tryStartPolling(true)
        }
        Timber.d("SellingInfoPollingManager.subscribe")
    }

    private fun checkCanStartPolling(): Boolean {
        return canPoll()
    }

    private fun loadTicketInfoIfAllowed(canStartPolling: Boolean): Single<out List<*>> {
        Timber.d("SellingInfoPollingManager,canStartPolling = $canStartPolling")
        return if (canStartPolling) {
            suburbsTicketInfoInteractor.syncNotFullySyncedActivationInfo()
        } else {
            // When polling is not allowed, the chain still completes with an empty list, so
            // handlePollingResult runs and rechecks canPoll before deciding whether to continue.
            Single.just(emptyList<Any>())
        }
    }

    @Synchronized
    fun tryStartPolling(isForce: Boolean = false) {
        Timber.d("SellingInfoPollingManager.tryStartPolling")
        // Without force, a round that is still active makes this call do nothing.
        if (!isForce && pollingDisposable?.isDisposed == false) {
            return
        }
        pollingDisposable?.dispose()
        pollingDisposable = Single
            .fromCallable {
                checkCanStartPolling()
            }
            .subscribeOn(Schedulers.io())
            .flatMap(::loadTicketInfoIfAllowed)
            .subscribe(
                ::handlePollingResult,
                { Timber.e(it) }
            )
    }

    @Synchronized
    fun stopPolling() {
        Timber.d("SellingInfoPollingManager.tryStopPolling")
        // The reference is kept but disposed, so the next tryStartPolling passes its check and
        // starts a new round.
        pollingDisposable?.dispose()
    }
}
