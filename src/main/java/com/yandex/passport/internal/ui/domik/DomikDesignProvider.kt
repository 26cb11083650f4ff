package com.yandex.passport.internal.ui.domik

import android.content.Context
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.util.getTheme

/**
 * Picks the look of the sign-in screens; the experiments frozen for the session may change it.
 */
class DomikDesignProvider @JvmOverloads constructor(
    private val frozenExperiments: FrozenExperiments? = null
) {

    /**
     * The screens' theme for the host's theme; FOLLOW_SYSTEM follows the system's night mode.
     */
    fun getDomikTheme(theme: PassportTheme, context: Context): Int = theme.getTheme(context)
}
