/*
 * Wraps the injected primary perform binder in a sloth perform configuration for bouncer sloth
 * sessions.
 */
package com.yandex.passport.internal.ui.bouncer.model.sloth

import com.yandex.passport.internal.sloth.performers.PrimarySlothPerformBinder
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

internal class SlothBouncerPerformConfiguration(
    private val primarySlothPerformBinder: PrimarySlothPerformBinder,
) {
    fun createPerformConfiguration(): SlothPerformConfiguration {
        // Hands the same injected binder to the configuration factory on every call.
        return SlothPerformConfiguration.create(primarySlothPerformBinder)
    }
}
