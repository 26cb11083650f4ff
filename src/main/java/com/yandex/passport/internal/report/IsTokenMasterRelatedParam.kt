/*
 * Report parameter named xtoken_has_muid that carries the given flag as text.
 */
package com.yandex.passport.internal.report

internal class IsTokenMasterRelatedParam(xtokenHasMuid: Boolean) : Param {
    override val name: String = "xtoken_has_muid"
    override val value: String = xtokenHasMuid.toString()
}
