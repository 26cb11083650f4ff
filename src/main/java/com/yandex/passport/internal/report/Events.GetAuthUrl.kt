package com.yandex.passport.internal.report

/**
 * The value is get_authorization_url, longer than the object name.
 */
internal object GetAuthUrl : Event(parent = null, eventValue = "get_authorization_url") {
    internal object Started : Event(parent = GetAuthUrl, eventValue = "started")
    internal object Success : Event(parent = GetAuthUrl, eventValue = "success")
    internal object Error : Event(parent = GetAuthUrl, eventValue = "error")
}
