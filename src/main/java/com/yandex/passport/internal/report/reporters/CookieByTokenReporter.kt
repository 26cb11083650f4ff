/*
 * Two event families share the overloaded names: Update for one host, and Removing for all of an
 * account's cookies, each with Started, Success and Failed. Which family an overload reports
 * follows only from its parameters: passing a host means Update, passing a domain list or nothing
 * means Removing. Every event carries the account's uid.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.HostParam
import com.yandex.passport.internal.report.HostsParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam

/**
 * Reports the account's web cookies: getting one for a host by the account's token, and removing
 * all of the account's cookies.
 */
internal class CookieByTokenReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {

    fun reportStart(uid: Uid, host: String) {
        reportParams(Events.CookieByToken.Update.Started, UidParam(uid), HostParam(host))
    }

    fun reportSuccess(uid: Uid, host: String) {
        reportParams(Events.CookieByToken.Update.Success, UidParam(uid), HostParam(host))
    }

    /**
     * The update's failure carries the host as well as the throwable, like its start and success
     * events.
     */
    fun reportError(uid: Uid, host: String, throwable: Throwable) {
        reportParams(Events.CookieByToken.Update.Failed, UidParam(uid), HostParam(host), ThrowableParam(throwable))
    }

    fun reportStart(uid: Uid) {
        reportParams(Events.CookieByToken.Removing.Started, UidParam(uid))
    }

    /**
     * The removal's success carries the given domains as a single HostsParam. The removal's start
     * and failure carry only the uid.
     */
    fun reportSuccess(uid: Uid, domains: List<String>) {
        reportParams(Events.CookieByToken.Removing.Success, UidParam(uid), HostsParam(domains))
    }

    fun reportError(uid: Uid, throwable: Throwable) {
        reportParams(Events.CookieByToken.Removing.Failed, UidParam(uid), ThrowableParam(throwable))
    }
}
