/*
 * Defines the trains vertical as a singleton with the fixed identifier "trains".
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.Vertical

object VerticalTrains : Vertical {
    override val identifier: String = "trains"
}
