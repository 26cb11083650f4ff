/*
 * Declares the unbinding DI component, which can only be built through its Factory from an
 * UnbindingDependencies instance.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding

import com.yandex.fintechsdk.core.architecture.api.component.FintechComponent

internal interface UnbindingComponent : FintechComponent {

    fun interface Factory {

        fun create(
            dependencies: UnbindingDependencies
        ): UnbindingComponent
    }
}
