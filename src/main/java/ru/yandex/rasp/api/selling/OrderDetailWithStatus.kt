/*
 * Pairs an order uid and its selling provider with its order status, with equality, hashing and
 * toString defined over all three fields.
 */
package ru.yandex.rasp.api.selling

import ru.yandex.rasp.data.model.SellingProvider

class OrderDetailWithStatus (
    val uid: String,
    val sellingProvider: SellingProvider,
    val status: OrderStatus
) {

    /**
     * Two instances are equal only when uid, provider and status all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderDetailWithStatus) return false

        if (uid != other.uid) return false
        if (sellingProvider != other.sellingProvider) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Combines the three field hashes with a multiplier of 31, in the same order equals compares
     * them.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + sellingProvider.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderDetailWithStatus(uid=$uid, sellingProvider=$sellingProvider, status=$status)"
    }


}
