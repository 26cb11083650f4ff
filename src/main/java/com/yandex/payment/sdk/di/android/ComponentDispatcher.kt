package com.yandex.payment.sdk.di.android

import androidx.annotation.RestrictTo

/**
 * Provides components and component dispatchers by component type.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ComponentDispatcher {
    /**
     * Returns the component of the requested type.
     *
     * @param componentType Type of the component that needs to be retrieved.
     * @return The component for a requested component type.
     */
    fun <ComponentType> getComponent(componentType: Class<ComponentType>): ComponentType

    /**
     * Returns a [DefaultComponentDispatcher] for the requested component type.
     *
     * @param componentType Type of the component.
     * @param owner Owner of the returned dispatcher.
     * @return A component dispatcher for a requested component type.
     */
    fun <ComponentType> dispatcherFor(
        componentType: Class<ComponentType>,
        owner: Any
    ): DefaultComponentDispatcher
}
