package com.yandex.passport.internal.ui.bouncer.model.sloth

import com.yandex.passport.internal.sloth.SlothDependenciesFactory
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

internal class SlothSessionFactory(
    private val dependenciesFactory: SlothDependenciesFactory,
) {
    /**
     * Each call builds a separate component, so every session gets its own dependencies. The
     * session runs the web screen's commands with the sloth's own performers.
     */
    fun createSession(params: SlothParams): SlothSession {
        return DaggerSlothSessionComponent.builder()
            .params(params)
            .setPerformConfiguration(SlothPerformConfiguration.create())
            .setDependencies(dependenciesFactory.createDependencies())
            .build()
            .session
    }
}
