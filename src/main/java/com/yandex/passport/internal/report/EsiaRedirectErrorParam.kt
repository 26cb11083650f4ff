/*
 * Carries its string argument as a report parameter under the key "esia_error", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class EsiaRedirectErrorParam(result: String) : Param {
    override val name = "esia_error"
    override val value = result
}
