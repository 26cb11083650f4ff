/*
 * Links an order's identifier and link to its selling provider, with a status that can be changed
 * in place.
 */
package ru.yandex.rasp.model

import ru.yandex.rasp.api.selling.OrderStatus
import ru.yandex.rasp.data.model.SellingProvider

class Order(
        var status: OrderStatus,
        val uid: String,
        val orderLink: String,
        val sellingProvider: SellingProvider
)
