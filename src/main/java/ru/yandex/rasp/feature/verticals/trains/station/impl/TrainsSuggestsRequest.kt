/*
 * Builds a POST request to the train-form suggests endpoint. The constructor arguments go into a
 * protobuf SuggestsRequest, which is built once when the request is constructed. The supplier
 * serializes it to bytes each time it is called, and response bytes are parsed as
 * SuggestsResponse.
 */
package ru.yandex.rasp.feature.verticals.trains.station.impl

import proto.trainform.v1.Suggests
import ru.yandex.rasp.core.network.api.models.PostRequest
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository

internal class TrainsSuggestsRequest(
    direction: TrainsStationRepository.Direction,
    query: String,
    clientSettlementGeoId: Int,
    otherDirectionPointKey: String,
    limit: Int
) : PostRequest<Suggests.SuggestsResponse>(
    url = "api/train-form/v1/suggests",
    responseBodyConverter = { Suggests.SuggestsResponse.parseFrom(it) },
    requestBodySupplier = Suggests.SuggestsRequest.newBuilder()
        .setFieldType(direction.mapDirection())
        .setQuery(query)
        .setOtherPointKey(otherDirectionPointKey)
        .setLimit(limit)
        .setClientSettlementGeoid(clientSettlementGeoId)
        .build()::toByteArray
) {

    private companion object {

        /**
         * A when used as an expression must cover every Direction value, so adding a new direction
         * fails compilation here until it is mapped.
         */
        private fun TrainsStationRepository.Direction.mapDirection() =
            when (this) {
                TrainsStationRepository.Direction.FROM -> Suggests.SuggestFieldType.SUGGEST_FIELD_TYPE_FROM
                TrainsStationRepository.Direction.TO -> Suggests.SuggestFieldType.SUGGEST_FIELD_TYPE_TO
            }
    }
}
