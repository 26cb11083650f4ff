/*
 * Routes the error screen's actions. Going back navigates up, while retry restarts the flow from
 * splash with fade animations.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.error.navigation

import com.yandex.fintechsdk.core.navigation.api.FintechNavOptions
import com.yandex.fintechsdk.core.navigation.api.Router
import com.yandex.fintechsdk.features.error.api.dependencies.navigation.ErrorNavigator
import com.yandex.fintechsdk.resources.R

internal class ErrorNavigatorImpl(private val router: Router) : ErrorNavigator {

    override fun goBack() {
        router.navigateUp()
    }

    override fun retry() {
        // Popping up to "error" inclusively takes the error screen off the back stack before
        // splash is shown.
        router.toScreen(
            route = "splash",
            navOptions = FintechNavOptions(
                popUpToRoute = "error",
                popUpToInclusive = true,
                enterAnim = R.anim.finsdk_fade_in,
                exitAnim = R.anim.finsdk_fade_out,
            ),
        )
    }
}
