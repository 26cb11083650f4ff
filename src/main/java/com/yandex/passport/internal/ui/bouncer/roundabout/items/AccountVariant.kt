/*
 * Lists the kinds of account a row can show. Only Social carries data, its provider; every other
 * kind is a single object, so a when over this sealed interface can cover all cases.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import androidx.compose.runtime.internal.StabilityInferred

internal sealed interface AccountVariant {
    @StabilityInferred(parameters = 1)
    data class Social(val provider: SocialProvider) : AccountVariant

    @StabilityInferred(parameters = 1)
    object Lite : AccountVariant

    @StabilityInferred(parameters = 1)
    object YandexTeam : AccountVariant

    @StabilityInferred(parameters = 1)
    object PDD : AccountVariant

    @StabilityInferred(parameters = 1)
    object Child : AccountVariant

    @StabilityInferred(parameters = 1)
    object Portal : AccountVariant

    @StabilityInferred(parameters = 1)
    object Federatish : AccountVariant

    @StabilityInferred(parameters = 1)
    object Default : AccountVariant
}
