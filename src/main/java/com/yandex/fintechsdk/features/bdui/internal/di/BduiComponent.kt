package com.yandex.fintechsdk.features.bdui.internal.di

import com.yandex.fintechsdk.core.architecture.api.component.FintechComponent
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiDependencies
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule
import com.yandex.fintechsdk.features.bdui.internal.di.coroutine.BduiCoroutineModule
import com.yandex.fintechsdk.features.bdui.internal.di.customview.BduiCustomViewModule
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.BduiViewModel
import dagger.Component

/**
 * Dagger component of the `Bdui` feature: the document screen with its actions and custom views.
 */
@Component(
    dependencies = [BduiDependencies::class],
    modules = [BduiActionsModule::class, BduiCoroutineModule::class, BduiCustomViewModule::class],
)
internal interface BduiComponent : FintechComponent {

    /**
     * A new view model on every call.
     */
    fun createViewModel(): BduiViewModel

    fun getShimmersLayoutProvider(): ShimmersLayoutProvider

    fun getThemeProvider(): BduiThemeProvider

    /**
     * Dagger generates DaggerBduiComponent from this factory, and BduiComponentStore calls create.
     */
    @Component.Factory
    fun interface Factory {
        fun create(dependencies: BduiDependencies): BduiComponent
    }
}
