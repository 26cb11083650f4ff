/*
 * Declares a component that supplies a SlothSession built from params, dependencies and a perform
 * configuration, each set through the chainable Builder before build is called.
 */
package com.yandex.passport.sloth

import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothDependencies
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

interface SlothSessionComponent {
    val session: SlothSession

    interface Builder {
        fun params(params: SlothParams): Builder
        fun setDependencies(dependencies: SlothDependencies): Builder
        fun setPerformConfiguration(performConfiguration: SlothPerformConfiguration): Builder

        fun build(): SlothSessionComponent
    }
}
