/*
 * Contract through which a screen hands its tariff-choice configuration to TripInfoModule.
 */
package ru.yandex.rasp.dagger.tripinfo

import ru.yandex.rasp.model.tariffs.ChooseTariffConfig

interface IChooseTariffScreen {
    val chooseTariffConfig: ChooseTariffConfig
}
