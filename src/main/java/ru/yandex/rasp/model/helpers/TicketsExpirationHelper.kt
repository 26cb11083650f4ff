/*
 * Treats a ticket as expired when it has no date, or when TimeUtil.diffMinutesFromUtc for that
 * date plus 180 minutes is below zero.
 */
package ru.yandex.rasp.model.helpers

import java.util.concurrent.TimeUnit
import org.threeten.bp.ZonedDateTime
import ru.yandex.rasp.util.TimeUtil

object TicketsExpirationHelper {

    private val EXPIRATION_MARGIN_MINUTES = TimeUnit.HOURS.toMinutes(3)

    fun isExpired(expirationDate: ZonedDateTime?) = expirationDate == null
            || TimeUtil.diffMinutesFromUtc(expirationDate) + EXPIRATION_MARGIN_MINUTES < 0
}
