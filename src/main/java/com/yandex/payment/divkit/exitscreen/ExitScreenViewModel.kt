/*
 * Loads the exit screen's DivKit layout and publishes it together with a payment flag variable.
 * showExitScreen stores the flag and launches a fetch in viewModelScope. The fetched DivData is
 * then wrapped with the exit_screen_is_payment variable and emitted on divDataFlow. Parsing errors
 * are sent to analytics as exit screen error events.
 */
package com.yandex.payment.divkit.exitscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCase
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ExitScreenViewModel(
    private val fetchExitScreenUseCase: FetchExitScreenUseCase,
    private val eventReporter: ExtendedEventReporter,
) : ViewModel() {

    private val divParsingEnvironment = DivParsingEnvironment(::reportError)

    /**
     * With replay = 1, a collector that subscribes after the emit still gets the latest screen.
     * The extra buffer slot keeps emit from suspending on a slow collector.
     */
    private val mutableDivDataFlow =
        MutableSharedFlow<DivDataWithVariables>(replay = 1, extraBufferCapacity = 1)
    val divDataFlow: Flow<DivDataWithVariables> = mutableDivDataFlow

    /**
     * The flag is read when the result is emitted, not when the fetch is launched.
     */
    private var isPayment = false

    private fun loadAndShowDivJson() {
        viewModelScope.launch {
            val divData = fetchExitScreenUseCase.fetch(isPayment, divParsingEnvironment)
            emitWithVariables(divData)
        }
    }

    private fun reportError(exception: Exception) {
        eventReporter.reportEvent(
            PaymentAnalytics.events.exitScreenErrorEvent(exception.message ?: exception.toString())
        )
    }

    private suspend fun emitWithVariables(divData: DivData) {
        val divDataWithVariables = DivDataWithVariables(
            divData,
            listOf(
                "exit_screen_is_payment" to isPayment.toString()
            )
        )
        mutableDivDataFlow.emit(divDataWithVariables)
    }

    fun showExitScreen(isPayment: Boolean) {
        this.isPayment = isPayment
        loadAndShowDivJson()
    }
}
