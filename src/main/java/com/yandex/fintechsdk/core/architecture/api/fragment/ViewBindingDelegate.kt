/*
 * Property delegate for a fragment's view binding. The first read builds the binding and registers
 * a destroy observer on the provider's lifecycle, so the first read after destruction builds a
 * fresh binding.
 */
package com.yandex.fintechsdk.core.architecture.api.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Creates the binding on first read and drops it when the owner's lifecycle is destroyed.
 */
internal class ViewBindingDelegate<T : ViewBinding>(
    private val lifecycleOwnerProvider: () -> LifecycleOwner,
    private val viewBindingProducer: () -> T,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // The lifecycle is fetched on each new binding, and every new binding adds its own
        // observer.
        val lifecycle = lifecycleOwnerProvider().lifecycle
        return viewBindingProducer().also { created ->
            binding = created
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    binding = null
                }
            })
        }
    }
}
