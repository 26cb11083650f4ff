/*
 * Declares a component that exposes a SlothSlab, built by setting its dependencies and then
 * calling build.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies

internal interface SlothUiComponent {

    val slab: SlothSlab

    interface Builder {

        fun setDependencies(dependencies: SlothUiDependencies): Builder

        fun build(): SlothUiComponent
    }
}
