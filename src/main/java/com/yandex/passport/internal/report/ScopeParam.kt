/*
 * Passes the given scope text through unchanged under key "scope".
 */
package com.yandex.passport.internal.report

class ScopeParam(
    override val value: String,
) : Param {
    override val name: String = "scope"
}
