/*
 * Reports a number as its decimal string under "count"; the second constructor uses a collection's
 * size, so three items give "3".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class CountParam(count: Int) : Param {
    override val name = "count"
    override val value = count.toString()

    constructor(collection: Collection<*>) : this(collection.size)
}
