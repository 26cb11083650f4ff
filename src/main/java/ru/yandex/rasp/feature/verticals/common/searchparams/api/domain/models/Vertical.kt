/*
 * Contract for a search vertical, identified only by its string identifier.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models

interface Vertical {

  val identifier: String
}
