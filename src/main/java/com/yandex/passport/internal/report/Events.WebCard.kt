package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object WebCard : Event(null, "web_card") {

    /**
     * The string "show2Fa" is camelCase, unlike the snake_case strings elsewhere.
     */
    @StabilityInferred(parameters = 1)
    object Show2Fa : Event(WebCard, "show2Fa")

    @StabilityInferred(parameters = 1)
    object Error : Event(WebCard, "error")

    /**
     * Shares the "perf" string with Standalone.Perf; only the parent tells them apart.
     */
    @StabilityInferred(parameters = 1)
    object Perf : Event(WebCard, "perf")
}
