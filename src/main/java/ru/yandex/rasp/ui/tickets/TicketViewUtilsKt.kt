@file:JvmName("TicketViewUtilsKt")

package ru.yandex.rasp.ui.tickets

import java.util.concurrent.TimeUnit

/* Интервал между validFrom и validUntil, начиная с которого показываем обе даты. */
private val validIntervalMillis: Long = TimeUnit.DAYS.toMillis(2)

/**
 * Two days equals 172,800,000 ms, and the threshold is inclusive.
 */
fun getValidIntervalMillis(): Long = validIntervalMillis
