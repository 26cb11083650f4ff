// Stand-in for DivKit's DivBase and DivExtension (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div2

import org.json.JSONObject

open class DivBase(val json: JSONObject) {
    val id: String? = json.optString("id").takeIf { it.isNotEmpty() }

    val extensions: List<DivExtension>? = json.optJSONArray("extensions")?.let { array ->
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map(::DivExtension)
    }
}

class DivExtension(json: JSONObject) {
    val id: String = json.optString("id")

    val params: JSONObject? = json.optJSONObject("params")
}

/**
 * A div of type "container".
 */
class DivContainer(json: JSONObject) : DivBase(json)
