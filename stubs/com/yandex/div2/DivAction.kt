// Stand-in for DivKit's DivAction (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div2

import android.net.Uri
import org.json.JSONObject

class DivAction(
    val json: JSONObject,
) {
    val logId: String = json.optString("log_id")

    val url: Uri? = json.optString("url").takeIf { it.isNotEmpty() }?.let(Uri::parse)

    val payload: JSONObject? = json.optJSONObject("payload")

    override fun toString(): String = "DivAction(logId=$logId, url=$url)"
}
