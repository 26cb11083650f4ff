/*
 * A result with no data: serialize returns null, so the reply carries no payload.
 */
package com.yandex.passport.sloth.command

internal object NoResult : JsCommandResult {
    override fun serialize(): String? {
        return null
    }
}
