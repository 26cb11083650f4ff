/*
 * Reports the given flag under "sso_announcing_required" as "true" or "false" text.
 */
package com.yandex.passport.internal.report

class SsoAnnouncingRequiredParam(value: Boolean) : Param {
    override val name = "sso_announcing_required"
    override val value = value.toString()
}
