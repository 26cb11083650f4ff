package com.evraro.cookies.interfaces

/**
 * Defines an interface for the objects that can be bound to the data sources
 */
public fun interface Bindable<in T> {
    /**
     * Called with data to update this object; T is only consumed.
     */
    public fun bind(data: T)
}
