/*
 * Holds template JSON, card JSON and a variable list that is empty by default.
 */
package com.yandex.payment.divkit.select

import org.json.JSONObject

data class DivDataForRendering (
    val templatesJson: JSONObject,
    val cardsJson: JSONObject,
    val variables: List<Any> = emptyList()
) {
}
