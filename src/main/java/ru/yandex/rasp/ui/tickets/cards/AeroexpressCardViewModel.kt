/*
 * Loads one ticket by id together with its QR image and exposes both as LiveData for the card
 * screen. Each ticket emission is posted to ticketLiveData and then, on the main thread, starts a
 * QR load that replaces any load still running. The QR status starts at PROGRESS and ends at
 * SUCCESS with a file or at ERROR with none, and retry is allowed only from ERROR. The screen must
 * attach lifecycleObserver for the pause-time analytics to be sent.
 */
package ru.yandex.rasp.ui.tickets.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.base.ui.ScreenLifecycleObserver
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.SellingLocalRepository
import ru.yandex.rasp.ticket.AeroexpressQrCodeLoader
import ru.yandex.rasp.toAnalyticTicketData
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

class AeroexpressCardViewModel(
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    private val aeroexpressQrCodeLoader: AeroexpressQrCodeLoader,
    private val ticketId: Int,
    private val sellingLocalRepository: SellingLocalRepository
) : BaseViewModel() {

    val lifecycleObserver = ScreenLifecycleObserver(createLifecycleCallback())

    private val ticketMutableLiveData = MutableLiveData<TicketInfo>()
    private val qrCodeStatusMutableLiveData = MutableLiveData<Pair<QrCodeStatus, File?>>()
    /**
     * Holds the latest QR load, so a new load cancels the old one and a stale result cannot
     * overwrite a newer status.
     */
    private var qrCodeDisposable: Disposable? = null

    val ticketLiveData: LiveData<TicketInfo>
        get() = ticketMutableLiveData

    val qrCodeStatusLiveData: LiveData<Pair<QrCodeStatus, File?>>
        get() = qrCodeStatusMutableLiveData

    init {
        // Spinner state before any ticket has arrived.
        qrCodeStatusMutableLiveData.postValue(Pair(QrCodeStatus.PROGRESS, null))
        val subscription = suburbsTicketInfoInteractor.observeTicketInfo(ticketId)
            .doOnNext {
                // Runs on the interactor's emitting thread, before observeOn, which is why the
                // value is posted rather than set.
                onTicketLoaded(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread, so each ticket update triggers a fresh QR load.
                onTicketForQr(it)
            }
            .subscribe({
                onTicketIgnored(it)
            }, { error ->
                Timber.e(error)
            })
        addDisposable(subscription)
    }

    private fun onTicketLoaded(ticketInfo: TicketInfo) {
        ticketMutableLiveData.postValue(ticketInfo)
    }

    private fun onTicketForQr(ticketInfo: TicketInfo) {
        loadQrCode(ticketInfo.qrCodeUrl)
    }

    private fun onTicketIgnored(ticketInfo: TicketInfo) {}

    private fun createLifecycleCallback(): ScreenLifecycleObserver.CallbackHandler {
        return object : ScreenLifecycleObserver.CallbackHandler {

            // moment the screen came to the foreground, for the time-on-screen analytics
            private var startTime: Long = 0

            override fun onResumed() {
                startTime = System.currentTimeMillis()
            }

            override fun onPaused() {
                // Resumed at 10,000 ms and paused at 25,000 ms reports 15,000; take(1) reads the
                // order detail once, and nothing is sent when it maps to no analytic data.
                val duration = System.currentTimeMillis() - startTime
                addDisposable(
                    sellingLocalRepository.observeOrderDetailById(ticketId).take(1).subscribe({ detail ->
                        detail.toAnalyticTicketData()?.let { ticket ->
                            AnalyticsUtil.SellingTicketEvents.reportTicketCardPause(
                                ticket,
                                duration
                            )
                        }
                    }, {
                        Timber.e(it)
                    })
                )
            }
        }
    }

    private fun loadQrCode(qr: String?) {
        // A ticket without a QR URL goes straight to ERROR with no loader call, and a retry
        // repeats this while the URL stays null.
        if (qr == null) {
            qrCodeStatusMutableLiveData.postValue(Pair(QrCodeStatus.ERROR, null))
            return
        }
        qrCodeStatusMutableLiveData.postValue(Pair(QrCodeStatus.PROGRESS, null))
        qrCodeDisposable?.dispose()
        val subscription = aeroexpressQrCodeLoader.loadQrCodeFile(qr)
            .subscribe({
                onQrCodeLoaded(it)
            }, {
                onQrCodeError(it)
            })
        qrCodeDisposable = subscription
        addDisposable(subscription)
    }

    private fun onQrCodeLoaded(file: File) {
        qrCodeStatusMutableLiveData.postValue(Pair(QrCodeStatus.SUCCESS, file))
    }

    private fun onQrCodeError(e: Throwable) {
        Timber.e(e)
        qrCodeStatusMutableLiveData.postValue(Pair(QrCodeStatus.ERROR, null))
    }

    fun retryQrCode() {
        // Taps during PROGRESS or SUCCESS are ignored, so no second load starts over a running or
        // finished one.
        if (qrCodeStatusMutableLiveData.value?.first != QrCodeStatus.ERROR) return
        loadQrCode(ticketMutableLiveData.value?.qrCodeUrl)
    }

    /**
     * Writes the inverse of the current flag; the screen changes only when observeTicketInfo emits
     * the updated ticket.
     */
    fun toggleTicketUsed() {
        ticketMutableLiveData.value?.let {
            suburbsTicketInfoInteractor.setTicketUsed(
                ticketId,
                !it.isUsed()
            ).subscribe({ onUsedChangeComplete() }, { error -> Timber.e(error) })
        }
    }

    private fun onUsedChangeComplete() {}

    /**
     * Only SUCCESS comes paired with a file; the other two states carry null.
     */
    enum class QrCodeStatus {
        SUCCESS,
        PROGRESS,
        ERROR
    }
}
