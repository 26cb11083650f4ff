// Stand-in for DivKit's DivParsingEnvironment (the maker's server-driven UI renderer), which can't be had here.
// Templates are kept by name and merged into divs whose "type" names one.
package com.yandex.div.data

import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import org.json.JSONObject

open class DivParsingEnvironment(
    override val logger: ParsingErrorLogger,
) : ParsingEnvironment {
    private val templates = HashMap<String, JSONObject>()

    fun parseTemplates(json: JSONObject) {
        json.keys().forEach { name ->
            json.optJSONObject(name)?.let { templates[name] = it }
        }
    }

    fun template(type: String): JSONObject? = templates[type]
}
