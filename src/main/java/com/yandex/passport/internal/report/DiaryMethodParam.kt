/*
 * Carries a method name as a report parameter under the key "method", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DiaryMethodParam(methodName: String) : Param {
    override val name = "method"
    override val value = methodName
}
