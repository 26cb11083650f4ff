package com.yandex.passport.internal.report

/**
 * A public root; the update and parse outcomes are its siblings.
 */
object Experiments : Event(parent = null, eventValue = "experiments") {
    object UpdateSuccess : Event(parent = Experiments, eventValue = "update_success")
    object UpdateError : Event(parent = Experiments, eventValue = "update_error")
    object ParseError : Event(parent = Experiments, eventValue = "parse_error")
}
