/*
 * Pairs a trip segment with its discount, which may be absent.
 */
package ru.yandex.rasp.ui.thread

import ru.yandex.rasp.data.model.TripSegment
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount

data class TripSegmentWithDiscount(
        val tripSegment: TripSegment,
        val tripDiscount: TripDiscount?
)
