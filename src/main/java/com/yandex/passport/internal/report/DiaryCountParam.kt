/*
 * Reports a count as its decimal string under "count", the same key CountParam uses.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DiaryCountParam(count: Int) : Param {
    override val name = "count"
    override val value = count.toString()
}
