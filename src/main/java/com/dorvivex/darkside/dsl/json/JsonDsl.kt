@file:JvmName("JsonDslKt")

package com.dorvivex.darkside.dsl.json

import org.json.JSONObject

/**
 * Puts [value] under [name]; a null value removes the name, as [JSONObject.put] does.
 */
fun JSONObject.putValue(name: String, value: Any?) {
    put(name, value)
}

/**
 * `"name" to value` inside a block with a [JSONObject] receiver puts the value into that object.
 */
context(json: JSONObject)
infix fun String.to(value: Any?) {
    json.putValue(this, value)
}
