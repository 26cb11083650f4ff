package flex.extension.divkit

import com.yandex.div2.DivPatch

import kotlinx.serialization.json.JsonObject

/**
 * A container for a DivPatch model that is compared by its JSON source.
 */
internal class EquableDivPatchData(
    private val patch: DivPatch,
    private val source: JsonObject
) {
    /**
     * Equality and hash use only source, so two instances with equal JSON are equal even if their
     * patch objects differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is EquableDivPatchData) return false
        return this.source == other.source
    }

    override fun hashCode(): Int = source.hashCode()
    override fun toString(): String = "EquableDivPatchData(patch=$patch, source=$source)"
}
