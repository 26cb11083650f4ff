package com.yandex.passport.internal.report

internal object Family : Event(parent = null, eventValue = "family") {
    /**
     * Every challenge event has Challenge as parent and Family as grandparent.
     */
    internal object Challenge : Event(parent = Family, eventValue = "challenge") {
        internal object Shown : Event(parent = Challenge, eventValue = "shown")
        internal object CheckState : Event(parent = Challenge, eventValue = "check_state")
        internal object CheckAgainFailed : Event(parent = Challenge, eventValue = "check_again_failed")
        internal object WebFinished : Event(parent = Challenge, eventValue = "web_finished")
        /**
         * A generic error, separate from CheckAgainFailed.
         */
        internal object Error : Event(parent = Challenge, eventValue = "error")
    }
}
