/*
 * Opens the named file from the Context's assets, reads it whole as text and parses it into a
 * JSONObject.
 */
package com.yandex.payment.divkit

import android.content.Context
import org.json.JSONObject

internal class AssetReaderImpl(
    private val context: Context
) : AssetReader {

    override fun readAsset(filename: String): JSONObject {
        val data = context.assets.open(filename)
        // use closes the asset stream even when JSONObject throws on malformed text.
        return data.use { JSONObject(it.readStreamAsString()) }
    }
}
