package com.yandex.passport.internal.report

/**
 * Child values keep the on_ prefix that the object names drop, e.g. on_save_error.
 */
internal object LinkAuth : Event(parent = null, eventValue = "link_auth") {
    internal object GetTrackSuccess : Event(parent = LinkAuth, eventValue = "on_get_track_success")
    internal object GetTrackError : Event(parent = LinkAuth, eventValue = "on_get_track_error")
    internal object GetQrLinkError : Event(parent = LinkAuth, eventValue = "on_get_qr_link_error")
    internal object SaveError : Event(parent = LinkAuth, eventValue = "on_save_error")
}
