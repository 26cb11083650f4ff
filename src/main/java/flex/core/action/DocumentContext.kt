/*
 * Wraps shared data as the context passed with dispatched actions. Two contexts are equal only
 * when their shared data is equal, and they then hash the same.
 */
package flex.core.action

import flex.core.model.SharedData

class DocumentContext(
    val shared: SharedData,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocumentContext

        if (shared != other.shared) return false

        return true
    }

    override fun hashCode(): Int {
        return shared.hashCode()
    }

    override fun toString(): String {
        return "DocumentContext(shared=$shared)"
    }
}
