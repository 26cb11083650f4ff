/*
 * Carries an error string as a report parameter under the key "error", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ErrorParam(error: String) : Param {
    override val name = "error"
    override val value = error
}
