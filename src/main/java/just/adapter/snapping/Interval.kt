/*
 * A serializable snap bound whose offsetType tells whether absoluteOffset or relativeOffset
 * applies, with an optional anchor string. Equality, hashing and toString use all four fields, so
 * two bounds with the same values compare equal.
 */
package just.adapter.snapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * offsetType is written under the key "type".
 */
@Serializable
class Interval(
    @SerialName("type")
    val offsetType: IntervalType = IntervalType.RELATIVE,
    val anchor: String? = null,
    val absoluteOffset: Int? = null,
    val relativeOffset: Float? = null
) {

    /**
     * A bound given as a fraction of the viewport, e.g. 0.5f for its middle.
     */
    constructor(lowerBound: Float) : this(offsetType = IntervalType.RELATIVE, relativeOffset = lowerBound)

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(javaClass != other?.javaClass) return false
        other as Interval
        if(offsetType != other.offsetType) return false
        if(anchor != other.anchor) return false
        if(absoluteOffset != other.absoluteOffset) return false
        if(relativeOffset != other.relativeOffset) return false
        return true
    }

    override fun hashCode(): Int {
        var result = offsetType.hashCode()
        result = 31 * result + (anchor?.hashCode() ?: 0)
        // A null absoluteOffset and an offset of 0 give the same hash term; equals still tells
        // them apart.
        result = 31 * result + (absoluteOffset ?: 0)
        result = 31 * result + (relativeOffset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null anchor prints as 'null' inside the quotes.
        return "Interval(offsetType=$offsetType, anchor='$anchor', absoluteOffset=$absoluteOffset, relativeOffset=$relativeOffset)"
    }
}
