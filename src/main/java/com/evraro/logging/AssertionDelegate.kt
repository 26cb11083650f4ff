/*
 * Sink for assertion failures with an enabled check; NoOp reports disabled and drops every
 * message.
 */
package com.evraro.logging

public interface AssertionDelegate {
    public fun isEnabled(): Boolean
    public fun log(message: String?, cause: Throwable?)

    public object NoOp : AssertionDelegate {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun log(message: String?, cause: Throwable?) {
        }
    }
}
