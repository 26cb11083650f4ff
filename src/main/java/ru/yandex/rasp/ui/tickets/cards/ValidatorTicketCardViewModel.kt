/*
 * Shows one ticket's card. On creation it subscribes, on a computation thread, to the ticket info
 * for the ticket id, posts each value to LiveData and renders a PDF417 barcode bitmap when both
 * barcode parts and a window manager exist, or posts null otherwise. The action click reads the
 * order detail once and emits a route event with activation data. Screen pauses report the time on
 * screen to analytics, and every subscription is registered through addDisposable.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.WindowManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.schedulers.Schedulers

import ru.yandex.rasp.toAnalyticTicketData
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.base.ui.ScreenLifecycleObserver
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.model.tariffs.ActivationTicketType
import ru.yandex.rasp.movista.BarcodeEncoder
import ru.yandex.rasp.movista.BarcodeGenerator
import ru.yandex.rasp.movista.TicketUtils
import ru.yandex.rasp.selling.SellingLocalRepository
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.util.AnalyticTicketData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.arch.SingleLiveEvent

import timber.log.Timber

class ValidatorTicketCardViewModel(
    private val windowManager: WindowManager?,
    private val resources: Resources,
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    private val sellingLocalRepository: SellingLocalRepository,
    private val ticketId: Int
) : BaseViewModel(), IBarcodeCardViewModel, IScreenLifecycleViewModel {

    private val lifecycleObserver = ScreenLifecycleObserver(object : ScreenLifecycleObserver.CallbackHandler {

        // Time of the last resume. The pause handler subtracts it from the current time: a resume
        // at 10000 ms and a pause at 13500 ms report 3500.
        private var onResumeTimeMs = 0L

        override fun onResumed() {
            onResumeTimeMs = System.currentTimeMillis()
        }

        override fun onPaused() {
            // take(1) reads only the current order detail, so each pause reports at most once.
            // Orders without analytic data are skipped.
            addDisposable(sellingLocalRepository.observeOrderDetailById(ticketId)
                .take(1)
                .subscribe({ orderDetail ->
                    val ticketData = orderDetail.toAnalyticTicketData() ?: return@subscribe
                    AnalyticsUtil.SellingTicketEvents.reportTicketCardPause(
                        ticketData,
                        System.currentTimeMillis() - onResumeTimeMs
                    )
                }, { Timber.e(it) })
            )
        }
    })
    /**
     * onActionClick also reads this value directly, so clicks do nothing until the first ticket
     * info has been delivered.
     */
    private val ticketInfoLiveData = MutableLiveData<TicketInfo>()
    /**
     * Null means no barcode could be built from the latest ticket info.
     */
    private val barcodeLiveData = MutableLiveData<Bitmap?>()
    /**
     * Only onActionClick posts to this, always with OPEN_TICKET_ACTIVATION and non-null data.
     */
    private val activationInfoEvent =
        SingleLiveEvent<Pair<IBarcodeCardViewModel.RouteAction, OpenTicketActivationData?>>()

    init {
        // The two doOnNext steps run in order for each emission, so the info is posted before its
        // barcode. postValue is used because these steps may run off the main thread.
        addDisposable(
            suburbsTicketInfoInteractor.observeTicketInfo(ticketId)
                .doOnNext { info ->
                    ticketInfoLiveData.postValue(info)
                }
                .doOnNext { ticketInfo ->
                    val secondPart = ticketInfo.secondBarcodePart
                    val firstPart = ticketInfo.firstBarcodePart

                    // The barcode can only be drawn when both parts and a window manager are present
                    if (null != secondPart && null != firstPart && null != windowManager) {
                        // The two parts are merged into a single payload before it is encoded.
                        val barcode = TicketUtils.mergeTicketBarcodes(firstPart, secondPart)
                        barcodeLiveData.postValue(
                            BarcodeGenerator.generateBitmap(
                                windowManager,
                                resources,
                                barcode,
                                BarcodeEncoder.PDF417_CPPK
                            )
                        )
                    } else {
                        barcodeLiveData.postValue(null)
                    }
                }
                .subscribeOn(Schedulers.computation())
                .subscribe({}, { Timber.e(it) })
        )
    }

    override val screenLifecycleObserver: ScreenLifecycleObserver
        get() = lifecycleObserver

    override fun getTicketInfo(): LiveData<TicketInfo> = ticketInfoLiveData

    override fun getRouteEvent(): LiveData<Pair<IBarcodeCardViewModel.RouteAction, OpenTicketActivationData?>> =
        activationInfoEvent

    override fun getBarcode(): LiveData<Bitmap?> = barcodeLiveData

    /**
     * Passes false for this ticket's usage-info flag when the informer is closed. Failures are
     * only logged.
     */
    override fun onCloseInformer() {
        addDisposable(
            suburbsTicketInfoInteractor.setUsageInfoShown(ticketId, false)
                .subscribe({}, { Timber.e(it) })
        )
    }

    /**
     * Needs analytic data from the order and ticket info that has already been delivered. If
     * either is missing, the click is dropped without reporting. The activation type is derived
     * from the ticket's activating device.
     */
    override fun onActionClick() {
        addDisposable(
            sellingLocalRepository.observeOrderDetailById(ticketId)
                .take(1)
                .subscribe({ orderDetail ->
                    val ticketData = orderDetail.toAnalyticTicketData() ?: return@subscribe
                    val activationData = ticketInfoLiveData.value ?: return@subscribe
                    AnalyticsUtil.SellingTicketEvents.reportReactivateClick(ticketData)
                    activationInfoEvent.postValue(
                        IBarcodeCardViewModel.RouteAction.OPEN_TICKET_ACTIVATION to OpenTicketActivationData(
                            ActivationTicketType.fromDevice(activationData.activatingDevice),
                            ticketData
                        )
                    )
                }, { Timber.e(it) })
        )
    }

    /**
     * Stores the given activation string for this ticket and only logs failures.
     */
    override fun updateActivationInfo(activationInfo: String) {
        addDisposable(
            suburbsTicketInfoInteractor.saveActivationInfo(ticketId, activationInfo)
                .subscribe({}, { Timber.e(it) })
        )
    }

    /**
     * Payload of the OPEN_TICKET_ACTIVATION route event.
     */
    data class OpenTicketActivationData(
        val activationTicketType: ActivationTicketType,
        val analyticTicketData: AnalyticTicketData
    )
}
