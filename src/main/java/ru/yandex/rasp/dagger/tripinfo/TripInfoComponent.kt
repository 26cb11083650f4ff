/*
 * Exposes the factory for the tariff-choice view model to code that holds this component.
 */
package ru.yandex.rasp.dagger.tripinfo

import ru.yandex.rasp.ui.tickets.tariffs.ChooseTariffViewModelFactory

@SuppressWarnings("CheckInterfaceForCycleRule")
interface TripInfoComponent {
    val chooseTariffViewModelFactory: ChooseTariffViewModelFactory
}
