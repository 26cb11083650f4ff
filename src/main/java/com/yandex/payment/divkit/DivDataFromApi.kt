/*
 * Holds a DivKit payload as two JSON objects, templates and cards.
 */
package com.yandex.payment.divkit

import org.json.JSONObject

internal class DivDataFromApi(
    val templates: JSONObject,
    val cards: JSONObject
)
