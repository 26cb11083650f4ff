package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The group string is "vpn_blocker" rather than the object's name.
 */
@StabilityInferred(parameters = 1)
object VpnChallenge : Event(null, "vpn_blocker") {

    @StabilityInferred(parameters = 1)
    object Show : Event(VpnChallenge, "show")

    @StabilityInferred(parameters = 1)
    object Close : Event(VpnChallenge, "close")

    @StabilityInferred(parameters = 1)
    object Hide : Event(VpnChallenge, "hide")

    @StabilityInferred(parameters = 1)
    object Reload : Event(VpnChallenge, "reload")

    /**
     * The string "openurl" has no underscore, unlike the other snake_case names here.
     */
    @StabilityInferred(parameters = 1)
    object OpenUrl : Event(VpnChallenge, "openurl")

    @StabilityInferred(parameters = 1)
    object Settings : Event(VpnChallenge, "settings")
}
