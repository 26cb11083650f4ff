/*
 * Reports the support flag under "support_webauthn" as "true" or "false" text.
 */
package com.yandex.passport.internal.report

class SupportWebAuthNParam(support: Boolean) : Param {
    override val name = "support_webauthn"
    override val value = support.toString()
}
