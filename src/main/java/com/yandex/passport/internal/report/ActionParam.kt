/*
 * Wraps a caller-supplied action label as an "action" report parameter.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class ActionParam(override val value: String) : Param {
    override val name: String = "action"
}
