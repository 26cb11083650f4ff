/*
 * Models the outcomes a web card screen can report and rebuilds them from an Activity result.
 * fromActivityResult switches on the result code. Codes with no payload map straight to object
 * cases. Codes that carry data hand the Intent to a private helper that reads fixed extras keys,
 * and a missing key becomes FailedWithException with a message built by missingFieldReason.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.app.Activity
import android.content.Intent
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid

internal sealed interface WebCardResult {
    object Ok : WebCardResult

    data class OpenUrl(
        val url: String,
        val purpose: String
    ) : WebCardResult {
        /**
         * Keeps the URL out of the string form, so only the purpose shows when the result is
         * logged.
         */
        override fun toString(): String = "OpenUrl(url=hidden, purpose=$purpose)"
    }

    data class ExternalRedirect(
        val url: String
    ) : WebCardResult {
        override fun toString(): String = "OpenUrl(url=hidden)"
    }

    data class FailedWithException(
        val throwable: Throwable
    ) : WebCardResult

    data class Relogin internal constructor(
        val selectedUid: Uid,
    ) : WebCardResult {
        override fun toString(): String =
            "Relogin(${selectedUid.toLogString()})"
    }

    object ChooseAccount : WebCardResult

    object Closed : WebCardResult

    companion object {
        /**
         * Any unknown result code is wrapped in FailedWithException rather than thrown, though
         * some helpers below can still throw on malformed extras.
         */
        fun fromActivityResult(resultCode: Int, data: Intent?): WebCardResult {
            return when (resultCode) {
                // Both standard Activity codes give Closed and never read data; only the custom
                // codes below look at the Intent.
                Activity.RESULT_OK -> Closed
                Activity.RESULT_CANCELED -> Closed
                13 -> exceptionFromIntent(data)
                17121 -> Ok
                42 -> openUrlFromIntent(data)
                43 -> externalRedirectFromIntent(data)
                392 -> reloginFromIntent(data)
                666 -> ChooseAccount
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        private fun exceptionFromIntent(intent: Intent?): WebCardResult {
            // An absent extra, or one that is not a Throwable, falls back to
            // IllegalArgumentException, so the result always holds some throwable.
            val throwable = intent?.extras?.getSerializable("exception") as? Throwable
                ?: IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(throwable)
        }

        private fun externalRedirectFromIntent(intent: Intent?): WebCardResult {
            val bundle =
                intent?.extras ?: error("Internal error: Bundle is empty")
            if (!bundle.containsKey("passport-result-url")) {
                val reason = "URL"
                return FailedWithException(IllegalStateException(missingFieldReason(reason)))
            }
            // containsKey only proves the key exists, so a null or non-string value still throws
            // here.
            val url = bundle.getString("passport-result-url")
                ?: error("can't get required string passport-result-url")
            return ExternalRedirect(url)
        }

        private fun openUrlFromIntent(intent: Intent?): WebCardResult {
            val bundle = intent?.extras
            // Checks run in order and report only the first gap: with both url and purpose absent,
            // the reason is "Url".
            val reason = when {
                bundle == null -> "Bundle is empty"
                !bundle.containsKey("passport-result-url") -> "Url"
                !bundle.containsKey("passport-result-purpose") -> "Purpose"
                else -> null
            }

            if (reason != null) {
                return FailedWithException(IllegalStateException(missingFieldReason(reason)))
            } else {
                // A null reason implies a non-null bundle, and this call smart-casts bundle for
                // the reads below.
                checkNotNull(bundle) { "Internal error" }
            }

            val url = bundle.getString("passport-result-url")
                ?: error("can't get required string passport-result-url")
            val purpose = bundle.getString("passport-result-purpose")
                ?: error("can't get required string passport-result-purpose")
            return OpenUrl(url, purpose)
        }

        private fun reloginFromIntent(intent: Intent?): WebCardResult {
            val bundle = intent?.extras
                ?: return FailedWithException(IllegalStateException("Bundle is empty"))

            // Keys are checked before reading because getInt and getLong would silently return 0
            // for an absent key.
            val reason = when {
                !bundle.containsKey("passport-result-environment") -> "Environment"
                !bundle.containsKey("passport-result-uid") -> "Uid"
                else -> null
            }

            if (reason != null) {
                return FailedWithException(IllegalStateException(missingFieldReason(reason)))
            }

            val env = Environment.from(bundle.getInt("passport-result-environment"))
            val uidValue = bundle.getLong("passport-result-uid")
            return Relogin(Uid(env, uidValue))
        }

        /**
         * Gives every missing-field failure the same prefix, e.g. "Internal error: Required
         * response data is missing: Uid".
         */
        private fun missingFieldReason(reason: String): String {
            return "Internal error: Required response data is missing: $reason"
        }
    }
}
