/*
 * Reports the revoke flag as "true" or "false" under "should_revoke_token".
 */
package com.yandex.passport.internal.report

class ShouldRevokeTokenParam(
    value: Boolean,
) : Param {
    override val name: String = "should_revoke_token"

    override val value: String = value.toString()
}
