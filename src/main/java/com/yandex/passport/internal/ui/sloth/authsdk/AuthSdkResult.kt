/*
 * Converts an activity's result code and intent extras into a typed outcome of the auth SDK flow.
 * fromActivityResult picks a parser by result code. Each parser first checks that its required
 * extras are present. If one is absent, it returns FailedWithException holding an
 * IllegalStateException that names the first missing field, so callers get a value instead of a
 * thrown error. Relogin and ChooseAccount both rebuild a Uid from the same environment and uid
 * extras through readUid.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid

/**
 * Every parse ends in one of these five cases; a null intent, empty extras or a missing key
 * becomes FailedWithException rather than an exception.
 */
sealed interface AuthSdkResult {

    /**
     * expiresIn comes from getLong, so a key that is present but holds a non-long value yields 0
     * instead of a failure.
     */
    data class SuccessResult(
        val accessToken: String,
        val tokenType: String,
        val expiresIn: Long,
    ) : AuthSdkResult

    data class Relogin(
        val selectedUid: Uid,
    ) : AuthSdkResult

    data class ChooseAccount(
        val challengeUid: Uid,
    ) : AuthSdkResult

    object Closed : AuthSdkResult

    data class FailedWithException(
        val throwable: Throwable,
    ) : AuthSdkResult

    companion object {

        /**
         * For example, resultCode 392 with both environment and uid extras gives Relogin, while
         * resultCode 7 gives FailedWithException with the message "Unknown resultCode=7".
         */
        fun fromActivityResult(resultCode: Int, data: Intent?): AuthSdkResult {
            return when (resultCode) {
                RESULT_OK -> parseSuccess(data)
                RESULT_CANCELED -> Closed
                13 -> parseException(data)
                392 -> parseRelogin(data)
                666 -> parseChooseAccount(data)
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        private fun parseSuccess(intent: Intent?): AuthSdkResult {
            val data: Bundle? = intent?.extras
            // Presence is checked before reading so a missing key gives a named failure instead of
            // a default value; the checks stop at the first absent key in the order token, type,
            // expiry.
            findMissingTokenField(data)?.let {
                return failWithMissingData(it)
            }
            // data is not null here because findMissingTokenField already returned a name for a
            // null bundle; this check only gives a non-null type.
            val checkedData = checkNotNull(data) { "Internal error" }
            // checkNotNull still throws IllegalStateException when a key exists but maps to null,
            // since containsKey does not look at the value.
            return SuccessResult(
                accessToken = checkNotNull(checkedData.getString("passport-result-token")) {
                    "can't get required string passport-result-token"
                },
                tokenType = checkNotNull(checkedData.getString("passport-result-token-type")) {
                    "can't get required string passport-result-token-type"
                },
                expiresIn = checkedData.getLong("passport-result-expires-in"),
            )
        }

        private fun parseRelogin(intent: Intent?): AuthSdkResult {
            // A null intent or an intent without extras fails before any key is checked.
            val data = intent?.extras ?: return failWithMissingData(missingData = "Bundle is empty")
            // Environment is tested first, so a bundle missing both keys reports only Environment.
            val missingDataField = when {
                !data.containsKey("passport-result-environment") -> "Environment"
                !data.containsKey("passport-result-uid") -> "Uid"
                else -> null
            }
            missingDataField?.let {
                return failWithMissingData(it)
            }
            return Relogin(
                selectedUid = data.readUid(),
            )
        }

        /**
         * Runs the same checks as parseRelogin; only the wrapping case differs.
         */
        private fun parseChooseAccount(intent: Intent?): AuthSdkResult {
            val data = intent?.extras ?: return failWithMissingData(missingData = "Bundle is empty")
            val missingDataField = when {
                !data.containsKey("passport-result-environment") -> "Environment"
                !data.containsKey("passport-result-uid") -> "Uid"
                else -> null
            }
            missingDataField?.let {
                return failWithMissingData(it)
            }
            return ChooseAccount(
                challengeUid = data.readUid(),
            )
        }

        /**
         * A missing intent, a missing key or a value that is not a Throwable all become an
         * IllegalArgumentException, so this branch never throws itself.
         */
        private fun parseException(intent: Intent?): AuthSdkResult {
            return FailedWithException(
                intent?.extras
                    ?.getSerializable("exception") as? Throwable
                    ?: IllegalArgumentException("Throwable is missing in data")
            )
        }

        private fun failWithMissingData(missingData: String): FailedWithException =
            FailedWithException(IllegalStateException("Internal error: Required response data is missing: $missingData"))

        private fun findMissingTokenField(bundle: Bundle?): String? = when {
            bundle == null -> "Bundle is empty"
            !bundle.containsKey("passport-result-token") -> "token"
            !bundle.containsKey("passport-result-token-type") -> "toke type"
            !bundle.containsKey("passport-result-expires-in") -> "expires in"
            else -> null
        }

        /**
         * Both keys were confirmed present by the caller before this runs; the environment is read
         * as an int, the uid as a long.
         */
        private fun Bundle.readUid(): Uid = Uid(
            environment = Environment.from(getInt("passport-result-environment")),
            value = getLong("passport-result-uid"),
        )
    }
}
