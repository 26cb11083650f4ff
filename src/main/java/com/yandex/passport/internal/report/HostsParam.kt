/*
 * Report parameter listing the host of each URL, joined with ", ". If any URL fails to parse, the
 * whole value becomes "null".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.url.CommonUrl

internal class HostsParam(hosts: List<String>) : Param {
    override val name: String = "hosts"
    override val value: String = try {
        hosts.map { CommonUrl.fromString(it).host }.joinToString()
    } catch (e: Exception) {
        "null"
    }
}
