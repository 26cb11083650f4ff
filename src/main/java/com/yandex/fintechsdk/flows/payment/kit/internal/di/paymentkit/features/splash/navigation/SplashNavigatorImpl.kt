/*
 * Maps the splash screen's three exits onto the shared Router. Auth pops up the back stack, while
 * home and back each open a new route, drop "splash" from the stack and use the same fade
 * animations.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.navigation

import com.yandex.fintechsdk.core.navigation.api.FintechNavOptions
import com.yandex.fintechsdk.core.navigation.api.Router
import com.yandex.fintechsdk.features.splash.api.dependencies.navigation.SplashNavigator
import com.yandex.fintechsdk.resources.R

internal class SplashNavigatorImpl(
    private val router: Router
) : SplashNavigator {

    override fun navigateToAuth() {
        // Auth is reached by going up, not by opening a route, so it lands on whatever entry sits
        // beneath splash.
        router.navigateUp()
    }

    override fun navigateToHome() {
        router.toScreen(
            "bdui",
            navOptions = FintechNavOptions(
                popUpToRoute = "splash",
                popUpToInclusive = true,
                enterAnim = R.anim.finsdk_fade_in,
                exitAnim = R.anim.finsdk_fade_out
            )
        )
    }

    override fun navigateBack() {
        // Despite its name, this opens the "error" route rather than returning to an earlier
        // screen.
        router.toScreen(
            "error",
            navOptions = FintechNavOptions(
                popUpToRoute = "splash",
                popUpToInclusive = true,
                enterAnim = R.anim.finsdk_fade_in,
                exitAnim = R.anim.finsdk_fade_out
            )
        )
    }
}
