/*
 * Reports the scopes string unchanged under key "social_scopes".
 */
package com.yandex.passport.internal.report

class SocialScopesParam(scopes: String) : Param {
    override val name: String = "social_scopes"
    override val value: String = scopes
}
