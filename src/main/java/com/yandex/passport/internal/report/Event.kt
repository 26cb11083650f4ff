/*
 * Names a reporting event that may be nested under a parent event, and toString joins the chain
 * with dots.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class Event(
    private val parent: Event? = null,
    name: String
) {
    val value: String = name

    constructor(eventValue: String, parent: Event? = null) : this(parent, eventValue)

    /**
     * Recurses through the parents, so child "b" under root "a" prints "a.b".
     */
    override fun toString(): String {
        return if (parent != null) {
            "$parent.$value"
        } else value
    }
}
