/*
 * Dagger subcomponent that serves as the SlothComposeDependencies for one Compose sloth screen.
 * The builder needs a SlothUiInteractor bound before build, and BouncerSlothComposeModule derives
 * the other bindings from it and from the parent graph.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import com.yandex.passport.sloth.ui.SlothUiInteractor
import com.yandex.passport.sloth.ui.dependencies.SlothComposeDependencies
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(
    modules = [
        BouncerSlothComposeModule::class
    ]
)
internal interface BouncerSlothComposeComponent : SlothComposeDependencies {


    @Subcomponent.Builder
    interface Builder {

        fun build(): BouncerSlothComposeComponent
        /**
         * The bound interactor is also the source of the SlothVariant provided by the module.
         */
        @BindsInstance
        fun slothUiInteractor(slothUiInteractor: SlothUiInteractor): Builder

    }
}
