/*
 * Reports a list of badges under "badges", turning each element into a string and joining them
 * with formatList.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class BadgesParam(badges: List<*>) : Param {
    override val name: String = "badges"
    override val value: String = badges.map { it.toString() }.formatList()
}
