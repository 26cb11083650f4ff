/*
 * Binds a card: process shows loading and hands a result callback to the attached BindApi, then
 * shows either the bound card or the error. A flag read at construction picks the route. In one
 * route the callback calls the show methods directly. In the other it emits into eventFlow, which
 * a collector started in init reads on the main dispatcher. attachApi must run before process, and
 * cancel stops that collector.
 */
package com.yandex.payment.sdk.datasource.bind

import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.datasource.bind.interfaces.BindApi
import com.yandex.payment.sdk.feature.flags.FlagsState
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal abstract class BindCardMediator(eventReporter: ExtendedEventReporter) : CardInputMediator(eventReporter) {

    // When the flag is on, bind results go through this shared flow instead of directly to the mediator
    val eventFlow = MutableSharedFlow<kotlin.Result<BoundCard>>(1, 1)

    private var api: BindApi? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Read once, so init and process follow the same branch for this instance's whole lifetime.
     */
    private val useNewFlow = FlagsState.isNewBindFlowEnabled()

    init {
        if (useNewFlow) {
            // Runs on Dispatchers.Main until cancel() is called, so the show* calls below
            // happen on that dispatcher.
            scope.launch {
                eventFlow.collect { result ->
                    result.onSuccess(::showBindSuccess)
                    result.onFailure { error -> showError(error as PaymentKitError) }
                }
            }
        }
    }

    override fun process() {
        showLoading()

        if (useNewFlow) {
            // If no api is attached, this call is skipped and the screen stays in Loading.
            api?.onResult(
                object : Result<BoundCard, PaymentKitError> {
                    override fun onFailure(error: PaymentKitError) {
                        eventFlow.tryEmit(kotlin.Result.failure(error))
                    }

                    override fun onSuccess(value: BoundCard) {
                        eventFlow.tryEmit(kotlin.Result.success(value))
                    }
                }
            )
        } else {
            api?.onResult(object : Result<BoundCard, PaymentKitError> {
                override fun onFailure(error: PaymentKitError) {
                    showError(error)
                }

                override fun onSuccess(value: BoundCard) {
                    showBindSuccess(value)
                }
            })
        }
    }

    /**
     * Cancels the scope, which stops only the collector started in init; in the old flow the scope
     * has no work to stop.
     */
    fun cancel() {
        scope.cancel()
    }

    fun attachApi(api: BindApi) {
        this.api = api
    }
}
