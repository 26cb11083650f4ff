package com.yandex.passport.sloth.ui.dependencies

import androidx.annotation.DrawableRes

/**
 * What the sloth loader is drawn on: the theme's background, or the host's drawable.
 */
sealed interface SlothLoaderBackground {
    object Default : SlothLoaderBackground

    data class Custom(@DrawableRes val backgroundResId: Int) : SlothLoaderBackground
}
