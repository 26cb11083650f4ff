package just.adapter.snapping

import kotlinx.serialization.Serializable

/**
 * Callbacks of a snapping snippet. Like item callbacks while diffing, two of them are equal when
 * their classes are.
 */
@Serializable
class SnappingCallbacks {

    override fun equals(other: Any?): Boolean {
        return this === other || javaClass == other?.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "SnappingCallbacks()"
    }
}
