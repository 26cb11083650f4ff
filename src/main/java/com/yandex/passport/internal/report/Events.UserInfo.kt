package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with a null parent; LimitExceeded is its one child.
 */
@StabilityInferred(parameters = 1)
object UserInfo : Event(null, "user_info") {

    @StabilityInferred(parameters = 1)
    object LimitExceeded : Event(UserInfo, "limit_exceeded")
}
