/*
 * Builds the unbind_card request, putting the card id and the optional token on top of the base
 * DiehardRequest params.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

open class UnbindCardRequest(
    private val token: String?,
    private val cardID: String
    ): DiehardRequest() {
    override fun targetPath(): String {
        return "unbind_card"
    }

    override fun buildParams(): MapJSONItem {
        return super.buildParams().putOptional("token", token).putString("card", cardID)
    }
}
