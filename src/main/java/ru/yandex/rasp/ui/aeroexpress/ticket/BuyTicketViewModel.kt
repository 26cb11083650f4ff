/*
 * Starts an aeroexpress ticket purchase as soon as the view model is built and reports the outcome
 * through three live data streams. The init block runs a single Rx chain: pre-purchase polling,
 * then order creation, then preparation of the payment launch data, each step feeding the next. A
 * prepared launch goes to orderInfo. A failure sets errorMessage and then requests a close, while
 * an empty result only requests a close. Once the screen has run the payment, onPaymentFinished
 * reports the result to analytics.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.selling.PaymentFlowProvider
import ru.yandex.rasp.selling.PaymentFlowResult
import ru.yandex.rasp.selling.PaymentLaunchData
import ru.yandex.rasp.selling.PurchaseTicketInteractor
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.ui.tickets.tariffs.TariffData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.arch.SingleLiveEvent

import timber.log.Timber

class BuyTicketViewModel(
    private val purchaseTicketInteractor: PurchaseTicketInteractor,
    private val ticketPollingManager: TicketPollingManager,
    private val paymentFlowProvider: PaymentFlowProvider,
    private val isFintechSdkEnabled: Boolean,
    tariffData: TariffData,
    credentials: BuyTicketCredentials,
    raspCodes: StationFromStationToRaspCodes
) : BaseViewModel() {

    private val orderInfo = SingleLiveEvent<OrderInfoData>()
    /**
     * Holds the message of the last failure, or null when the throwable carried no message.
     */
    private val errorMessage = MutableLiveData<String?>()
    private val routeAction = SingleLiveEvent<RouteAction>()

    init {
        startPayment(tariffData, credentials, raspCodes)
    }

    private fun startPayment(
        tariffData: TariffData,
        credentials: BuyTicketCredentials,
        stationFromStationToRaspCodes: StationFromStationToRaspCodes
    ) {
        // A failed poll becomes false, so an error during polling still leads to order creation.
        // If polling returns true, the Maybe is empty and the chain ends in closeSelf. Otherwise
        // the created order must carry a payment token for startOrderPayment. Results are observed
        // on the main thread, and each terminal outcome posts to live data.
        addDisposable(
            ticketPollingManager.tryPollingBeforePurchase()
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { false }
                .flatMapMaybe { polled ->
                    purchaseTicket(
                        credentials,
                        tariffData,
                        stationFromStationToRaspCodes,
                        polled
                    )
                }
                .flatMap { startOrderPayment(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { postOrderInfo(it) },
                    { handleError(it) },
                    { closeSelf() }
                )
        )
    }

    // When polling reports true no order is created; the chain completes empty and the screen closes.
    private fun purchaseTicket(
        credentials: BuyTicketCredentials,
        data: TariffData,
        stationFromStationToRaspCodes: StationFromStationToRaspCodes,
        polled: Boolean
    ): Maybe<OrderDetailInfoWithPaymentUrl> {
        return if (polled) {
            Maybe.empty()
        } else {
            purchaseTicketInteractor.createOrder(credentials, data, stationFromStationToRaspCodes)
                .toMaybe()
        }
    }

    private fun closeSelf() {
        routeAction.postValue(RouteAction.CLOSE_SELF)
    }

    private fun startOrderPayment(orderDetailInfoWithPaymentUrl: OrderDetailInfoWithPaymentUrl): Maybe<OrderInfoData> {
        // A missing token fails the chain, and handleError turns that into an error message and
        // CLOSE_SELF.
        val paymentToken: String = orderDetailInfoWithPaymentUrl.paymentToken
            ?: return Maybe.error(RuntimeException("Payment token is null"))

        // The launch data and the order details are joined into one OrderInfoData for the screen.
        return paymentFlowProvider.createPaymentLaunch(
            paymentToken,
            orderDetailInfoWithPaymentUrl.email,
            orderDetailInfoWithPaymentUrl
        )
            .map { buildOrderInfo(orderDetailInfoWithPaymentUrl, it) }
            .toMaybe()
    }

    private fun buildOrderInfo(url: OrderDetailInfoWithPaymentUrl, launchData: PaymentLaunchData) =
        OrderInfoData(launchData, url)

    private fun postOrderInfo(value: OrderInfoData) {
        orderInfo.postValue(value)
    }

    /**
     * Every failure in the purchase chain ends here: the error is logged, its message is posted,
     * and then the screen is asked to close.
     */
    private fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        errorMessage.postValue(throwable.message)
        routeAction.postValue(RouteAction.CLOSE_SELF)
    }

    fun getRouteAction(): LiveData<RouteAction> = routeAction
    fun getErrorMessage(): LiveData<String?> = errorMessage
    fun getOrderInfo(): LiveData<OrderInfoData> = orderInfo

    /**
     * Only reports to analytics and changes no state. The SDK name depends on isFintechSdkEnabled
     * alone. For example, an Error from the fintech SDK with code 3 and message "declined" is
     * reported as "FintechSdk finish with code = 3; message = declined".
     */
    fun onPaymentFinished(finishResult: PaymentFlowResult) {
        val sdkName = when (isFintechSdkEnabled) {
            true -> "FintechSdk"
            false -> "PaymentSdk"
        }
        when (finishResult) {
            is PaymentFlowResult.Cancel -> if (isFintechSdkEnabled) {
                AnalyticsUtil.AeroexpressSellingEvents.reportFintechSdkCancel()
            } else {
                AnalyticsUtil.AeroexpressSellingEvents.reportPaymentSdkCancel()
            }
            is PaymentFlowResult.Success -> if (isFintechSdkEnabled) {
                AnalyticsUtil.AeroexpressSellingEvents.reportFintechSdkSuccess()
            } else {
                AnalyticsUtil.AeroexpressSellingEvents.reportPaymentSdkSuccess()
            }
            is PaymentFlowResult.Error -> {
                val errorMessage = "$sdkName finish with code = ${finishResult.code}; " +
                        "message = ${finishResult.message}"
                // The SDK's own cause is preferred. Without one, a RuntimeException is built from
                // the message, or from "<sdkName> finish error" when the message is also null.
                val errorCause =
                    finishResult.cause ?: RuntimeException(finishResult.message ?: "$sdkName finish error")
                AnalyticsUtil.reportError(errorMessage, errorCause)
            }
        }
    }

    enum class RouteAction {
        CLOSE_SELF
    }

    /**
     * In this view model launchData is always set, because buildOrderInfo is the only place here
     * that constructs this class.
     */
    class OrderInfoData(
        val launchData: PaymentLaunchData?,
        val orderDetailInfo: OrderDetailInfoWithPaymentUrl
    )
}
