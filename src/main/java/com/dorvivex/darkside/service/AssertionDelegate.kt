/*
 * Pluggable sink for assertion failures; NoOp ignores every report, reports itself disabled and
 * serves as the default.
 */
package com.dorvivex.darkside.service

interface AssertionDelegate {

    fun report(message: String?, cause: Throwable?)

    val isEnabled: Boolean

    @Suppress("EmptyFunctionBlock")
    object NoOp : AssertionDelegate {
        override val isEnabled = false

        override fun report(message: String?, cause: Throwable?) {}
    }
}
