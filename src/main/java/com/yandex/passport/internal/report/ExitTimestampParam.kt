/*
 * Report parameter holding an epoch-millisecond exit time as its decimal string.
 */
package com.yandex.passport.internal.report

internal class ExitTimestampParam(timestamp: Long) : Param {
    override val name: String = "exit_timestamp_epoch_ms"
    override val value: String = timestamp.toString()
}
