/*
 * Wires app-wide reactions to process lifecycle, login, logout, favorite edits and ticket polling
 * into one controller whose start() is called once. start() subscribes to several buses, keeps
 * every subscription in a shared CompositeDisposable, then starts the polling managers. Foreground
 * events enqueue a data sync and recount used tickets. The DESTROY status tears everything down.
 * Updated order ids from polling surface as a ticket list dialog on the current activity.
 */
package ru.yandex.rasp

import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.datasync.DataSyncInteractor
import ru.yandex.rasp.datasync.DataSyncWorker
import ru.yandex.rasp.events.FavoriteBus
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository
import ru.yandex.rasp.interactors.FavoritesInteractor
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.process.ProcessBus
import ru.yandex.rasp.process.ProcessManager
import ru.yandex.rasp.selling.SellingInfoPollingManager
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.ui.tickets.TicketListDialogFragment
import ru.yandex.rasp.util.am.PassportBus
import ru.yandex.rasp.util.nativead.AdsManager
import ru.yandex.rasp.util.rx.subscribeWithCallbacks
import ru.yandex.rasp.widget.WidgetUpdateTrigger
import timber.log.Timber

/**
 * Holds no Android lifecycle of its own and relies on ProcessBus statuses to learn when to stop.
 */
internal class AppViewModel(
    private val context: Context,
    private val dataSyncInteractor: DataSyncInteractor,
    private val processBus: ProcessBus,
    private val passportBus: PassportBus,
    private val favoritesInteractor: FavoritesInteractor,
    private val favoriteBus: FavoriteBus,
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    private val ticketPollingManager: TicketPollingManager,
    private val sellingInfoPollingManager: SellingInfoPollingManager,
    private val processManager: ProcessManager,
    private val adsManager: AdsManager,
    private val trainsTicketRepository: TrainsTicketRepository,
    private val locationManager: LocationManager,
    private val widgetUpdateTrigger: WidgetUpdateTrigger
) {
    /**
     * Owns every subscription made by start() and onForeground(), so one dispose() on DESTROY
     * cancels them all.
     */
    private val disposables = CompositeDisposable()
    /**
     * Tracks the latest used-ticket recalculation so a new foreground event can cancel the
     * previous one before starting another.
     */
    private var foregroundDisposable: Disposable? = null
    /**
     * True until the first FOREGROUND status, which picks the sync reason label.
     */
    private var isColdStart = true

    fun start() {
        adsManager.initializeAds()
        widgetUpdateTrigger.reschedulePendingUpdate()

        disposables.add(
            processBus.observeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onProcessStatus,
                    Timber.Forest::e
                )
        )

        disposables.add(
            passportBus.getLoginSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onLoginStatus,
                    Timber.Forest::e
                )
        )

        disposables.add(
            passportBus.getLogoutSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onLogoutStatus,
                    Timber.Forest::e
                )
        )

        // Only edits the user made on the favorites screen trigger a sync; other change reasons
        // are filtered out before reaching the main thread.
        disposables.add(
            favoriteBus.getSubject()
                .filter(this::isUserFavoriteChange)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onFavoriteChanged,
                    Timber.Forest::e
                )
        )

        // Unlike the other streams there is no observeOn here, so the dialog code runs on whatever
        // thread the polling manager emits on.
        disposables.add(
            ticketPollingManager.getUpdatedOrderIds()
                .subscribe(
                    this::onOrderDetailsLoaded,
                    Timber.Forest::e
                )
        )

        // Only errors are handled; the result of enabling location is not used.
        disposables.add(
            locationManager.ensureEnabled()
                .subscribeWithCallbacks(
                    onError = Timber.Forest::e
                )
        )

        // Polling starts after the order-id subscription above is in place.
        ticketPollingManager.startPolling()
        sellingInfoPollingManager.tryStartPolling()
    }

    private fun onProcessStatus(status: ProcessBus.ProcessStatus?) {
        when (status) {
            ProcessBus.ProcessStatus.FOREGROUND -> onForeground()
            // BACKGROUND and null are ignored, so only DESTROY ends background work.
            ProcessBus.ProcessStatus.DESTROY -> stopBackgroundWork()
            ProcessBus.ProcessStatus.BACKGROUND, null -> Unit
        }
    }

    private fun isUserFavoriteChange(it: FavoriteBus.ChangeReason) =
        it == FavoriteBus.ChangeReason.FAVORITE_SCREEN_WAS_CHANGED_BY_USER

    private fun onFavoriteChanged(change: FavoriteBus.ChangeReason) = syncFavorites()

    private fun onLoginStatus(status: Boolean) = handleLogin()

    private fun onLogoutStatus(status: Boolean) = handleLogout()

    private fun stopBackgroundWork() {
        // After dispose() the composite is terminal: anything added later, including a foreground
        // recalculation, is disposed immediately, so start() cannot resume work once DESTROY has
        // arrived.
        disposables.dispose()
        ticketPollingManager.stopPolling()
        sellingInfoPollingManager.stopPolling()
        adsManager.destroyAds()
    }

    private fun handleLogin() {
        DataSyncWorker.enqueueSync(context, "login")
        favoritesInteractor.migrateFavoritesOnLogin()
    }

    /**
     * Resets sync state, cancels pending sync work and clears stored train tickets.
     */
    private fun handleLogout() {
        dataSyncInteractor.reset()
        DataSyncWorker.cancelSync(context)
        trainsTicketRepository.clear()
    }

    private fun syncFavorites() = DataSyncWorker.enqueueSync(context, "favs")

    /**
     * The first call enqueues a sync tagged "coldstart" and every later call enqueues one tagged
     * "hotstart".
     */
    private fun onForeground() {
        DataSyncWorker.enqueueSync(
            context,
            if (isColdStart) "coldstart"
            else "hotstart"
        )
        foregroundDisposable?.dispose()
        foregroundDisposable = suburbsTicketInfoInteractor.recalculateUsedTickets()
            .subscribe(Action {}, Consumer { Timber.Forest.e(it) })
        // Added to the composite as well, so a DESTROY status also cancels an in-flight
        // recalculation.
        disposables.add(foregroundDisposable!!)
        isColdStart = false
    }

    private fun onOrderDetailsLoaded(lastLoadedOrderDetails: List<String>) {
        showTicketListDialog(lastLoadedOrderDetails)
    }

    private fun showTicketListDialog(lastLoadedOrderDetails: List<String>) {
        val activity = processManager.getCurrentActivity()
        val fm = if (activity is FragmentActivity) activity.supportFragmentManager else null
        // Returns silently when there is no current activity or it is not a FragmentActivity, so
        // the order ids are dropped in that case.
        val fragments = fm?.fragments ?: return

        // Only one ticket list dialog at a time
        if (fragments.any { it is TicketListDialogFragment }) return

        // The ids are copied into an ArrayList before being passed to newInstance.
        TicketListDialogFragment
            .newInstance(ArrayList(lastLoadedOrderDetails))
            .show(fm, "TicketListDialogFragment")
    }
}
