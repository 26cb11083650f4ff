// Stand-in for DivKit's DivData (the maker's server-driven UI renderer), which can't be had here.
// It keeps the card's JSON; Div2View reads texts and actions from it.
package com.yandex.div2

import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import org.json.JSONObject

class DivData(
    val env: ParsingEnvironment,
    val json: JSONObject,
) {
    val logId: String = json.optString("log_id")

    init {
        if (!json.has("states") && !json.has("div")) {
            val error = ParsingException("DivData '$logId' has neither 'states' nor 'div'")
            env.logger.logError(error)
            throw error
        }
    }

    override fun equals(other: Any?): Boolean = other is DivData && json.toString() == other.json.toString()

    override fun hashCode(): Int = json.toString().hashCode()

    override fun toString(): String = "DivData(logId=$logId)"

    companion object {
        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivData = DivData(env, json)
    }
}
