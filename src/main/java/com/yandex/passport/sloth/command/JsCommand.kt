/*
 * Holds one bridge call: its method, request id and untyped data.
 */
package com.yandex.passport.sloth.command

import com.yandex.passport.common.web.BridgeMethod

internal data class JsCommand<D>(
    val method: BridgeMethod,
    val requestId: String,
    val data: Any?
)
