package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Auth and Binding repeat the same leaf strings, from started through failed, so only the parent
 * tells them apart.
 */
@StabilityInferred(parameters = 1)
object Social : Event(null, "social") {

    @StabilityInferred(parameters = 1)
    object Auth : Event(Social, "auth") {

        @StabilityInferred(parameters = 1)
        object Started : Event(Auth, "started")

        @StabilityInferred(parameters = 1)
        object ShowActivity : Event(Auth, "show_activity")

        @StabilityInferred(parameters = 1)
        object ActivityResult : Event(Auth, "activity_result")

        @StabilityInferred(parameters = 1)
        object Cancelled : Event(Auth, "cancelled")

        @StabilityInferred(parameters = 1)
        object Success : Event(Auth, "success")

        @StabilityInferred(parameters = 1)
        object Failed : Event(Auth, "failed")

        /**
         * Native is both a child of Auth and a parent itself; its Cancelled and Failed reuse
         * strings that Auth already uses.
         */
        @StabilityInferred(parameters = 1)
        object Native : Event(Auth, "native") {

            /**
             * Inside Native this name means Native.Cancelled; elsewhere in Auth a bare Cancelled
             * resolves to Auth.Cancelled.
             */
            @StabilityInferred(parameters = 1)
            object Cancelled : Event(Native, "cancelled")

            @StabilityInferred(parameters = 1)
            object Failed : Event(Native, "failed")

            @StabilityInferred(parameters = 1)
            object NotSupported : Event(Native, "not_supported")
        }
    }

    @StabilityInferred(parameters = 1)
    object Binding : Event(Social, "binding") {

        @StabilityInferred(parameters = 1)
        object Started : Event(Binding, "started")

        @StabilityInferred(parameters = 1)
        object ShowActivity : Event(Binding, "show_activity")

        @StabilityInferred(parameters = 1)
        object ActivityResult : Event(Binding, "activity_result")

        @StabilityInferred(parameters = 1)
        object Cancelled : Event(Binding, "cancelled")

        @StabilityInferred(parameters = 1)
        object Success : Event(Binding, "success")

        @StabilityInferred(parameters = 1)
        object Failed : Event(Binding, "failed")
    }
}
