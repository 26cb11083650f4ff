package com.yandex.passport.internal.report

internal object EsiaBinding : Event(parent = null, eventValue = "esia_binding") {

    internal object Start : Event(parent = EsiaBinding, eventValue = "start") {
        /**
         * Has the same value "success" as Redirect.Success; only the parent tells them apart.
         */
        internal object Success : Event(parent = Start, eventValue = "success")
    }

    internal object OpenEsia : Event(parent = EsiaBinding, eventValue = "open_esia")

    /**
     * The redirect outcomes success, cancelled, failed and esia_error are separate sibling events.
     */
    internal object Redirect : Event(parent = EsiaBinding, eventValue = "redirect") {
        internal object Success : Event(parent = Redirect, eventValue = "success")
        internal object Cancelled : Event(parent = Redirect, eventValue = "cancelled")
        internal object Failed : Event(parent = Redirect, eventValue = "failed")
        internal object EsiaError : Event(parent = Redirect, eventValue = "esia_error")
    }

    internal object Social : Event(parent = EsiaBinding, eventValue = "social") {
        internal object GetUrl : Event(parent = Social, eventValue = "get_url")
    }

    internal object Finish : Event(parent = EsiaBinding, eventValue = "finish")
}
