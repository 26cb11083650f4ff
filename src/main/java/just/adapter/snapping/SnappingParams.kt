package just.adapter.snapping

import kotlinx.serialization.Serializable

/**
 * Where a snippet snaps: gravity is the snap point as a fraction of the viewport, and the two
 * intervals say where the snippet's start and end edges must be for snapping to take place.
 */
@Serializable
class SnappingParams(
    val gravity: Float = 0f,
    val attachMainAxisCenter: Boolean = false,
    val snippetStart: SnappingInterval? = null,
    val snippetEnd: SnappingInterval? = null
) {

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(javaClass != other?.javaClass) return false
        other as SnappingParams
        if(gravity != other.gravity) return false
        if(attachMainAxisCenter != other.attachMainAxisCenter) return false
        if(snippetStart != other.snippetStart) return false
        if(snippetEnd != other.snippetEnd) return false
        return true
    }

    override fun hashCode(): Int {
        var result = gravity.hashCode()
        result = 31 * result + attachMainAxisCenter.hashCode()
        result = 31 * result + (snippetStart?.hashCode() ?: 0)
        result = 31 * result + (snippetEnd?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SnappingParams(gravity=$gravity, attachMainAxisCenter=$attachMainAxisCenter, snippetStart=$snippetStart, snippetEnd=$snippetEnd)"
    }
}
