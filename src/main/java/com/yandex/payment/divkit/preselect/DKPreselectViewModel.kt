/*
 * Loads the payer's payment methods, builds the select card from them and maps a chosen row index
 * back to its method. cardFlow, events and errors are the outputs the fragment collects. methods
 * keeps the list that indices are looked up in.
 */
package com.yandex.payment.divkit.preselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.select.DivDataForRendering
import com.yandex.payment.divkit.select.createPaymentMethodsUtil
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.Result
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The method choice before a payment exists: the payer's methods on the select card; choosing
 * one sends it out as MethodSelected, a failed load as [errors].
 */
internal class DKPreselectViewModel(
    private val fetchSelectMethodUsecase: FetchSelectMethodUsecase,
    private val eventReporter: ExtendedEventReporter,
    private val resourceProvider: ResourceProvider,
    private val paymentApi: PaymentApi,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : ViewModel() {

    /**
     * replay = 1 keeps the latest card for any later collector, such as a recreated view.
     */
    val cardFlow = MutableSharedFlow<DivDataForRendering>(replay = 1)

    /**
     * extraBufferCapacity = 1 lets tryEmit succeed without waiting on a slow collector. With no
     * collector subscribed at all, an emitted event is discarded.
     */
    val events = MutableSharedFlow<PreselectScreenEvents>(extraBufferCapacity = 1)

    val errors = MutableSharedFlow<PaymentKitError>(extraBufferCapacity = 1)

    private var methods: List<PaymentMethod> = emptyList()

    /**
     * This guards load so that repeated calls cause one fetch. It is set before the fetch, so a
     * failed load is not retried by calling load again.
     */
    private var loaded = false

    fun load() {
        if (loaded) return
        loaded = true
        viewModelScope.launch {
            // The API call runs on dispatcher, which is IO by default, and the result is handled
            // back in viewModelScope.
            when (val result = withContext(dispatcher) { paymentApi.paymentMethods() }) {
                is Result.Error -> errors.emit(result.error)
                is Result.Success -> {
                    methods = result.value
                    // The rows are built from methods, and selectPaymentMethod later looks up a
                    // row's index directly in the same list.
                    val rows = methods.createPaymentMethodsUtil(
                        selectedIndex = -1,
                        openYandexBankCard = false,
                        productId = null,
                        yandexBankMerchantKey = null,
                        bankMoney = null,
                        isBiometryPayAvailable = false,
                        metaJson = null,
                        eventReporter = eventReporter,
                        resourceProvider = resourceProvider,
                    )
                    cardFlow.emit(fetchSelectMethodUsecase.fetch(rows))
                    eventReporter.reportEvent(PaymentAnalytics.logger.viewEvent(DivCardForAnalytics.SELECT))
                }
            }
        }
    }

    fun selectPaymentMethod(index: Int) {
        // An out-of-range index, for example 5 with three methods, is ignored.
        val method = methods.getOrNull(index) ?: return
        events.tryEmit(
            if (method == PaymentMethod.NewCard) {
                PreselectScreenEvents.OpenBind(isBackButtonEnabled = true)
            } else {
                PreselectScreenEvents.MethodSelected(method)
            }
        )
    }
}
