package com.yandex.payment.sdk.di.android

import androidx.annotation.RestrictTo

/**
 * Holds the components its owner registers and hands out a child dispatcher per component type
 * and owner; a component it lacks is looked up in the parent dispatcher.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DefaultComponentDispatcher(private val parent: ComponentDispatcher? = null) : ComponentDispatcher {

    private val components = mutableMapOf<Class<*>, Any>()

    private val children = mutableMapOf<Pair<Class<*>, Any>, DefaultComponentDispatcher>()

    fun <ComponentType : Any> register(componentType: Class<ComponentType>, component: ComponentType) {
        components[componentType] = component
    }

    override fun <ComponentType> getComponent(componentType: Class<ComponentType>): ComponentType {
        val component = components[componentType]
        if (component != null) {
            return componentType.cast(component) as ComponentType
        }
        return parent?.getComponent(componentType)
            ?: throw IllegalStateException("No ${componentType.simpleName} was registered")
    }

    override fun <ComponentType> dispatcherFor(
        componentType: Class<ComponentType>,
        owner: Any
    ): DefaultComponentDispatcher = children.getOrPut(componentType to owner) { DefaultComponentDispatcher(this) }
}
