package com.yandex.passport.sloth.ui.dependencies

import androidx.annotation.RawRes

/**
 * The sloth loader: the branded spinner, or the host's Lottie animation.
 */
sealed interface SlothLoaderAnimation {
    object Default : SlothLoaderAnimation

    data class Lottie(@RawRes val animationResId: Int) : SlothLoaderAnimation
}
