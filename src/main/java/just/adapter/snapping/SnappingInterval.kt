/*
 * Immutable pair of Interval bounds with value equality: two instances are equal when both from
 * and to are equal, and the hash combines their hashes the same way.
 */
package just.adapter.snapping

import kotlinx.serialization.Serializable

/**
 * The stretch between two bounds within which a snippet edge snaps.
 */
@Serializable
class SnappingInterval(
    val from: Interval,
    val to: Interval
) {

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(javaClass != other?.javaClass) return false
        other as SnappingInterval
        if(from != other.from) return false
        if(to != other.to) return false
        return true
    }

    override fun hashCode(): Int {
        // The 31 multiplier makes the hash depend on order, so swapping from and to generally
        // gives a different hash.
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        return result
    }

    override fun toString(): String {
        return "SnappingInterval(from=$from, to=$to)"
    }
}
