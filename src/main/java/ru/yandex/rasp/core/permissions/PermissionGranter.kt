/*
 * Asks the current permission activity for a permission and suspends until the user answers,
 * logging analytics events along the way. The activity is looked up through the supplied function
 * on every call, so a missing activity yields false at once.
 */
package ru.yandex.rasp.core.permissions

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ru.yandex.rasp.core.analytics.api.Analytics

/**
 * @see PermissionActivity
 */
public class PermissionGranter(
        private val analytics: Analytics,
        private val getPermissionActivity: () -> PermissionActivity?
) {

    private fun logEvent(eventName: String) =
            analytics.trackEvent("core.permissions.$eventName", emptyMap())

    private fun logError(message: String) =
            analytics.trackError("core.permissions.error", IllegalStateException(message))

    public suspend fun grantPermission(permission: String): Boolean {
        logEvent("$permission.request")

        val permissionActivity = getPermissionActivity()

        // In this case only the request event and an error are logged; no response event follows.
        if (permissionActivity == null) {
            logError("getPermissionActivity returned null")
            return false
        }

        // suspendCoroutine keeps the caller suspended until the callback fires; if it never fires,
        // the call never returns.
        val responseGranted = suspendCoroutine<Boolean> { continuation ->
            permissionActivity.requestPermission(permission) { granted ->
                continuation.resumeSafely(granted)
            }
        }

        // The event name reads as core.permissions.<permission>.response.true or .response.false.
        logEvent("$permission.response.$responseGranted")

        return responseGranted
    }

    companion object {
        /**
         * Resuming a continuation twice throws IllegalStateException; catching it drops any repeat
         * callback, and the first answer stands.
         */
        private fun <T> Continuation<T>.resumeSafely(value: T) {
            // продолжение могло быть уже возобновлено — повторный вызов игнорируется
            try {
                resume(value)
            } catch (e: IllegalStateException) {
            }
        }
    }
}
