/*
 * Describes a component that is configured through the Builder's with methods and then built, and
 * which exposes the view model factory.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.dependencies.SlothUrlProvider

internal interface SlothViewModelFactoryComponent {

    val viewModelFactory: SlothViewModel.Factory

    interface Builder {
        fun build(): SlothViewModelFactoryComponent

        fun withUrlProvider(slothUrlProvider: SlothUrlProvider): Builder
        fun withUiInteractor(slothUiInteractor: SlothUiInteractor): Builder
        fun withComposeUiReporter(slothComposeUIReporter: SlothComposeUiReporter): Builder
    }
}
