/*
 * Dagger component for one sloth screen. It combines SlothModule with bindings taken from
 * PassportProcessGlobalComponent, and it exposes the Compose dependencies and the screen's
 * ViewModel factory. Instances marked PerSlothScreen live exactly as long as one built component.
 */
package com.yandex.passport.internal.ui.sloth.screen

import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiWish
import com.yandex.passport.sloth.ui.dependencies.SlothComposeDependencies
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

@Component(
    dependencies = [PassportProcessGlobalComponent::class],
    modules = [SlothModule::class],
)
@PerSlothScreen
internal interface SlothScreenComponent : SlothComposeDependencies {
    val viewModelFactory: SlothScreenViewModel.Factory

    /**
     * The params, headers and wish callback must all be set before build, because SlothModule
     * injects them directly.
     */
    @Component.Builder
    interface Builder {
        fun setSlothParams(@BindsInstance params: SlothParams): Builder

        fun setSlothHeaders(@BindsInstance @Named("sloth_headers") headers: Map<String, String>): Builder

        fun setOnSlothUiWish(@BindsInstance @Named("onSlothWishConsumer") onSlothUiWish: (SlothUiWish) -> Unit): Builder

        fun build(): SlothScreenComponent
    }
}
