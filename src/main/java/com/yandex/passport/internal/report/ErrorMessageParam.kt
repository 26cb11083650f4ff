/*
 * Reports an error message under "error_message"; a null message becomes the text "null" through
 * toString.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ErrorMessageParam(error: String?) : Param {
    override val name = "error_message"
    override val value = error.toString()
}
