/*
 * Reads a JSON number as a Float, giving null when the key is absent.
 */
@file:JvmName("SetPopupSizeCommandKt")

package com.yandex.passport.internal.ui.domik.webam.commands

import org.json.JSONObject

internal fun JSONObject.getFloatOrNull(key: String): Float? = if (has(key)) {
    getDouble(key).toFloat()
} else {
    null
}
