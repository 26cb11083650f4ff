/*
 * Carries a result string as a report parameter under the key "binding_result", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class EsiaBindingResultParam(result: String) : Param {
    override val name = "binding_result"
    override val value = result
}
