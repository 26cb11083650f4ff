/*
 * Defines the contract for fetching and saving login credentials, and the sealed result types that
 * travel through Android intents. Implementations return a login/password pair from both get calls
 * and report the outcome of a save as a Boolean. LoginPasswordCredentials writes its fields into a
 * Bundle under the companion's keys, and fromIntent reads those same keys back, so both sides
 * depend on the shared constants.
 */
package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Interface for managing credentials.
 */
interface CredentialManagerInterface {
    fun prepare(context: Context)

    suspend fun getCredential(
        isAutoSelectAllowed: Boolean,
        place: GoogleCredentialManagerImpl.Companion.CredentialManagerPlace
    ): Result<Credentials.LoginPasswordCredentials>

    suspend fun getWebAuthnCredential(
        isAutoSelectAllowed: Boolean,
        place: GoogleCredentialManagerImpl.Companion.CredentialManagerPlace,
        webauthnOptions: String
    ): Result<Credentials.LoginPasswordCredentials>

    suspend fun saveCredentials(
        credentials: Credentials.LoginPasswordCredentials,
        place: GoogleCredentialManagerImpl.Companion.CredentialManagerPlace
    ): Boolean

    /**
     * Keeps the underlying failure as the cause alongside a readable message.
     */
    class CredentialManagerRequestException(message: String, cause: Throwable) : Exception(message, cause)

    /**
     * Class representing credentials.
     */
    sealed class Credentials(private val isFromDialog: Boolean) {

        fun isFromDialog(): Boolean = isFromDialog

        /**
         * The password may be null, but fromIntent rebuilds this type only when both username and
         * password are present, so a null password comes back from the intent as null.
         */
        class LoginPasswordCredentials(private val username: String, private val password: String?, isFromDialog: Boolean) : Credentials(isFromDialog) {
            fun getUsername(): String = username
            fun getPassword(): String? = password

            fun toBundle(): Bundle {
                val bundle = Bundle()
                bundle.putString(RESULT_USERNAME_KEY, username)
                bundle.putString(RESULT_PASSWORD_KEY, password)
                // fromIntent reads this with getBoolean, which yields false when the key is
                // absent.
                bundle.putBoolean(RESULT_IS_FROM_DIALOG_KEY, isFromDialog())

                return bundle
            }

            /**
             * An Intent with no action or component that carries only these extras, so fromIntent
             * can read them back.
             */
            fun toIntent(): Intent = Intent().apply {
                putExtras(toBundle())
            }
        }

        class PublicKeyCredentials(private val response: String, isFromDialog: Boolean) : Credentials(isFromDialog) {
            fun getResponse(): String = response
        }

        companion object {
            private const val RESULT_USERNAME_KEY = "username_key"
            private const val RESULT_PASSWORD_KEY = "password_key"
            /**
             * PublicKeyCredentials has no toBundle, so this key is only read, in fromIntent.
             */
            private const val RESULT_RESPONSE_KEY = "response_key"
            private const val RESULT_IS_FROM_DIALOG_KEY = "is_from_dialog_key"

            // A public-key response takes precedence over a login/password pair.
            fun fromIntent(intent: Intent?): Credentials? {
                intent?.let {
                    val extras = it.extras
                    // A null intent, or one without extras, falls through to the final return
                    // null.
                    if (extras != null) {
                        val username = extras.getString(RESULT_USERNAME_KEY)
                        val password = extras.getString(RESULT_PASSWORD_KEY)
                        val response = extras.getString(RESULT_RESPONSE_KEY)
                        val isFromDialog = extras.getBoolean(RESULT_IS_FROM_DIALOG_KEY)

                        return when {
                            response != null ->
                                PublicKeyCredentials(response, isFromDialog)

                            // Example: extras holding username "a" and no password key give null
                            // rather than a credential.
                            username != null && password != null ->
                                LoginPasswordCredentials(username, password, isFromDialog)

                            else -> null
                        }
                    }
                }

                return null
            }
        }
    }
}
