package com.yandex.fintechsdk.core.utils.api.provider

import java.lang.ref.WeakReference

/**
 * Hands an object owned by a screen (its activity, container, router, ...) to code created
 * before it. Only a weak reference is kept, so the provider never outlives the screen's objects.
 */
open class BaseProvider<T : Any> {

    private var reference: WeakReference<T>? = null

    fun set(value: T?) {
        reference = value?.let(::WeakReference)
    }

    /**
     * Null before set, after clear, or once the object was collected.
     */
    fun get(): T? = reference?.get()

    fun clear() {
        reference = null
    }
}
