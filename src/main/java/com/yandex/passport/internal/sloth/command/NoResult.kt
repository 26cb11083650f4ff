/*
 * A command result with no payload, so serialize returns null instead of JSON text.
 */
package com.yandex.passport.internal.sloth.command

object NoResult: JsCommandResult {
    override fun serialize(): String? = null
}
