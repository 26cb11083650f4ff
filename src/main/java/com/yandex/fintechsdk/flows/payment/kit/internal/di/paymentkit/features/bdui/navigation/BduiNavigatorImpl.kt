/*
 * Handles BDUI screen navigation. Dismissal navigates up one step, and a RestoreStateException
 * during document loading reports RestoreActivity and then opens the splash route.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.navigation

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import com.yandex.fintechsdk.core.navigation.api.FintechNavOptions
import com.yandex.fintechsdk.core.navigation.api.Router
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.BduiNavigator
import com.yandex.fintechsdk.features.bdui.api.exception.RestoreStateException
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.RestoreActivity

internal class BduiNavigatorImpl(
    private val analytics: Analytics,
    private val router: Router,
) : BduiNavigator {

    override fun onDismiss() {
        router.navigateUp()
    }

    override fun onDocumentError(query: BduiDocumentQuery, throwable: Throwable, responseCode: Int?) {
        // Only RestoreStateException is handled, so any other throwable is ignored here, and the
        // responseCode is never used.
        when (throwable) {
            is RestoreStateException -> {
                analytics.reportEvent(
                    RestoreActivity,
                )
                // Popping up to "bdui" inclusively removes the BDUI screen from the back stack, so
                // splash replaces it instead of stacking on top of it.
                router.toScreen(
                    route = "splash",
                    navOptions = FintechNavOptions(
                        popUpToRoute = "bdui",
                        popUpToInclusive = true,
                    ),
                )
            }
        }
    }
}
