/*
 * Describes one bank app from the NSPK list and decodes it from JSON. parse hands parseMember to
 * decodeJSONItem, which returns the outcome as a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class NspkMember(
    val name: String,
    val logoUrl: String,
    val schema: String,
    val packageName: String?,
    val webClientUrl: String?,
    val isWebClientActive: Boolean?,
    val sbpTokenBindingSupported: Boolean?,
    val urlTemplate: String
) {
    companion object {
        fun parse(json: JSONItem): Result<NspkMember> {
            return decodeJSONItem(json, ::parseMember)
        }

        private fun parseMember(json: JSONItem): NspkMember {
            // bank_name, logo_url, schema and url_template are read with tryGetString into
            // non-null fields. package_name, web_client_url, web_client_active and sbscr_supported
            // are read with getString or getBoolean into nullable fields. The key sbscr_supported
            // fills sbpTokenBindingSupported.
            val dict = json.requireMap()
            return NspkMember(
                dict.tryGetString("bank_name"),
                dict.tryGetString("logo_url"),
                dict.tryGetString("schema"),
                dict.getString("package_name"),
                dict.getString("web_client_url"),
                dict.getBoolean("web_client_active"),
                dict.getBoolean("sbscr_supported"),
                dict.tryGetString("url_template")
            )
        }
    }
}
