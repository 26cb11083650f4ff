/*
 * Holds a div payload with an optional action map, tag and show/refresh animations as a kind of
 * content, and compares it by the value of all four fields. equals and hashCode are written out by
 * hand and cover the same fields, so equal contents always produce equal hashes.
 */
package flex.content.model

import core.divkit.wrap.model.EquableDivData
import flex.core.model.Animation
import flex.core.model.Content
import kotlinx.serialization.json.JsonElement

class DivkitContent(
    val divData: EquableDivData,
    val actions: Map<String, JsonElement>?,
    val divDataTag: String?,
    val animations: Animations?,
) : Content() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is-check means an instance of any subclass never
        // equals a plain DivkitContent.
        if (javaClass != other?.javaClass) return false

        other as DivkitContent

        if (divData != other.divData) return false
        if (actions != other.actions) return false
        if (divDataTag != other.divDataTag) return false
        if (animations != other.animations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = divData.hashCode()
        // Each nullable field adds 0 when null, and the running total is multiplied by 31 before
        // each field is added, so field order changes the hash.
        result = 31 * result + (actions?.hashCode() ?: 0)
        result = 31 * result + (divDataTag?.hashCode() ?: 0)
        result = 31 * result + (animations?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DivkitContent(divData=$divData, actions=$actions, divDataTag=$divDataTag, animations=$animations)"
    }

    /**
     * Optional animations for showing and refreshing the content, also compared field by field.
     */
    class Animations(
        val onShow: Animation?,
        val onRefresh: Animation?,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Animations

            if (onShow != other.onShow) return false
            if (onRefresh != other.onRefresh) return false

            return true
        }

        override fun hashCode(): Int {
            // With both animations null the hash is 31 * 0 + 0 = 0.
            var result = onShow?.hashCode() ?: 0
            result = 31 * result + (onRefresh?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Animations(onShow=$onShow, onRefresh=$onRefresh)"
        }
    }
}
