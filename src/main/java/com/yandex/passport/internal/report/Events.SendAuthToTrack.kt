package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with a null parent; Started, Success and Error are all children of it.
 */
@StabilityInferred(parameters = 1)
object SendAuthToTrack : Event(null, "send_auth_to_track") {

    @StabilityInferred(parameters = 1)
    object Started : Event(SendAuthToTrack, "started")

    @StabilityInferred(parameters = 1)
    object Success : Event(SendAuthToTrack, "success")

    @StabilityInferred(parameters = 1)
    object Error : Event(SendAuthToTrack, "error")
}
