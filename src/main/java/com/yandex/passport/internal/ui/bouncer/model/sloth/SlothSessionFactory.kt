package com.yandex.passport.internal.ui.bouncer.model.sloth

import com.yandex.passport.internal.sloth.SlothDependenciesFactory
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams

internal class SlothSessionFactory(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val performConfiguration: SlothBouncerPerformConfiguration,
) {
    /**
     * Each call builds a separate component, so every session gets its own dependencies and
     * perform configuration from these factories.
     */
    fun createSession(params: SlothParams): SlothSession {
        return DaggerSlothSessionComponent.builder()
            .params(params)
            .performConfiguration(performConfiguration.createPerformConfiguration())
            .dependencies(dependenciesFactory.createDependencies())
            .build()
            .session()
    }
}
