/*
 * Builds string parameter maps for social login and social binding analytics events and hands them
 * to the tracker wrapper. Most methods derive a subtype from the SocialConfiguration, then add
 * request or result codes, a uid, a stack trace or a method name. Every event passes through
 * reportWithSession, which adds the session hash last set by setSessionHash. That hash is the only
 * state the instance keeps, so events sent before the setter is called, or after it is given null,
 * carry no session_hash.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import androidx.collection.ArrayMap
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount

@Suppress("MemberVisibilityCanBePrivate")
internal class SocialReporter(
    private val tracker: AnalyticsTrackerWrapper
) {
    /**
     * Null until setSessionHash gives it a value, and shared by every event this instance sends
     * afterwards.
     */
    private var sessionHash: String? = null

    /**
     * Adds the hash to the caller's map in place and then sends it, so the caller's map is changed
     * by this call.
     */
    private fun reportWithSession(eventToSend: AnalyticsTrackerEvent.Event, params: MutableMap<String, String>) {
        // Copied to a local because the property is a mutable var, which cannot be smart-cast to
        // non-null for the put.
        val sessionHash = sessionHash
        if (sessionHash != null) {
            params.put("session_hash", sessionHash)
        }
        tracker.trackEvent(eventToSend, params)
    }

    /**
     * Shared by the binding events. It gives the same subtype that the login-flow methods below
     * build inline, so both event families stay comparable.
     */
    private fun createBaseParams(socialConfiguration: SocialConfiguration): MutableMap<String, String> {
        // Any configuration type other than SOCIAL counts as enabled for login. This flag and the
        // configuration id together choose the subtype.
        val isEnabledForLogin = socialConfiguration.type != SocialConfiguration.Type.SOCIAL
        val subtype = EventReporter.getSocialSubtype(socialConfiguration.id, isEnabledForLogin)

        val params = ArrayMap<String, String>()
        params["subtype"] = subtype
        return params
    }

    /**
     * Request and result codes are sent as decimal strings, for example requestCode 101 becomes
     * "101".
     */
    fun reportSocialResult(socialConfiguration: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val params = ArrayMap<String, String>()
        val isEnabledForLogin = socialConfiguration.type != SocialConfiguration.Type.SOCIAL
        val subtype = EventReporter.getSocialSubtype(socialConfiguration.id, isEnabledForLogin)
        params["subtype"] = subtype
        params["request_code"] = requestCode.toString()
        params["result_code"] = resultCode.toString()
        val eventToSend = AnalyticsTrackerEvent.Auth.Social.result
        reportWithSession(eventToSend, params)
    }

    /**
     * The uid is sent as its numeric value in text form, and fromLoginSDK is always "false" here.
     */
    fun reportMasterAccount(masterAccount: MasterAccount) {
        val params = ArrayMap<String, String>()
        // Account types 6 and 12 take their subtype from the client id; a missing one stays null
        val socialProviderName = when (masterAccount.getType()) {
            6 -> EventReporter.subtypesByClientId[masterAccount.getClientId()]
            12 -> EventReporter.extraSubtypesByClientId[masterAccount.getClientId()]
            else -> "login"
        }
        params["fromLoginSDK"] = "false"
        (params as MutableMap<String, String?>)["subtype"] = socialProviderName
        params["uid"] = masterAccount.uid.value.toString()
        val eventToSend = AnalyticsTrackerEvent.Auth.accountSuccess
        reportWithSession(eventToSend, params)
    }

    fun reportSocialStarted(socialConfiguration: SocialConfiguration) {
        val params = ArrayMap<String, String>()
        val isEnabledForLogin = socialConfiguration.type != SocialConfiguration.Type.SOCIAL
        val subtype = EventReporter.getSocialSubtype(socialConfiguration.id, isEnabledForLogin)
        params["subtype"] = subtype
        val eventToSend = AnalyticsTrackerEvent.Auth.Social.started
        reportWithSession(eventToSend, params)
    }

    fun reportSocialError(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val params = ArrayMap<String, String>()
        val isEnabledForLogin = socialConfiguration.type != SocialConfiguration.Type.SOCIAL
        val subtype = EventReporter.getSocialSubtype(socialConfiguration.id, isEnabledForLogin)
        params["subtype"] = subtype
        params["error"] = Log.getStackTraceString(throwable)
        val eventToSend = AnalyticsTrackerEvent.Auth.Social.error
        reportWithSession(eventToSend, params)
    }

    /**
     * Sends no parameters of its own, so the event carries only session_hash, and only when one is
     * set.
     */
    fun reportSocialCancelled() {
        val params = ArrayMap<String, String>()
        val eventToSend = AnalyticsTrackerEvent.Auth.Social.cancelled
        reportWithSession(eventToSend, params)
    }

    /**
     * Unlike reportSocialError, this carries no subtype, only the stack trace.
     */
    fun reportSocialException(e: Exception) {
        val params = ArrayMap<String, String>()
        params["error"] = Log.getStackTraceString(e)
        val eventToSend = AnalyticsTrackerEvent.Auth.Social.exception
        reportWithSession(eventToSend, params)
    }

    /**
     * Like reportSocialCancelled, this sends an empty map apart from any session hash.
     */
    fun reportSocialCompleted() {
        val eventToSend = AnalyticsTrackerEvent.Auth.Social.completed
        val params = ArrayMap<String, String>()
        reportWithSession(eventToSend, params)
    }

    fun reportSocialRequest(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val params = ArrayMap<String, String>()
        val isEnabledForLogin = socialConfiguration.type != SocialConfiguration.Type.SOCIAL
        val subtype = EventReporter.getSocialSubtype(socialConfiguration.id, isEnabledForLogin)
        params["subtype"] = subtype
        params["request_code"] = requestCode.toString()
        val eventToSend = AnalyticsTrackerEvent.Auth.Social.request
        reportWithSession(eventToSend, params)
    }

    /**
     * The relogin key is present only when relogin is true; when it is false the key is left out
     * rather than sent as "false".
     */
    fun reportAuthMethod(
        socialConfiguration: SocialConfiguration,
        relogin: Boolean,
        socialAuthMethod: String,
    ) {
        val params = ArrayMap<String, String>()
        val isEnabledForLogin = socialConfiguration.type != SocialConfiguration.Type.SOCIAL
        val subtype = EventReporter.getSocialSubtype(socialConfiguration.id, isEnabledForLogin)
        params["subtype"] = subtype
        if (relogin) {
            params["relogin"] = "true"
        }
        params["method"] = socialAuthMethod
        val eventToSend = AnalyticsTrackerEvent.Auth.socialAuthMethod
        reportWithSession(eventToSend, params)
    }

    /**
     * Sends the same fields as reportAuthMethod plus the account uid, but as the social
     * authSuccess event.
     */
    fun reportSocialRelogin(
        socialConfiguration: SocialConfiguration,
        masterAccount: MasterAccount,
        relogin: Boolean,
        socialAuthMethod: String,
    ) {
        val params = ArrayMap<String, String>()
        val isEnabledForLogin = socialConfiguration.type != SocialConfiguration.Type.SOCIAL
        val subtype = EventReporter.getSocialSubtype(socialConfiguration.id, isEnabledForLogin)
        params["subtype"] = subtype
        params["uid"] = masterAccount.uid.value.toString()
        if (relogin) {
            params["relogin"] = "true"
        }
        params["method"] = socialAuthMethod

        val eventToSend = AnalyticsTrackerEvent.Auth.Social.authSuccess
        reportWithSession(eventToSend, params)
    }

    /**
     * Both codes are added on top of the base subtype map, giving three keys before the session
     * hash.
     */
    fun reportSocialBindingResult(
        socialConfiguration: SocialConfiguration,
        requestCode: Int,
        resultCode: Int,
    ) {
        val eventToSend = AnalyticsTrackerEvent.SocialBinding.result
        val params = createBaseParams(socialConfiguration).apply {
            this["request_code"] = requestCode.toString()
            this["result_code"] = resultCode.toString()
        }
        reportWithSession(eventToSend, params)
    }

    fun reportSocialBindingStarted(socialConfiguration: SocialConfiguration) {
        val eventToSend = AnalyticsTrackerEvent.SocialBinding.started
        reportWithSession(eventToSend, createBaseParams(socialConfiguration))
    }

    /**
     * The stack trace from Log.getStackTraceString is sent as the error value under the binding
     * error event.
     */
    fun reportSocialBindingError(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val eventToSend = AnalyticsTrackerEvent.SocialBinding.error
        val params = createBaseParams(socialConfiguration).apply {
            this["error"] = Log.getStackTraceString(throwable)
        }
        reportWithSession(eventToSend, params)
    }

    fun reportSocialBindingRequest(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val eventToSend = AnalyticsTrackerEvent.SocialBinding.request
        val params = createBaseParams(socialConfiguration).apply {
            this["request_code"] = requestCode.toString()
        }
        reportWithSession(eventToSend, params)
    }

    fun reportSocialBindingFinished(socialConfiguration: SocialConfiguration) {
        val eventToSend = AnalyticsTrackerEvent.SocialBinding.finished
        reportWithSession(eventToSend, createBaseParams(socialConfiguration))
    }

    /**
     * Sends the bound account's uid together with the subtype as the binding success event.
     */
    fun reportSocialBindingAccount(
        socialConfiguration: SocialConfiguration,
        masterAccount: MasterAccount,
    ) {
        val eventToSend = AnalyticsTrackerEvent.SocialBinding.success
        val params = createBaseParams(socialConfiguration).apply {
            this["uid"] = masterAccount.uid.value.toString()
        }
        reportWithSession(eventToSend, params)
    }

    /**
     * Takes effect for every later report from this instance until it is replaced. Passing null
     * stops the key from being added.
     */
    fun setSessionHash(sessionHash: String?) {
        this.sessionHash = sessionHash
    }
}
