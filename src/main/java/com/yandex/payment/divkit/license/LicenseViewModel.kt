/*
 * Loads a license DivKit card through the fetch use case and publishes it, with the current theme
 * as a variable, on a shared flow that the UI collects. Each setLightTheme call starts a new load
 * in viewModelScope. Parsing errors raised by the DivKit parsing environment are reported to
 * analytics, and a null load result emits nothing.
 */
package com.yandex.payment.divkit.license

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.usecases.FetchLicenseUseCase
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class LicenseViewModel(
    private val fetchLicenseUseCase: FetchLicenseUseCase,
    private val eventReporter: ExtendedEventReporter
) : ViewModel() {

    private val divParsingEnvironment = DivParsingEnvironment({ error ->
        reportError(error)
    })

    /**
     * Read when emitDivData builds the variables, so the card carries the value current once the
     * load has finished.
     */
    private var isLightTheme: Boolean = true

    /**
     * replay = 1 lets a collector that subscribes after the load still receive the latest card;
     * the extra buffer slot lets one more emission queue without suspending.
     */
    private val divDataFlow =
        MutableSharedFlow<DivDataWithVariables>(replay = 1, extraBufferCapacity = 1)

    private fun loadAndShowDivJson() {
        viewModelScope.launch {
            emitDivData(fetchLicenseUseCase.load(divParsingEnvironment))
        }
    }

    private fun reportError(exception: Exception) {
        // Falls back to toString when the exception has no message, so the event always carries
        // some text.
        eventReporter.reportEvent(PaymentAnalytics.events.divParsingError(exception.message ?: exception.toString()))
    }

    /**
     * Emits the card with the theme variable; a card that failed to load (null) is not emitted.
     */
    private suspend fun emitDivData(divData: DivData?) {
        divData ?: return
        divDataFlow.emit(
            DivDataWithVariables(
                divData,
                listOf("isLightTheme" to isLightTheme.toString())
            )
        )
    }

    fun getDivDataFlow(): Flow<DivDataWithVariables> = divDataFlow

    /**
     * The load is only launched here, so the assignment below runs before the card is emitted.
     */
    fun setLightTheme(isLightTheme: Boolean) {
        loadAndShowDivJson()
        this.isLightTheme = isLightTheme
    }
}
