/*
 * Reports whether back navigation is possible as "true" or "false" under "can_go_back".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class CanGoBackParam(canGoBack: Boolean) : Param {
    override val name: String = "can_go_back"
    override val value: String = canGoBack.toString()
}
