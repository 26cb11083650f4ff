/*
 * Runs a block with a T instance as its receiver.
 */
package com.evraro.cookies.interfaces

public interface Transaction<out T> {
    public fun perform(block: T.() -> Unit)
}
