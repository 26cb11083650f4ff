/*
 * Wraps a TripSegment with its alarm flag, tariffs and optional discount as a trip list item.
 */
package ru.yandex.rasp.model.trip

import ru.yandex.rasp.data.model.SellingTariff
import ru.yandex.rasp.data.model.TripSegment
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount
import ru.yandex.rasp.util.RecyclerItemsTracker

data class TripSegmentItem(
    val tripSegment: TripSegment,
    val isAlarmClockEnabled: Boolean,
    val sellingTariffs: List<SellingTariff>,
    val discount: TripDiscount?
) : ITripItem, RecyclerItemsTracker.Trackable {
    /**
     * The segment uid is used as the id, so two items for one segment share it.
     */
    override val trackingId: String
        get() = tripSegment.uid
}
