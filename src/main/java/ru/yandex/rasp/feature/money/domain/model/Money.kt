/*
 * Pairs a non-null currency with a decimal amount; as a plain class, its equals compares identity.
 */
package ru.yandex.rasp.feature.money.domain.model

import java.math.BigDecimal

class Money(
  val currency: String,
  val value: BigDecimal
)
