/*
 * Backs a purchased-tickets list. It merges suburban tickets from the interactor with trains
 * tickets from the repository (trains only when the debug trains flag is on), maps both to list
 * items, sorts them by payload date and exposes them with a progress flag through ticketData.
 * isRelevant picks the view: true sorts ascending, false descending, and null skips the list and
 * only drives the availability flag and stopPolling. Two loading flags, fed by polling status and
 * trains fetch state, are merged with the list in a MediatorLiveData. List clicks become route and
 * error events, and the QR-code route is also stored in SavedStateHandle and read back when the
 * model is created again.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.yandex.rasp.toAnalyticTicketData
import ru.yandex.rasp.toAnalyticTicketInfoData
import ru.yandex.rasp.R
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.StationFromActivationType
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository
import ru.yandex.rasp.feature.verticals.trains.ticket.presentation.TrainsTicketItem
import ru.yandex.rasp.feature.verticals.trains.ticket.presentation.TrainsTicketPayload
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.model.tariffs.ActivationTicketType
import ru.yandex.rasp.selling.SellingLocalRepository
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.ui.tickets.ActivationTicketDialogFragment
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.ui.tickets.cards.TicketCardConfig
import ru.yandex.rasp.ui.tickets.purchasedtickets.ITicketItem
import ru.yandex.rasp.ui.tickets.purchasedtickets.TicketBaseViewHolder
import ru.yandex.rasp.ui.tickets.purchasedtickets.UnusedTicketItem
import ru.yandex.rasp.ui.tickets.purchasedtickets.UsedTicketItem
import ru.yandex.rasp.util.AnalyticTicketData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.arch.SingleLiveEvent
import timber.log.Timber

/**
 * isRelevant decides which trains tickets are kept, the sort direction, whether the list is
 * observed at all and whether stopPolling acts.
 */
class BoughtTicketViewModel(
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    private val ticketPollingManager: TicketPollingManager,
    private val sellingLocalRepository: SellingLocalRepository,
    private val trainsTicketRepository: TrainsTicketRepository,
    private val debugFeatureManager: DebugFeatureManagerImpl,
    private val isRelevant: Boolean?,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Holds the combined, sorted items. It stays null until the first emission, and
     * onLoadingStateChanged treats a null value as still loading.
     */
    private val ticketList = MutableLiveData<List<ITicketItem>>()

    /**
     * True when there is any suburban ticket, polling is in progress, or the trains list is
     * non-empty; it falls back to false on a stream error.
     */
    private val hasAvailableTickets = MutableLiveData<Boolean>()
    val hasTickets: LiveData<Boolean> get() = hasAvailableTickets

    /**
     * Starts with the route read from saved state, or null when none was stored, so a stored QR
     * route reaches the screen again after the model is recreated.
     */
    private val routeEventSource = SingleLiveEvent<Pair<RouteAction, Any?>?>().apply { value = readSavedRouting() }
    val routeEvent: LiveData<Pair<RouteAction, Any?>?> get() = routeEventSource
    /**
     * messageRes comes from an ERROR polling status; a null event is posted for every other status
     * to clear the error.
     */
    data class ErrorAction(val messageRes: Int?)
    private val errorEventSource = SingleLiveEvent<ErrorAction?>()
    val errorEvent: LiveData<ErrorAction?> get() = errorEventSource

    /**
     * Starts with suburbs loading and trains idle, so progress shows until polling status or
     * trains fetch state says otherwise.
     */
    private val loadingState: MutableLiveData<LoadingState> = MutableLiveData(LoadingState())
    /**
     * Ids expanded through CLICK_MORE, read by mapSuburbsItems so an expanded item stays expanded
     * when the list is rebuilt from new emissions.
     */
    private val expandedTicketIds = mutableSetOf<Int>()

    private data class LoadingState(
        val areSuburbsLoading: Boolean = true,
        val areTrainsLoading: Boolean = false,
    ) {
        companion object {
            /**
             * A null state counts as not loading.
             */
            fun isLoading(state: LoadingState?) = state?.run {
                areSuburbsLoading || areTrainsLoading
            } ?: false
        }
    }

    /**
     * Re-emits whenever either the list or the loading state changes; each source writes a fresh
     * PurchasedTicketData.
     */
    private val ticketDataSource =
        MediatorLiveData<PurchasedTicketData>().also { liveData ->
            liveData.addSource(ticketList) { updatePurchasedData(it) }
            liveData.addSource(loadingState) { onLoadingStateChanged(it) }
        }

    data class TakeQrCodeData(
        val ticketInfo: TicketInfo,
        val activationTicketType: ActivationTicketType,
        val info: AnalyticTicketData
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The fields are written in a fixed order (ticket info, enum name, analytic data), and
         * createFromParcel must read them back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ticketInfo.writeToParcel(parcel, flags)

            // The enum is stored by name, so valueOf on read throws if the name is not a current
            // constant.
            parcel.writeString(activationTicketType.name)

            info.writeToParcel(parcel, flags)
        }

        /**
         * The companion is named CREATOR so the Parcelable machinery finds it on the class.
         */
        companion object CREATOR : Parcelable.Creator<TakeQrCodeData> {
            override fun createFromParcel(parcel: Parcel): TakeQrCodeData {
                return TakeQrCodeData(
                    ticketInfo = TicketInfo.CREATOR.createFromParcel(parcel),
                    activationTicketType = ActivationTicketType.valueOf(parcel.readString()!!),
                    info = AnalyticTicketData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TakeQrCodeData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload paired with each action: TicketCardConfig for the card, ActivationTicketConfig for
     * the helper, TakeQrCodeData for the QR getter, the ticket url for the web view.
     */
    enum class RouteAction {
        OPEN_TICKET_CARD,
        OPEN_TICKET_ACTIVATION_HELPER,
        OPEN_QR_CODE_GETTER,
        OPEN_WEB_VIEW
    }

    /**
     * Runs after the property initializers above, so the LiveData objects these subscriptions
     * write to already exist; observeTrainsFetching also starts a trains refresh.
     */
    init {
        observeAvailableTickets()
        observeTickets()
        observeTrainsFetching()
    }

    /**
     * Progress follows only the loading state here, so an empty list still shows a spinner while
     * loading.
     */
    private fun updatePurchasedData(tickets: List<ITicketItem>) {
        ticketDataSource.value = PurchasedTicketData(
            tickets = tickets,
            withProgress = LoadingState.isLoading(loadingState.value),
        )
    }

    /**
     * Spinner analytics are reported on every loading-state emission, including ones that repeat
     * the same flags. Example: flags (false, false) with no list yet still give withProgress true,
     * because data is null.
     */
    private fun onLoadingStateChanged(loadingState: LoadingState?) {
        if (LoadingState.isLoading(loadingState)) {
            AnalyticsUtil.SellingTicketEvents.reportSpinnerShow()
        } else {
            AnalyticsUtil.SellingTicketEvents.reportSpinnerHide()
        }
        val data = ticketList.value
        ticketDataSource.value = PurchasedTicketData(
            tickets = data ?: emptyList(),
            withProgress = data == null || LoadingState.isLoading(loadingState),
        )
    }

    /**
     * Used tickets get a return action only in the AEROEXPRESS flow. Unused ones count as
     * validator-activated when the flow is VALIDATOR and no activation info exists yet. Example:
     * VALIDATOR, activationInfo null, device MOVISTA_TURNSTILE, canBeShownUsageInfo true gives the
     * turnstile button title and the turnstile warning, with no alert.
     */
    private fun mapSuburbsItems(tickets: List<TicketInfo>): List<ITicketItem> {
        if (tickets.isEmpty()) return emptyList()
        return tickets.map { ticketInfo ->
            if (ticketInfo.isUsed()) {
                UsedTicketItem(
                    payload = ticketInfo,
                    actionRes = if (ticketInfo.sellingFlow == SellingFlow.AEROEXPRESS) {
                        R.string.return_used_ticket_button_text
                    } else {
                        null
                    },
                )
            } else {
                val validatorActivator = ticketInfo.sellingFlow == SellingFlow.VALIDATOR &&
                        ticketInfo.activationInfo == null
                val activatingDeviceType = ticketInfo.ticketActivatingDevice?.activationType
                val isMovistaValidator = ticketInfo.canBeShownUsageInfo &&
                        validatorActivator &&
                        activatingDeviceType == StationFromActivationType.MOVISTA_VALIDATOR
                // The turnstile info, like the validator alert above, also needs
                // canBeShownUsageInfo.
                val isMovistaTurnstile = ticketInfo.canBeShownUsageInfo &&
                        validatorActivator &&
                        activatingDeviceType == StationFromActivationType.MOVISTA_TURNSTILE
                UnusedTicketItem(
                    payload = ticketInfo,
                    actionRes = if (!validatorActivator) {
                        null
                    } else {
                        // Used as an expression with no else branch, so a new device type needs
                        // its own branch here.
                        when (activatingDeviceType) {
                            StationFromActivationType.MOVISTA_TURNSTILE -> R.string.purchased_ticket_turnstile_button_activation_title
                            StationFromActivationType.MOVISTA_VALIDATOR -> R.string.purchased_ticket_validator_button_activation_title
                            null -> null
                        }
                    },
                    alertInfoRes = if (isMovistaValidator) {
                        R.string.purchased_ticket_validator_information
                    } else {
                        null
                    },
                    warningInfoRes = if (isMovistaTurnstile) {
                        R.string.purchased_ticket_turnstile_information
                    } else {
                        null
                    },
                    fullDescription = expandedTicketIds.contains(ticketInfo.id),
                )
            }
        }
    }

    /**
     * Drops tickets whose isUsed equals isRelevant. With isRelevant true, used tickets are dropped
     * and the rest are marked unused; with false, unused tickets are dropped and the rest are
     * marked used.
     */
    private fun mapTrainsItems(tickets: List<TrainsTicket>): List<ITicketItem> {
        return tickets.mapNotNull { ticket ->
            if (isRelevant == ticket.isUsed) return@mapNotNull null
            TrainsTicketItem(
                payload = TrainsTicketPayload(
                    id = ticket.id,
                    title = ticket.title,
                    subtitle = ticket.subtitle,
                    backwardInfo = ticket.backwardInfo,
                    departureDate = ticket.departureDate,
                    status = ticket.status,
                ),
                isUsed = isRelevant == false,
            )
        }
    }

    /**
     * combineLatest emits only after all three sources have emitted once. An error from any source
     * ends the subscription and leaves the flag at false.
     */
    private fun observeAvailableTickets() {
        addDisposable(
            Flowable.combineLatest(
                suburbsTicketInfoInteractor.observeHasTickets(),
                pollingStatusFlow().toFlowable(BackpressureStrategy.LATEST),
                trainsTicketsFlow(),
                ::combineAvailableFlags
            ).subscribe(
                { result: Boolean -> hasAvailableTickets.postValue(result) },
                { throwable: Throwable ->
                    Timber.e(throwable)
                    hasAvailableTickets.postValue(false)
                }
            )
        )
    }

    /**
     * Example: no suburban tickets, status POLLING and an empty trains list give true; all three
     * negative gives false.
     */
    private fun combineAvailableFlags(
        hasAvailableSuburbsTickets: Boolean,
        polingStatus: TicketPollingManager.PollingStatus,
        trainsTickets: List<*>,
    ): Boolean {
        return hasAvailableSuburbsTickets ||
                polingStatus.type == TicketPollingManager.PollingStatusType.POLLING ||
                trainsTickets.isNotEmpty()
    }

    /**
     * The side effects in doOnNext run for each subscriber of this stream; observeAvailableTickets
     * is the only one here. The observer runs on the main thread, so loadingState can be set
     * directly.
     */
    private fun pollingStatusFlow(): Observable<TicketPollingManager.PollingStatus> {
        return ticketPollingManager.getStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { status ->
                AnalyticsUtil.AeroexpressSellingEvents.reportTicketPolling(status)

                // Any status other than ERROR posts null, which clears an error shown earlier.
                if (status.type == TicketPollingManager.PollingStatusType.ERROR) {
                    errorEventSource.postValue(ErrorAction(status.messageRes))
                } else {
                    errorEventSource.postValue(null)
                }
                // Suburbs count as loading only for the relevant list while polling is in
                // progress; the trains flag is kept by copy.
                val prevState = loadingState.value
                loadingState.value = prevState?.run {
                    copy(
                        areSuburbsLoading = isRelevant == true && status.type == TicketPollingManager.PollingStatusType.POLLING
                    )
                }
            }
    }

    /**
     * With null relevance nothing fills ticketList, so ticketData keeps reporting progress through
     * onLoadingStateChanged.
     */
    private fun observeTickets() {
        isRelevant ?: return

        addDisposable(
            Flowable.combineLatest(
                trainsTicketsFlow(),
                suburbsTicketInfoInteractor.observeTicketsByRelevance(isRelevant),
                ::combineTickets
            ).subscribe(
                ::postTickets,
                { throwable: Throwable ->
                    Timber.e(throwable)
                    ticketList.postValue(emptyList())
                }
            )
        )
    }


    /**
     * Trains items come first, and the sorts are stable, so trains tickets stay ahead of suburban
     * ones that have the same date.
     */
    private fun combineTickets(
        trainsTickets: List<TrainsTicket>,
        suburbsTickets: List<TicketInfo>
    ): List<ITicketItem> {
        return (mapTrainsItems(trainsTickets) +
                mapSuburbsItems(suburbsTickets))
            .let { tickets ->
                if (isRelevant == true) {
                    tickets.sortedBy { it.payload.date }
                } else {
                    tickets.sortedByDescending { it.payload.date }
                }
            }
    }

    /**
     * postValue hands the list to the main thread; if several posts happen before it runs, only
     * the latest is delivered.
     */
    private fun postTickets(tickets: List<ITicketItem>?) {
        ticketList.postValue(tickets)
    }

    /**
     * With the flag off, a single empty list still lets every combineLatest that uses this stream
     * emit.
     */
    private fun trainsTicketsFlow(): Flowable<List<TrainsTicket>> {
        return if (debugFeatureManager.isTrains) {
            // The stored tickets, which each fetch replaces.
            trainsTicketRepository.observeStateFlowable()
        } else {
            Flowable.just(emptyList())
        }
    }

    /**
     * Acts only in the null-relevance instance, calling tryRestartImmediatelyPolling with false.
     */
    fun stopPolling() {
        if (isRelevant == null) {
            ticketPollingManager.tryRestartImmediatelyPolling(false)
        }
    }

    /**
     * The ticket card opens only after the activation info is saved; a failed save is only logged.
     */
    fun updateActivationInfo(ticketInfo: TicketInfo, activationInfo: String) {
        addDisposable(
            suburbsTicketInfoInteractor.saveActivationInfo(ticketInfo.id, activationInfo)
                .subscribe(
                    { openTicketCard(ticketInfo) },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * Public and also called from init. Each call starts another refresh and adds another
     * subscription. The refresh is requested before the fetch state is observed.
     */
    fun observeTrainsFetching() {
        if (!debugFeatureManager.isTrains) return
        trainsTicketRepository.refresh()
        addDisposable(
            trainsTicketRepository.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    val prevState = loadingState.value
                    loadingState.value = prevState?.run {
                        copy(
                            areTrainsLoading = state == TrainsTicketRepository.FetchingState.InProgress
                        )
                    }
                }
        )
    }

    /**
     * Each emission with analytic data posts the QR route and stores it in saved state. When the
     * order detail yields no analytic data, nothing is routed.
     */
    private fun openQrCodeGetterScreen(ticketInfo: TicketInfo) {
        Timber.d("openQrCodeGetterScreen")
        addDisposable(sellingLocalRepository.observeOrderDetailById(ticketInfo.id)
            .subscribe({ ticketOrderDetail ->
                val analyticData = ticketOrderDetail.toAnalyticTicketData()

                if (analyticData == null) {
                    return@subscribe
                }

                Timber.d("Set QR routing value")
                val routeActionData = Pair(
                    RouteAction.OPEN_QR_CODE_GETTER,
                    TakeQrCodeData(
                        ticketInfo = ticketInfo,
                        activationTicketType = ActivationTicketType.fromDevice(ticketInfo.ticketActivatingDevice),
                        info = analyticData
                    )
                )
                routeEventSource.postValue(routeActionData)
                saveRoutingValue(routeActionData)
            }) { Timber.e(it) }
        )
    }

    /**
     * Unlike the QR route, this route is not written to saved state.
     */
    private fun openTicketActivationHelper(ticketInfo: TicketInfo) {
        Timber.d("openTicketActivationHelper")
        routeEventSource.postValue(
            Pair(
                RouteAction.OPEN_TICKET_ACTIVATION_HELPER,
                ActivationTicketDialogFragment.ActivationTicketConfig(
                    ticketId = ticketInfo.id,
                    activationTicketType = ActivationTicketType.fromDevice(ticketInfo.ticketActivatingDevice)
                )
            )
        )
    }

    private fun openTrainsWebView(payload: TrainsTicketPayload) {
        // The first emitted list is searched without blocking; nothing is routed if the id is no
        // longer among the tickets.
        addDisposable(
            trainsTicketsFlow().firstElement()
                .subscribe({ tickets ->
                    val trainsTicket = tickets.firstOrNull { it.id == payload.id }
                    if (trainsTicket != null) {
                        routeEventSource.postValue(Pair(RouteAction.OPEN_WEB_VIEW, trainsTicket.url))
                    }
                }, { Timber.e(it) })
        )
    }

    /**
     * Branch order matters: a used AEROEXPRESS ticket is checked before the VALIDATOR flow, and
     * trains payloads open the web view. Any other payload is ignored.
     */
    private fun handleActionClick(payload: TicketPayload) {
        Timber.d("onActionClick")
        val ticketInfo = (payload as? TicketInfo)
        when {
            ticketInfo != null && isAeroExpressUse(ticketInfo) -> useAeroExpress(payload)
            ticketInfo != null && isValidatorUse(ticketInfo) -> useMovistaValidator(payload)
            payload is TrainsTicketPayload -> openTrainsWebView(payload)
        }
    }

    /**
     * Reports the return analytics event, then calls setTicketUsed with false for this ticket id;
     * failures are only logged.
     */
    private fun useAeroExpress(payload: TicketPayload) {
        (payload as TicketInfo).let { ticketInfo ->
            Timber.d("onActionClick for AE")
            AnalyticsUtil.AeroexpressSellingEvents.reportReturnAsUsed()
            addDisposable(
                suburbsTicketInfoInteractor.setTicketUsed(ticketInfo.id, false)
                    .subscribe({ onAeroExpressUsed() }) { Timber.e(it) }
            )
        }

    }

    private fun onAeroExpressUsed() {
        // nothing to do on success
    }

    /**
     * With a VALIDATOR ticket count below 3 the activation helper opens, otherwise the QR-code
     * getter. If the count query fails, the helper opens as a fallback.
     */
    private fun useMovistaValidator(payload: TicketPayload) {
        AnalyticsUtil.SellingTicketEvents.reportActivateButtonClick()
        Timber.d("onActionClick for MOVISTA")
        val ticketInfo = payload as TicketInfo
        addDisposable(
            suburbsTicketInfoInteractor.queryTicketCount(SellingFlow.VALIDATOR)
                .subscribe({ count ->
                    if (count < 3) {
                        openTicketActivationHelper(ticketInfo)
                    } else {
                        openQrCodeGetterScreen(ticketInfo)
                    }
                }, {
                    Timber.e(it)
                    openTicketActivationHelper(ticketInfo)
                })
        )
    }

    /**
     * The cast in resolveTicketInfo is lazy, so CLICK_ACTION and CLICK_MORE_ITEMS never perform it
     * and accept trains payloads. The other branches need a TicketInfo payload.
     */
    fun onItemClick(itemWithAction: Pair<ITicketItem, TicketBaseViewHolder.ClickAction>) {
        val payload = itemWithAction.first.payload
        val resolveTicketInfo by lazy { payload as TicketInfo }
        when (itemWithAction.second) {
            TicketBaseViewHolder.ClickAction.CLICK_ACTION -> handleActionClick(payload)
            TicketBaseViewHolder.ClickAction.CLICK_CARD -> {
                // isAeroExpress is true for any provider except IM, and for AEROEXPRESS only once
                // the ticket is used. Example: an unused AEROEXPRESS ticket gives false, so the
                // card opens at once; a used one opens the card only if it has activation info.
                val isAeroExpress = SellingProvider.IM != resolveTicketInfo.provider &&
                        (SellingProvider.AEROEXPRESS != resolveTicketInfo.provider || resolveTicketInfo.isUsed())
                val activationInfo = if (isAeroExpress) {
                    resolveTicketInfo.activationInfo
                } else {
                    null
                }
                if (
                    !isAeroExpress ||
                    !activationInfo.isNullOrEmpty()
                ) {
                    AnalyticsUtil.SellingTicketEvents.reportTicketBodyClick(resolveTicketInfo.toAnalyticTicketInfoData())
                    routeEventSource.postValue(
                        Pair(
                            first = RouteAction.OPEN_TICKET_CARD,
                            second = TicketCardConfig(
                                sellingFlow = resolveTicketInfo.sellingFlow,
                                ticketId = resolveTicketInfo.id
                            )
                        )
                    )
                }
            }
            // Calls setValidatorUsage with false for this ticket; success needs no handling and
            // errors are only logged.
            TicketBaseViewHolder.ClickAction.CLOSE_INFORMER -> {
                addDisposable(
                    suburbsTicketInfoInteractor.setValidatorUsage(
                        resolveTicketInfo.id,
                        resolveTicketInfo.sellingFlow,
                        false
                    ).subscribe({
                    }, {
                        Timber.e(it)
                    })
                )
            }
            // The id is kept so rebuilt lists stay expanded. The current item is changed in place
            // and the same list is posted again, so the mediator emits and the screen redraws it.
            TicketBaseViewHolder.ClickAction.CLICK_MORE -> {
                expandedTicketIds.add(resolveTicketInfo.id)
                (itemWithAction.first as? UnusedTicketItem)?.fullDescription = true
                ticketList.postValue(ticketList.value)
            }
            TicketBaseViewHolder.ClickAction.CLICK_MORE_ITEMS -> Unit
        }
    }

    private fun openTicketCard(ticketInfo: TicketInfo) {
        routeEventSource.postValue(
            Pair(
                first = RouteAction.OPEN_TICKET_CARD,
                second = TicketCardConfig(
                    sellingFlow = ticketInfo.sellingFlow,
                    ticketId = ticketInfo.id
                )
            )
        )
    }

    /**
     * Returns null unless both the action and its payload were stored. The enum is read back
     * through the deprecated untyped Bundle.get and cast.
     */
    @Suppress("DEPRECATION")
    private fun readSavedRouting(): Pair<RouteAction, Any?>? {
        val routingBundle = savedStateHandle.get<Bundle>(SH_ROUTING)
        val routeAction = routingBundle?.get(SH_ROUTING_ROUTE) as RouteAction? ?: return null
        val saveValue = routingBundle?.get(SH_ROUTING_DATA) ?: return null
        return Pair(routeAction, saveValue)
    }

    /**
     * A null route is ignored. bundleOf stores the enum as Serializable and TakeQrCodeData as
     * Parcelable, and each call replaces the earlier bundle.
     */
    private fun saveRoutingValue(routingValue: Pair<RouteAction, Any?>?) {
        routingValue?.apply {
            savedStateHandle[SH_ROUTING] = bundleOf(
                SH_ROUTING_ROUTE to first,
                SH_ROUTING_DATA to second
            )
        }
    }

    /**
     * Value emitted by ticketData: the items to show and whether a progress indicator goes with
     * them.
     */
    data class PurchasedTicketData(
        val tickets: List<ITicketItem>,
        val withProgress: Boolean,
    )

    val ticketData: LiveData<PurchasedTicketData> get() = ticketDataSource

    companion object {
        /**
         * True only for used tickets in the AEROEXPRESS flow; handleActionClick checks this before
         * isValidatorUse.
         */
        private fun isAeroExpressUse(ticketInfo: TicketInfo): Boolean =
            ticketInfo.sellingFlow == SellingFlow.AEROEXPRESS && ticketInfo.isUsed()

        private fun isValidatorUse(ticketInfo: TicketInfo): Boolean =
            ticketInfo.sellingFlow == SellingFlow.VALIDATOR

        /**
         * Keys for the routing bundle in SavedStateHandle, shared by saveRoutingValue and
         * readSavedRouting.
         */
        private const val SH_ROUTING = "SH_ROUTING"
        private const val SH_ROUTING_ROUTE = "SH_ROUTING_ROUTE"
        private const val SH_ROUTING_DATA = "SH_ROUTING_DATA"
    }
}
