// Stand-in for DivKit's DivPatch (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div2

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

class DivPatch(
    val json: JSONObject,
) {
    val changes: List<JSONObject> = json.optJSONArray("changes")?.let { array ->
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }.orEmpty()

    override fun equals(other: Any?): Boolean = other is DivPatch && json.toString() == other.json.toString()

    override fun hashCode(): Int = json.toString().hashCode()

    companion object {
        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivPatch = DivPatch(json)
    }
}
