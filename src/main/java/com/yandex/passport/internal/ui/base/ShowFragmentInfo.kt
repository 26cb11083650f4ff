package com.yandex.passport.internal.ui.base

import androidx.fragment.app.Fragment
import com.yandex.passport.internal.ui.domik.error.DomikErrorFragment
import java.util.concurrent.Callable

/**
 * A request to show a screen: how to make its fragment, the name it is kept under in the back
 * stack, and whether the screen before it stays reachable with back.
 */
class ShowFragmentInfo @JvmOverloads constructor(
    val fragmentCallable: Callable<Fragment>,
    val className: String,
    val addToBackStack: Boolean,
    val animationType: AnimationType = AnimationType.SLIDE,
) {

    enum class AnimationType {
        NONE,
        SLIDE,
        DIALOG,
    }

    companion object {

        /**
         * The sign-in error screen; it reads the error from the shared CommonViewModel.
         */
        @JvmStatic
        fun errorScreen(): ShowFragmentInfo = ShowFragmentInfo(
            fragmentCallable = { DomikErrorFragment() },
            className = DomikErrorFragment.TAG,
            addToBackStack = true,
            animationType = AnimationType.DIALOG,
        )
    }
}
