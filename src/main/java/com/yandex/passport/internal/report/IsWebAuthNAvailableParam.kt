/*
 * Report parameter carrying whether WebAuthn is available, as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsWebAuthNAvailableParam(available: Boolean) : Param {
    override val name: String = "is_webauthn_available"
    override val value: String = available.toString()
}
