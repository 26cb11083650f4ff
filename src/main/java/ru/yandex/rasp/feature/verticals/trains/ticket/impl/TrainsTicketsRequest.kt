/*
 * Describes the POST request for one page of train orders: a protobuf body carrying the page
 * number, with response bytes parsed as an order list.
 */
package ru.yandex.rasp.feature.verticals.trains.ticket.impl

import proto.trainorder.v1.TrainOrder
import ru.yandex.rasp.core.network.api.models.PostRequest

/**
 * The request message is built once at construction; the supplier only serializes it.
 */
internal class TrainsTicketsRequest(
    page: Int
) : PostRequest<TrainOrder.TrainOrderListResponse>(
    url = "api/train-order/v1/list",
    responseBodyConverter = { TrainOrder.TrainOrderListResponse.parseFrom(it) },
    requestBodySupplier = TrainOrder.TrainOrderListRequest.newBuilder()
        .setPage(page)
        .build()::toByteArray
)
