/*
 * Reports an integer code as its decimal text under "code", for example 404 becomes "404".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class CodeParam(code: Int) : Param {
    override val name: String = "code"
    override val value: String = code.toString()
}
