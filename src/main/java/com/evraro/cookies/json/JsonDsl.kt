/*
 * Typed JSONObject extensions that put a String or Boolean field.
 */
package com.evraro.cookies.json

import org.json.JSONObject

public fun JSONObject.putString(name: String, value: String) {
    put(name, value)
}

public fun JSONObject.putBoolean(name: String, value: Boolean) {
    put(name, value)
}
