/*
 * Builds a POST request for the train-form price calendar between two stations. Only their point
 * keys go into the protobuf body, which is built at construction and serialized when the supplier
 * is called. The reply is parsed as PriceCalendarResponse.
 */
package ru.yandex.rasp.feature.verticals.trains.station.impl

import proto.trainform.v1.PriceCalendar
import ru.yandex.rasp.core.network.api.models.PostRequest
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStation

internal class TrainsTicketPricesRequest(
    from: TrainsStation,
    to: TrainsStation
) : PostRequest<PriceCalendar.PriceCalendarResponse>(
    url = "api/train-form/v1/price-calendar",
    responseBodyConverter = { PriceCalendar.PriceCalendarResponse.parseFrom(it) },
    requestBodySupplier = PriceCalendar.PriceCalendarRequest.newBuilder()
        .setPointKeyFrom(from.pointKey)
        .setPointKeyTo(to.pointKey)
        .build()::toByteArray
)
