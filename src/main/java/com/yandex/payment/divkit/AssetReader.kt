/*
 * Abstracts loading a named app asset and parsing its text as one JSON object.
 */
package com.yandex.payment.divkit

import org.json.JSONObject

internal interface AssetReader {
    fun readAsset(filename: String): JSONObject
}
