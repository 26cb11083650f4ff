/*
 * Carries one JS command: the method called, its request id and typed payload.
 */
package com.yandex.passport.internal.sloth.command

data class JsCommand<D>(
    val method: SlothMethod,
    val requestId: String,
    val data: D
)
