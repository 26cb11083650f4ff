package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with no parent; the finish variants are separate children, not nested under Finish, so each
 * has its own string.
 */
@StabilityInferred(parameters = 1)
object WarmUpWebView : Event(null, "warm_up_web_view") {
    @StabilityInferred(parameters = 1)
    object Start : Event(WarmUpWebView, "start")

    @StabilityInferred(parameters = 1)
    object Finish : Event(WarmUpWebView, "finish")

    @StabilityInferred(parameters = 1)
    object FinishDueStartedLogin : Event(WarmUpWebView, "finish_due_started_login")

    @StabilityInferred(parameters = 1)
    object FinishWithTimeOut : Event(WarmUpWebView, "finish_with_time_out")

    @StabilityInferred(parameters = 1)
    object ActivityDestroy : Event(WarmUpWebView, "activity_destroy")
}
