/*
 * Gives ViewModelProvider a way to build a ChooseTariffViewModel from the seven dependencies this
 * factory holds. The view model receives its interactors, config, polling manager and discount
 * settings through its constructor, which the provider's default no-argument creation could not
 * supply.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.feature.discount.domain.TripDiscountSettingsRepository
import ru.yandex.rasp.interactors.PersonalDataInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.interactors.TripsInteractor
import ru.yandex.rasp.model.tariffs.ChooseTariffConfig
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.util.am.PassportInteractor

class ChooseTariffViewModelFactory(
    private val tripsInteractor: TripsInteractor,
    private val stationInteractor: StationInteractor,
    private val personalDataInteractor: PersonalDataInteractor,
    private val chooseTariffConfig: ChooseTariffConfig,
    private val passportInteractor: PassportInteractor,
    private val ticketPollingManager: TicketPollingManager,
    private val discountSettingsRepository: TripDiscountSettingsRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. Every call builds a new ChooseTariffViewModel and casts it to T
     * without a check, so this factory only fits requests for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChooseTariffViewModel(
        tripsInteractor,
        stationInteractor,
        personalDataInteractor,
        chooseTariffConfig,
        passportInteractor,
        ticketPollingManager,
        discountSettingsRepository
    ) as T
}
