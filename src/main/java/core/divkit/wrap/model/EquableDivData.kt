package core.divkit.wrap.model

import com.yandex.div2.DivData
import kotlinx.serialization.json.JsonObject

/**
 * A DivData that is compared by the JSON it was parsed from.
 */
class EquableDivData(
    val divData: DivData,
    val source: JsonObject,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EquableDivData) return false
        return source == other.source
    }

    override fun hashCode(): Int = source.hashCode()

    override fun toString(): String = "EquableDivData(source=$source)"
}
