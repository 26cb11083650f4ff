/*
 * Reports a masked new master token, and a null token becomes the text "null" without masking.
 */
package com.yandex.passport.internal.report

internal class MaskNewMasterTokenParam(masterToken: String?) : Param {
    override val name = "mask_new_master_token"
    override val value = masterToken?.let { maskMasterToken(it) } ?: "null"
}
