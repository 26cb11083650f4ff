/*
 * Drives a tariff-choice screen. On construction it loads the origin and destination stations,
 * fetches selling tariffs by one of three paths chosen from the config, and filters them by
 * validity dates and departure station. It then publishes them through LiveData together with a
 * selected index. The loaded result is a cached Single. subscribeToTariffs turns it into a stream
 * that re-emits every minute and trims departed segments; onVisibilityChanged drops and restores
 * that stream, and reloadTariffs replaces the cache. actionData merges personal data and the
 * selected index into what the buy button needs, and onActionClick checks the tariff with the
 * polling manager before posting a navigation event.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.adapter.main.filter.SearchFilter
import ru.yandex.rasp.base.SuburbanException
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.data.model.PersonalData
import ru.yandex.rasp.data.model.SellingTariffWithTripSegments
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.data.model.TripSegment
import ru.yandex.rasp.feature.discount.data.toDomain
import ru.yandex.rasp.feature.discount.domain.TripDiscountSettingsRepository
import ru.yandex.rasp.interactors.PersonalDataInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.interactors.TripsInteractor
import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.model.tariffs.ChooseTariffConfig
import ru.yandex.rasp.model.tariffs.TariffTypeInfo
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.selling.model.TicketPollingData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.TimeUtil
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.arch.SingleLiveEvent
import timber.log.Timber

/**
 * personalDataInteractor is used only once, in init, to load stored personal data;
 * chooseTariffConfig is kept as config and read by almost every method.
 */
class ChooseTariffViewModel(
    private val tripsInteractor: TripsInteractor,
    private val stationInteractor: StationInteractor,
    personalDataInteractor: PersonalDataInteractor,
    chooseTariffConfig: ChooseTariffConfig,
    private val passportInteractor: PassportInteractor,
    private val ticketPollingManager: TicketPollingManager,
    private val discountSettingsRepository: TripDiscountSettingsRepository
) : BaseViewModel() {

    private val config = chooseTariffConfig
    /**
     * Set to null when the tariff load fails, so observers can tell a failed load from an empty
     * tariff list.
     */
    private val tariffsData = MutableLiveData<ChooseTariffsData?>()
    /**
     * The payload depends on the action: the partner for OPEN_PARTNER_INFO, a BuyTicketData for
     * OPEN_BUYING_BY_TARIFF, and a BuyRepeatTicketScreenData for OPEN_BUY_REPEAT_TICKET.
     */
    private val routeActionEvent = SingleLiveEvent<Pair<RouteAction, Any?>?>()
    /**
     * Cleared at the start of every load in createTariffsDataSingle and set, wrapped by
     * SuburbanException.fromThrowable, when that load fails.
     */
    private val error = MutableLiveData<Throwable?>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * Index into tariffsData.tariffs. Once set, it survives reloads and refreshes, because
     * subscribeToTariffs only computes an initial index while this is null.
     */
    private val position = MutableLiveData<Int?>()
    private val personalData = MutableLiveData<PersonalData?>()
    /**
     * SOFT_NOT_VALID comes only from onEmailChanged and FORCE_NOT_VALID only from onActionClick.
     */
    private val validResult = MutableLiveData<ValidResult>()
    private val actionData = MediatorLiveData<ActionData?>()
    /**
     * Resubscribing to this cached Single replays its first result, or its error, without loading
     * again; only reloadTariffs builds a new one.
     */
    private var tariffsDataSingle: Single<ChooseTariffsData>
    /**
     * The live per-minute refresh subscription; it is null while the screen is hidden.
     */
    private var subscription: Disposable? = null
    /**
     * Set when a buy screen is opened. It makes the next onVisibilityChanged(true) restart polling
     * once.
     */
    private var buyInProgress = false

    init {
        // actionData follows only personalData and position, not tariffsData. Each new personal
        // data is paired with the tariff at the current index, and the destination title falls
        // back from the selected segment's station to the loaded toStation, then to an empty
        // string.
        actionData.addSource(personalData) {
            val ticketTariffItem = position.value?.let {
                tariffsData.value?.tariffs?.getOrNull(it)
            }
            val tariffs = tariffsData.value
            actionData.value = ActionData(
                personData = it,
                ticketTariffItem = ticketTariffItem,
                fromStationTitle = tariffs?.fromStation?.title.orEmpty(),
                toStationTitle = ticketTariffItem?.ticketTariffTripSegment?.toStation?.title
                    ?: tariffs?.toStation?.title.orEmpty()
            )
        }
        // Keeps the previous personData. Fresh tariff data reaches actionData through this source
        // because subscribeToTariffs posts the position right after posting tariffsData on every
        // emission.
        actionData.addSource(position) { newPosition ->
            val chooseTariffsData = tariffsData.value
            val ticketTariffItem = chooseTariffsData?.tariffs?.getOrNull(newPosition!!)

            actionData.value = ActionData(
                personData = actionData.value?.personData,
                ticketTariffItem = ticketTariffItem,
                fromStationTitle = chooseTariffsData?.fromStation?.title.orEmpty(),
                toStationTitle = ticketTariffItem?.ticketTariffTripSegment?.toStation?.title
                    ?: chooseTariffsData?.toStation?.title.orEmpty()
            )
        }
        // The load starts immediately on construction; loading stays true until the first
        // emission, error or completion of the refresh stream.
        tariffsDataSingle = createTariffsDataSingle()
        loading.postValue(true)
        subscription = subscribeToTariffs(tariffsDataSingle)
        addDisposable(
            subscription!!
        )
        // Prefers locally stored encrypted personal data; when none exists it builds PersonalData
        // from the current account. If neither yields anything, completion posts null; errors are
        // only logged.
        addDisposable(
            personalDataInteractor.loadEncryptedData()
                .switchIfEmpty(
                    Maybe.fromCallable {
                        passportInteractor.getCurrentAccount()?.let { account ->
                            account.avatarUrl?.let { avatarUrl ->
                                PersonalData().apply { email = avatarUrl }
                            }
                        }
                    }
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                    personalData::postValue,
                    { Timber.e(it) },
                    { personalData.postValue(null) }
                )
        )

        addDisposable(
            Maybe.fromCallable { passportInteractor.getCurrentAccount()?.avatarUrl }
                .subscribe({ }, Timber::e, { })
        )
    }

    /**
     * Each emission, error or completion of the refresh stream clears loading. On error,
     * tariffsData becomes null while error was already set by doOnError upstream. Example: if
     * position already holds 2, a reload keeps 2 instead of recomputing it.
     */
    private fun subscribeToTariffs(
        chooseTariffsDataSingleCache: Single<ChooseTariffsData>
    ): Disposable {
        return chooseTariffsDataSingleCache
            .flatMapObservable { refreshTariffsObservable(it) }
            .doOnEach { loading.postValue(false) }
            .subscribe(
                { data ->
                    tariffsData.postValue(data)
                    position.postValue(position.value ?: findInitialTariffIndex(data))
                },
                {
                    Timber.e(it)
                    tariffsData.postValue(null)
                }
            )
    }

    /**
     * Must run before subscribeToTariffs, since it resets error and sets loading. The origin is
     * the filter station when filterData has one, otherwise fromStationId. An unparsable
     * fromSearchDate becomes the current time. observeOn(computation) keeps later work off the
     * main thread, which is why every result is sent with postValue.
     */
    private fun createTariffsDataSingle(): Single<ChooseTariffsData> {
        error.postValue(null)
        loading.postValue(true)
        return Single.zip(
            stationInteractor.loadStation(config.filterData?.filterEsr ?: config.fromStationId),
            stationInteractor.loadStation(config.toStationId)
        ) { fromStation, toStation -> fromStation to toStation }
            .flatMap { (fromStation, toStation) ->
                loadTariffs(fromStation, toStation).map { sellingTariffs ->
                    ChooseTariffsData(
                        tariffs = getTariffByTripSegment(sellingTariffs, toStation),
                        fromStation = fromStation,
                        toStation = toStation,
                        date = TimeUtil.Locale.parseDate(config.fromSearchDate, "yyyy-MM-dd") ?: Date()
                    )
                }
            }
            .observeOn(Schedulers.computation())
            .doOnError { error.postValue(SuburbanException.fromThrowable(it)) }
            .cache()
    }

    /**
     * When a current segment uid is set, the search-based tariffs are tried first. concat
     * subscribes to the second source only if the first yields an empty list, and two empty lists
     * end as an empty list. Otherwise a tripId loads that trip's segments, and without either the
     * favourite trip for the configured stations and date is loaded.
     */
    private fun loadTariffs(
        fromStation: Station,
        toStation: Station
    ): Single<List<SellingTariffWithTripSegments>> {
        return when {
            config.currentTripSegmentUid != null -> {
                Single.concat(
                    loadTariffsByRoute(fromStation, toStation),
                    loadRouteTariffs(fromStation, toStation)
                )
                    .filter { it.isNotEmpty() }
                    .first(emptyList())
            }

            config.tripId != null -> tripsInteractor.loadTripSegmentsAsync(
                config.tripId
            )

            else -> tripsInteractor.loadFavoriteTrip(
                config.fromStationId, config.toStationId, config.fromSearchDate
            )
        }
    }

    /**
     * Waits for the first emission of fetchTrips and discards it, then runs the same search as
     * loadTariffsByRoute.
     */
    private fun loadRouteTariffs(
        fromStation: Station,
        toStation: Station
    ): Single<List<SellingTariffWithTripSegments>> {
        return tripsInteractor
            .fetchTrips(fromStation, toStation, config.fromSearchDate, null)
            .firstOrError()
            .flatMap { loadTariffsByRoute(fromStation, toStation) }
    }

    /**
     * Loads segments only for a polled trip whose polling started at most pollingActualityMillis
     * ago; a missing or older poll gives an empty list.
     */
    private fun loadTariffsByRoute(
        fromStation: Station,
        toStation: Station
    ): Single<List<SellingTariffWithTripSegments>> {
        return tripsInteractor
            .searchTrips(
                fromStation, toStation, config.fromSearchDate, null, SearchFilter(),
                false, false
            ).firstOrError()
            .flatMap { tripData ->
                val currentTimeMillis = System.currentTimeMillis()
                val poll = tripData.trip

                // Example: a poll started two hours ago is used; one started four hours ago is
                // skipped.
                if (poll != null && currentTimeMillis - poll.startPollingTimestamp <= pollingActualityMillis) {
                    tripsInteractor.loadTripSegmentsAsync(poll.id)
                } else Single.just(emptyList<SellingTariffWithTripSegments>())
            }
    }

    // Re-parses the date through format 2 before converting it to epoch millis
    private fun parseEpochMillis(date: String?, format: Int): Long? {
        return TimeUtil.parseDate(date, format)?.time
    }

    /**
     * A tariff is dropped for its dates only when the request date and both validity dates parse
     * and the request date falls outside them. Example: a request for the 10th with validity from
     * the 1st to the 5th is dropped; an unparsable validity date keeps the tariff. Every segment
     * gets the toStation argument. The result is ordered by tariff type ordinal, then price.
     */
    private fun getTariffByTripSegment(
        sellingTariffs: List<SellingTariffWithTripSegments>,
        toStation: Station
    ): List<TicketTariffItem> {
        val requestDatePosix = TimeUtil.parseDate(config.fromSearchDate, 2)?.time
        val discountEnabled = discountSettingsRepository.isEnabled()

        return sellingTariffs
            .filter {
                val startDateTime = parseEpochMillis(it.sellingTariff.validFromDate, 5)
                val endDateTime = parseEpochMillis(it.sellingTariff.validUntilDate, 5)

                return@filter !(
                        requestDatePosix != null && startDateTime != null && endDateTime != null &&
                                (requestDatePosix < startDateTime || requestDatePosix > endDateTime)

                        ) && isSuitable(it.tripSegments)

            }
            .map { sellingTariff ->
                val sortedTimes = sellingTariff.tripSegments
                    .sortedBy { it.departure }
                    .map {
                        TicketTariffTripSegment(
                            tripSegmentUid = it.uid,
                            departure = it.departure,
                            departureUtc = it.departureUtc,
                            toStation = toStation,
                            isCancelled = it.cancelled == true
                        )
                    }
                // ticketTariffTripSegment starts as the latest departure and is later moved by
                // refreshTariffsObservable. The discount is attached only while the discount
                // setting is enabled.
                TicketTariffItem(
                    price = sellingTariff.sellingTariff.price,
                    description = sellingTariff.sellingTariff.description,
                    sortedTimes = sortedTimes,
                    type = TariffTypeInfo.fromTariffType(sellingTariff.sellingTariff.type),
                    validUntil = sellingTariff.sellingTariff.validUntilDate,
                    sellingTariff = sellingTariff.sellingTariff,
                    ticketTariffTripSegment = sortedTimes.lastOrNull(),
                    discount = if (discountEnabled) sellingTariff.discount?.toDomain() else null
                )
            }
            .sortedWith(compareBy<TicketTariffItem> { it.type.ordinal }.thenBy { it.price })
    }

    /**
     * With no filter station every tariff fits; otherwise at least one segment must depart from
     * that station.
     */
    private fun isSuitable(tripSegments: List<TripSegment>): Boolean {
        return config.filterData?.filterEsr?.let { esr ->
            tripSegments.any { segment -> segment.from == esr }
        } ?: true
    }

    // Re-emits the data at the start of every minute, dropping segments that have already departed
    private fun refreshTariffsObservable(chooseTariffData: ChooseTariffsData): Observable<ChooseTariffsData> {
        // Tariff data with no tariffs is emitted once and the stream completes, so no timer runs.
        return if (chooseTariffData.tariffs.isEmpty()) {
            Observable.just(chooseTariffData)
        } else {
            // startWith emits at once, then the interval ticks on each minute boundary. Example:
            // at 12:00:45.300, now % 60000 is 45300, so the first tick comes 14700 ms later, at
            // 12:01:00.
            Observable.combineLatest(
                Observable.interval(
                    reloadIntervalMillis - System.currentTimeMillis() % 60000,
                    reloadIntervalMillis,
                    TimeUnit.MILLISECONDS
                ).startWith(0L),
                Observable.just(chooseTariffData)
            ) { _, tariffData ->
                for (ticketTariffItem in tariffData.tariffs) {
                    val firstValidSegmentPosition = ticketTariffItem.sortedTimes
                        .indexOfFirst { !TimeUtil.isBeforeNow(it.departureUtc, 5) }
                    val firstValidSegment = ticketTariffItem
                        .sortedTimes.getOrNull(firstValidSegmentPosition)
                    if (firstValidSegment != null) {
                        ticketTariffItem.ticketTariffTripSegment = firstValidSegment
                    }
                    // When every segment has departed, the list becomes empty but
                    // ticketTariffTripSegment keeps its last value.
                    ticketTariffItem.sortedTimes = if (firstValidSegmentPosition == -1) {
                        listOf()
                    } else ticketTariffItem.sortedTimes.drop(firstValidSegmentPosition)
                }
                tariffData
            }
        }
    }

    /**
     * Runs after the first trim, so a current segment that has already departed is not found. An
     * index of -1, from no match or no enabled type, becomes 0. Without a current uid or filter
     * data, the first tariff is chosen.
     */
    private fun findInitialTariffIndex(chooseTariffsData: ChooseTariffsData): Int {
        return if (config.currentTripSegmentUid == null) {
            config.filterData?.let { filterData ->
                chooseTariffsData.tariffs
                    .indexOfFirst {
                        it.type == TariffTypeInfo.USUAL && filterData.isShowNotExpress ||
                                it.type == TariffTypeInfo.EXPRESS && filterData.isShowExpress ||
                                it.type == TariffTypeInfo.AEROEXPRESS && filterData.isShowExpress
                    }
            } ?: 0
        } else {
            chooseTariffsData.tariffs.indexOfFirst {
                it.sortedTimes.any { time ->
                    time.tripSegmentUid == config.currentTripSegmentUid
                }
            }
        }.coerceAtLeast(0)
    }

    fun getRouteActionEvent(): LiveData<Pair<RouteAction, Any?>?> = routeActionEvent

    fun getActionData(): LiveData<ActionData?> {
        return actionData
    }

    fun getTariffsData(): LiveData<ChooseTariffsData?> {
        return tariffsData
    }

    fun getPosition(): LiveData<Int?> {
        return position
    }

    fun getError(): LiveData<Throwable?> {
        return error
    }

    fun getPersonalData(): LiveData<PersonalData?> {
        return personalData
    }

    fun getValidResult(): LiveData<ValidResult> {
        return validResult
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Without actionData, nothing is stored and the email is reported valid. Otherwise personData
     * is replaced by a new PersonalData holding only this email. A blank email counts as valid;
     * one not matching the platform email pattern is SOFT_NOT_VALID.
     */
    fun onEmailChanged(email: String) {
        val data = actionData.value
        if (data == null) {
            validResult.postValue(ValidResult.VALID)
            return
        }
        actionData.postValue(
            ActionData(
                PersonalData().apply { this.email = email },
                data.ticketTariffItem, data.fromStationTitle, data.toStationTitle
            )
        )
        val isValidEmail = email.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email).matches()
        validResult.postValue(if (isValidEmail) ValidResult.VALID else ValidResult.SOFT_NOT_VALID)
    }

    /**
     * Posting the index also rebuilds actionData through its position source.
     */
    fun setPosition(position: Int) {
        this.position.postValue(position)
    }

    /**
     * The partner is null when no tariff is selected.
     */
    fun onPartnerInfoClick() {
        routeActionEvent.postValue(
            Pair(
                RouteAction.OPEN_PARTNER_INFO,
                actionData.value?.ticketTariffItem?.sellingTariff?.partner
            )
        )
    }

    /**
     * Showing the screen resubscribes to the cached Single, so the data is replayed and re-trimmed
     * without a network call. Hiding it stops the minute timer and copies the edited personal data
     * back into personalData, so getPersonalData reflects the typed email.
     */
    fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            if (subscription == null) {
                subscription = subscribeToTariffs(tariffsDataSingle).also { addDisposable(it) }
            }
            if (buyInProgress) {
                ticketPollingManager.tryRestartImmediatelyPolling(false)
                buyInProgress = false
            }
        } else {
            subscription?.dispose()
            subscription = null
            personalData.postValue(actionData.value?.personData)
        }
    }

    /**
     * The selected position is kept across the reload.
     */
    fun reloadTariffs() {
        subscription?.dispose()
        tariffsDataSingle = createTariffsDataSingle()
        subscription = subscribeToTariffs(tariffsDataSingle).also { addDisposable(it) }
    }

    /**
     * Returns silently when no tariff, segment or destination station is selected. If the data is
     * not ready to buy or no tariffs are loaded, it posts FORCE_NOT_VALID instead of navigating.
     */
    fun onActionClick() {
        val data = actionData.value ?: return
        val selectedTariffItem = data.ticketTariffItem ?: return
        val selectedSegment = selectedTariffItem.ticketTariffTripSegment ?: return
        val toStation = selectedSegment.toStation ?: return
        val selectedTariff = selectedTariffItem.sellingTariff
        val buyTicketData = TariffData(
            bookData = selectedTariff.bookData,
            provider = selectedTariff.provider,
            partner = selectedTariff.partner,
            price = selectedTariff.price,
            description = selectedTariff.description,
            tariffType = selectedTariff.type,
            departureStationId = config.fromStationId,
            filterDepartureStationId = config.filterData?.filterEsr,
            arrivalStationId = toStation.id,
            validFrom = selectedTariff.validFromDate,
            validUntil = selectedTariff.validUntilDate,
            fromSearchDate = config.fromSearchDate
        )

        val tariffs = tariffsData.value
        if (data.isReadyToBuy() && tariffs != null) {
            AnalyticsUtil.AeroexpressSellingEvents.reportBuyPressed(
                selectedTariffItem.price,
                selectedTariffItem.validUntil,
                config.fromSearchDate,
                selectedTariffItem.sellingTariff.bookData
            )

            validResult.postValue(ValidResult.VALID)

            val searchDateTime = TimeUtil.parseDate(config.fromSearchDate, 2)
            // The buy date is the start of the searched day, not the departure time.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = searchDateTime!!.time

            val buyTicketConfig = BuyTicketData(
                tariffData = buyTicketData,
                chooseTariffConfig = config,
                buyTicketCredentials = BuyTicketCredentials(
                    personalData = data.personData!!,
                    buyTicketDate = TimeUtil.Locale.getStartOfDay(calendar.time)
                ),
                raspCodes = StationFromStationToRaspCodes(
                    tariffs.fromStation.raspCode,
                    toStation.raspCode
                )
            )

            // A value from checkTariff opens the repeat-ticket screen with that polling data.
            // Completion without a value opens the regular buy flow, and an error is only logged
            // with no navigation. buyInProgress is set before navigating so that polling restarts
            // when the screen becomes visible again.
            val polling = ticketPollingManager.checkTariff(buyTicketData)
                .observeOn(AndroidSchedulers.mainThread())
            addDisposable(
                polling.subscribe(
                    { pollingData ->
                        buyInProgress = true
                        routeActionEvent.postValue(
                            Pair(
                                RouteAction.OPEN_BUY_REPEAT_TICKET,
                                BuyRepeatTicketScreenData(buyTicketConfig, pollingData as TicketPollingData)
                            )
                        )
                    }, { Timber.e(it) }, {
                        buyInProgress = true
                        routeActionEvent.postValue(
                            Pair(
                                RouteAction.OPEN_BUYING_BY_TARIFF,
                                buyTicketConfig
                            )
                        )
                    }
                )
            )
            return
        }
        validResult.postValue(ValidResult.FORCE_NOT_VALID)
    }

    enum class ValidResult {
        VALID,
        SOFT_NOT_VALID,
        FORCE_NOT_VALID
    }

    enum class RouteAction {
        OPEN_BUYING_BY_TARIFF,
        OPEN_PARTNER_INFO,
        OPEN_BUY_REPEAT_TICKET
    }

    data class BuyRepeatTicketScreenData(
        val buyTicketData: BuyTicketData,
        val ticketPollingData: TicketPollingData
    )

    /**
     * reloadIntervalMillis is one minute and must match the 60000 used to align the first tick in
     * refreshTariffsObservable.
     */
    companion object {
        private val reloadIntervalMillis = TimeUnit.MINUTES.toMillis(1)

        // Polling data older than this is ignored when loading tariffs
        private val pollingActualityMillis = TimeUnit.HOURS.toMillis(3)
    }
}
