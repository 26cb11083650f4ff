/*
 * Reports the minute count as a decimal string under "minutes".
 */
package com.yandex.passport.internal.report

internal class MinutesParam(minutes: Int) : Param {
    override val name = "minutes"
    override val value = minutes.toString()
}
