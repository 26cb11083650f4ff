/*
 * Passes the master token, even when null, through maskMasterToken before reporting it.
 */
package com.yandex.passport.internal.report

internal class MaskMasterTokenParam(masterToken: String?) : Param {
    override val name = "mask_master_token"
    override val value = maskMasterToken(masterToken)
}
