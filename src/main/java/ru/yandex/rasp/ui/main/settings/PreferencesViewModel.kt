/*
 * Backs the settings screen by turning bus, passport and interactor events into LiveData values
 * that the screen observes. The constructor subscribes to the zone, server-settings, logout and
 * login streams, sets the initial drive state and starts the payment kit load. Every subscription
 * is registered through addDisposable. Callbacks that run on the main thread set value directly,
 * while callbacks on computation or unspecified threads use postValue. Payment kit state is
 * guarded by a loading flag and a kept disposable, so a login starts a load and a logout cancels
 * it and clears it.
 */
package ru.yandex.rasp.ui.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yandex.fintechsdk.flows.payment.kit.api.PaymentKit
import com.yandex.passport.api.PassportUid
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.interactors.DriveAppInteractor
import ru.yandex.rasp.model.FeedbackData
import ru.yandex.rasp.model.helpers.DebugHelper
import ru.yandex.rasp.model.helpers.FeedbackHelper
import ru.yandex.rasp.selling.TransportBannerHelper
import ru.yandex.rasp.util.am.PassportBus
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.arch.SingleLiveEvent
import ru.yandex.rasp.data.model.Zone
import ru.yandex.rasp.util.rx.Optional
import timber.log.Timber

class PreferencesViewModel(
        private val preferencesInteractor: PreferencesInteractor,
        private val preferencesBus: PreferencesBus,
        private val debugHelper: DebugHelper,
        private val feedbackHelper: FeedbackHelper,
        private val driveInteractor: DriveAppInteractor,
        private val serverSettingsBus: ServerSettingsBus,
        private val passportBus: PassportBus,
        private val passportInteractor: PassportInteractor,
        private val transportBannerHelper: TransportBannerHelper
) : BaseViewModel() {

    private val preferenceLiveData = MutableLiveData<Boolean>()
    private val uidLiveData = MutableLiveData<Zone>()
    private val feedbackLoadingLiveData = MutableLiveData<Boolean>()
    private val feedbackLiveEvent = SingleLiveEvent<FeedbackData>()
    private val driveStateLiveData = MutableLiveData<Boolean>()
    private val logoutLiveData = MutableLiveData<Boolean>()
    private val paymentKitLiveData = MutableLiveData<PaymentKit?>()
    /**
     * True while a payment kit creation is in flight, so calls from init and from login cannot
     * start a second creation.
     */
    private var paymentKitLoading = false
    /**
     * Kept so resetPaymentKit can cancel only the pending payment kit load, leaving other
     * subscriptions running.
     */
    private var paymentKitDisposable: Disposable? = null
    
    init {
        subscribeToZoneChange()
        subscribeToServerSettings()
        subscribeToLogout()
        subscribeToLogin()
        // Set synchronously so observers have a drive state before any server settings or zone
        // update arrives.
        driveStateLiveData.value = driveInteractor.isDriveEnabled()
        loadPaymentKit()
    }

    fun loadPaymentKit() {
        val uid = passportInteractor.uid?.value?.toString()
        // A load starts only when there is a uid, no kit is held and none is loading. For example,
        // a login while a load is running returns here without doing anything, and a null uid
        // never loads.
        if (uid != null && paymentKitLiveData.value == null && !paymentKitLoading) {
            paymentKitLoading = true
            // createPaymentKit runs on an io thread and both callbacks run on the main thread, so
            // the flag and the LiveData are only touched there. The flag is cleared on both
            // success and failure, which allows a later retry.
            addDisposable(
                Single.fromCallable { transportBannerHelper.createPaymentKit(uid) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { paymentKit ->
                        paymentKitLoading = false
                        paymentKitLiveData.value = paymentKit
                    }, Consumer { e ->
                        paymentKitLoading = false
                        Timber.e(e, "Failed to create PaymentKit for transport banner")
                    }).also { paymentKitDisposable = it }
            )
        }
    }

    private fun subscribeToLogin() {
        addDisposable(passportBus.getLoginSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onLoginChanged() }, Consumer { Timber.e(it) }))
    }

    private fun subscribeToLogout() {
        addDisposable(passportBus.getLogoutSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onLogout(it) }, Consumer { Timber.e(it) }))
    }

    private fun resetPaymentKit() {
        // Cancels a load still in flight so its result cannot refill the LiveData after logout.
        // Clearing the value and the flag lets the next login pass the guard in loadPaymentKit.
        paymentKitDisposable?.dispose()
        paymentKitLoading = false
        paymentKitLiveData.value = null
    }

    private fun onLoginChanged() {
        loadPaymentKit()
    }

    private fun onLogout(logout: Boolean) {
        // A false logout event is ignored, so this path only ever sets logoutLiveData to true.
        if (logout) {
            logoutLiveData.value = logout
            resetPaymentKit()
        }
    }

    private fun subscribeToZoneChange() {
        // Events are handled on a computation thread, so loadSavedUid is started off the main
        // thread.
        addDisposable(preferencesBus.zoneChange
                .observeOn(Schedulers.computation())
                .subscribe(Consumer { onZoneChanged(it) }, Consumer { logZoneError(it) }))
    }

    private fun onZoneChanged(isZoneChange: Boolean) {
        if (isZoneChange) {
            loadSavedUid()
        }
    }

    private fun logZoneError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun subscribeToServerSettings() {
        addDisposable(serverSettingsBus.updates
                .observeOn(Schedulers.computation())
                .subscribe({ onServerSettingsChanged() }, Consumer { Timber.e(it) }))
    }

    private fun onServerSettingsChanged() {
        // postValue is needed because this runs on the computation scheduler chosen in
        // subscribeToServerSettings.
        driveStateLiveData.postValue(driveInteractor.isDriveEnabled())
    }

    fun getFeedbackLiveEvent(): LiveData<FeedbackData> {
        return feedbackLiveEvent
    }

    fun getPreferenceLiveData(): LiveData<Boolean> {
        return preferenceLiveData
    }

    fun getUidLiveData(): LiveData<Zone> {
        return uidLiveData
    }

    fun getLogoutLiveData(): LiveData<Boolean> {
        return logoutLiveData
    }

    fun getPaymentKitLiveData(): LiveData<PaymentKit?> {
        return paymentKitLiveData
    }

    fun getFeedbackLoadingLiveData(): LiveData<Boolean> {
        return feedbackLoadingLiveData
    }

    fun subscribePreferenceChanges() {
        // This is not called from init, so hasWidgets updates reach preferenceLiveData only after
        // the screen calls it, and each call adds another subscription. No scheduler is set, so
        // postValue covers whatever thread the interactor emits on.
        addDisposable(preferencesInteractor.observeHasWidgets()
                .subscribe(Consumer { onPreferenceChanged(it) }, Consumer { logPreferenceError(it) }))
    }

    private fun onPreferenceChanged(hasWidgets: Boolean) {
        preferenceLiveData.postValue(hasWidgets)
    }

    private fun logPreferenceError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun loadFeedback() {
        // The flag is raised before the work starts and lowered in onFeedbackError.
        feedbackLoadingLiveData.postValue(true)
        // doOnEvent runs before the subscriber callbacks on both success and error, so the loading
        // flag is lowered in every outcome. The result is then posted as a one-off event, or the
        // error is logged.
        addDisposable(Single.fromCallable { feedbackHelper.createReportFeedback() }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(BiConsumer { data, throwable -> onFeedbackError(data, throwable) })
                .subscribe(Consumer { onFeedbackLoaded(it) }, Consumer { logFeedbackError(it) }))
    }

    /**
     * Called for every outcome, not only errors: feedbackData is set on success and throwable on
     * error, and neither is used.
     */
    private fun onFeedbackError(feedbackData: FeedbackData?, throwable: Throwable?) {
        feedbackLoadingLiveData.postValue(false)
    }

    private fun onFeedbackLoaded(feedbackData: FeedbackData) {
        feedbackLiveEvent.postValue(feedbackData)
    }

    private fun logFeedbackError(error: Throwable) {
        Timber.e(error)
    }

    fun getDriveStateLiveData(): LiveData<Boolean> {
        return driveStateLiveData
    }

    fun loadSavedUid() {
        addDisposable(preferencesInteractor.loadCurrentZone()
                .subscribe(Consumer { onUidLoaded(it) }, Consumer { logUidError(it) }))
    }

    private fun onUidLoaded(optional: Optional<Zone>?) {
        // A null optional leaves both values untouched, while an empty optional posts a null zone.
        // The drive state is read again alongside the zone, so a zone change also refreshes
        // driveStateLiveData.
        if (optional != null) {
            uidLiveData.postValue(optional.orElse(null))
            driveStateLiveData.postValue(driveInteractor.isDriveEnabled())
        }
    }

    private fun logUidError(error: Throwable) {
        Timber.e(error)
    }
}
