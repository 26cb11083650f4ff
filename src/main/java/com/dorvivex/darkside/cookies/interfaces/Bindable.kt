/*
 * Receives data to present; contravariant in T, so a Bindable<Any> can stand in for a Bindable of
 * any T.
 */
package com.dorvivex.darkside.cookies.interfaces

interface Bindable<in T> {
    fun bind(data: T)
}
