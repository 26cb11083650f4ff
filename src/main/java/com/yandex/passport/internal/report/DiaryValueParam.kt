/*
 * Carries a parameter's value as a report parameter under the key "param_value", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DiaryValueParam(value: String) : Param {
    override val name = "param_value"
    override val value = value
}
