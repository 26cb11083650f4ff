/*
 * Carries a parameter name as a report parameter under the key "param", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DiaryParamParam(paramName: String) : Param {
    override val name = "param"
    override val value = paramName
}
