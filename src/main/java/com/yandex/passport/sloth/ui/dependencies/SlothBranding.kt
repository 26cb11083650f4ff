/*
 * Two fixed branding choices, with a helper that reports whether branding is white-label.
 */
package com.yandex.passport.sloth.ui.dependencies

sealed class SlothBranding {
    object Yandex : SlothBranding()
    object WhiteLabel : SlothBranding()

    internal companion object {
        fun SlothBranding.isWhiteLabel(): Boolean = this is WhiteLabel
    }
}
