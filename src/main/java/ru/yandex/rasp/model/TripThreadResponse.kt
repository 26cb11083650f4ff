/*
 * Pairs a trip thread with settings and a discount, either of which may be null.
 */
package ru.yandex.rasp.model

import ru.yandex.rasp.data.model.TripThread

data class TripThreadResponse constructor(
    val tripThread: TripThread,
    val settings: Settings?,
    val tripDiscountDto: TripDiscountDto?
)
