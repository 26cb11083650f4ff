/*
 * Dagger module created with a screen that implements IChooseTariffScreen. It combines that
 * screen's configuration with injected interactors to construct the tariff-choice view model
 * factory.
 */
package ru.yandex.rasp.dagger.tripinfo

import dagger.Module
import dagger.Provides
import ru.yandex.rasp.feature.discount.domain.TripDiscountSettingsRepository
import ru.yandex.rasp.interactors.PersonalDataInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.interactors.TripsInteractor
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.ui.tickets.tariffs.ChooseTariffViewModelFactory
import ru.yandex.rasp.util.am.PassportInteractor

@Module
class TripInfoModule(
    private val chooseTariffScreen: IChooseTariffScreen
) {

    @Provides
    fun createChooseTariffViewModelFactory(
        tripsInteractor: TripsInteractor,
        stationInteractor: StationInteractor,
        personalDataInteractor: PersonalDataInteractor,
        passportInteractor: PassportInteractor,
        ticketPollingManager: TicketPollingManager,
        discountSettingsRepository: TripDiscountSettingsRepository
    ): ChooseTariffViewModelFactory {
        // The configuration is read on each provision, so the factory gets what the screen reports
        // at request time, not a value captured when the module was created.
        val chooseTariffConfig = chooseTariffScreen.chooseTariffConfig

        return ChooseTariffViewModelFactory(
            tripsInteractor, stationInteractor, personalDataInteractor, chooseTariffConfig, passportInteractor,
            ticketPollingManager, discountSettingsRepository
        )
    }
}
