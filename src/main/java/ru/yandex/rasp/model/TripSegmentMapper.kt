/*
 * Converts cancelled-segment responses into CancelledSegmentInfo values in input order. Only
 * responses that have both genitive titles are kept.
 */
package ru.yandex.rasp.model

import ru.yandex.rasp.data.model.CancelledSegmentInfo

object TripSegmentMapper {

    @JvmStatic
    fun mapToCancelledSegmentInfo(cancelledSegmentsResponses: List<CancelledSegmentsResponse>): List<CancelledSegmentInfo> {
        val result = mutableListOf<CancelledSegmentInfo>()
        for (cancelledSegmentsResponse in cancelledSegmentsResponses) {
            // Copying the titles into locals lets the null check below smart-cast them to non-null
            // String.
            val from =
                cancelledSegmentsResponse.fromTitleGenitive
            val to =
                cancelledSegmentsResponse.toTitleGenitive
            // A response missing either title is dropped: three inputs with one null
            // toTitleGenitive give two results, and empty input gives an empty list.
            val segmentInfo = if (from != null && to != null) {
                CancelledSegmentInfo(
                    cancelledFromTitleGenitiveSegment = from,
                    cancelledToTitleGenitiveSegment = to
                )
            } else {
                null
            }
            segmentInfo?.let { result.add(segmentInfo) }
        }
        return result
    }
}
