package com.yandex.passport.internal.report

internal object CookieByToken : Event(name = "cookie_by_token") {
    /**
     * Receiving has no Started event, unlike Update and Removing, which each report Started,
     * Success and Failed.
     */
    internal object Receiving : Event(CookieByToken, "receiving") {
        internal object Success : Event(Receiving, "success")
        internal object Failed : Event(Receiving, "failed")
    }

    internal object Update : Event(CookieByToken, "update") {
        internal object Started : Event(Update, "started")
        internal object Success : Event(Update, "success")
        internal object Failed : Event(Update, "failed")
    }

    internal object Removing : Event(CookieByToken, "Removing") {
        internal object Started : Event(Removing, "started")
        internal object Success : Event(Removing, "success")
        internal object Failed : Event(Removing, "failed")
    }
}
