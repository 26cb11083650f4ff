/*
 * Bundles an order detail with its related stations and activating device so they can be handled
 * as one value. equals, hashCode and toString all cover the same five fields, so instances with
 * equal parts compare equal and hash alike.
 */
package ru.yandex.rasp.data.model

class FullOrderDetail(
    val orderDetail: OrderDetail,
    val filterDepartureStation: Station?,
    val departureStation: Station?,
    val arrivalStation: Station?,
    val ticketActivatingDevice: TicketActivatingDevice?
) {
    /**
     * Compares the nested objects with their own equals, and a null part matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullOrderDetail) return false

        if (orderDetail != other.orderDetail) return false
        if (filterDepartureStation != other.filterDepartureStation) return false
        if (departureStation != other.departureStation) return false
        if (arrivalStation != other.arrivalStation) return false
        if (ticketActivatingDevice != other.ticketActivatingDevice) return false

        return true
    }

    override fun hashCode(): Int {
        // An absent nullable part contributes 0 to the hash, matching equals, which treats two
        // nulls as equal.
        var result = orderDetail.hashCode()
        result = 31 * result + (filterDepartureStation?.hashCode() ?: 0)
        result = 31 * result + (departureStation?.hashCode() ?: 0)
        result = 31 * result + (arrivalStation?.hashCode() ?: 0)
        result = 31 * result + (ticketActivatingDevice?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, relying on each part's own toString.
     */
    override fun toString(): String {
        return "FullOrderDetail(orderDetail=$orderDetail, filterDepartureStation=$filterDepartureStation, " +
            "departureStation=$departureStation, arrivalStation=$arrivalStation, " +
            "ticketActivatingDevice=$ticketActivatingDevice)"
    }
}
