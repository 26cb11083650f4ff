/*
 * Builds a perform configuration whose binder list holds exactly one entry, the injected
 * PrimarySlothPerformBinder.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.sloth.performers.PrimarySlothPerformBinder
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

@StabilityInferred(parameters = 0)
public class SlothStandalonePerformConfiguration(
    private val primarySlothPerformBinder: PrimarySlothPerformBinder
) {
    public fun createPerformConfiguration(): SlothPerformConfiguration {
        // Each call creates a new configuration, but all of them share the same binder instance.
        return SlothPerformConfiguration(listOf(primarySlothPerformBinder))
    }
}
