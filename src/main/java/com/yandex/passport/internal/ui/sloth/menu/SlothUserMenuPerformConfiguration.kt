/*
 * Wraps the user-menu perform binder in a perform configuration, so sloth command lookups for this
 * screen go through that one binder. Each call builds a new configuration whose binder list has
 * exactly one entry.
 */
package com.yandex.passport.internal.ui.sloth.menu

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

@StabilityInferred(parameters = 0)
internal class SlothUserMenuPerformConfiguration(
    private val userMenuSlothPerformBinder: UserMenuSlothPerformBinder,
) {
    fun createPerformConfiguration(): SlothPerformConfiguration {
        return SlothPerformConfiguration(
            performBinders = listOf(userMenuSlothPerformBinder)
        )
    }
}
