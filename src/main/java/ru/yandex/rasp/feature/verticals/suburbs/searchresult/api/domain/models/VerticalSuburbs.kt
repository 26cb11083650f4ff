/*
 * Singleton suburbs vertical, identified by the string "suburbs".
 */
package ru.yandex.rasp.feature.verticals.suburbs.searchresult.api.domain.models

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.Vertical

object VerticalSuburbs : Vertical {
    override val identifier: String = "suburbs"
}
