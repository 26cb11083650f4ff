package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class EventNameParam(eventName: String?) : Param {
    override val name = "event_name"
    override val value = eventName ?: "null"
}
