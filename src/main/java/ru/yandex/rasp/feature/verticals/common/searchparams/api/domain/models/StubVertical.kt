/*
 * Singleton vertical whose identifier is always the constant "stub".
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models

object StubVertical : Vertical {

  private const val IDENTIFIER = "stub"

  override val identifier: String
    get() = IDENTIFIER
}
