/*
 * Report parameter holding only the host part of a URL; a null input, a parse exception or a null
 * host all yield "null".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.url.CommonUrl

internal class HostParam(host: String?) : Param {
    override val name: String = "host"
    override val value: String = try {
        host?.let {
            CommonUrl
                .fromString(it)
                .host
        }
    } catch (e: Exception) {
        null
    } ?: "null"
}
