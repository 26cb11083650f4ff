package com.yandex.passport.internal.sloth.performers

import android.content.Context
import com.evraro.cookies.concept.Either
import com.evraro.cookies.json.putBoolean
import com.evraro.cookies.json.putString
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.sloth.credentialmanager.GoogleCredentialManagerImpl
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.data.RequestLoginCredentialsData
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.data.SlothParams

/**
 * Asks the credential manager for a saved login and password (through the WebAuthn request when the
 * page passes its options) and answers with `login`, `password` and `isFromDialog`; when nothing is
 * found the answer is an empty object, so the page can tell "nothing received" from an error.
 */
internal class RequestLoginCredentialsCommandPerformer(
    private val credentialManager: CredentialManagerInterface,
    private val context: Context,
) : JsExternalCommandPerformer<RequestLoginCredentialsData> {

    override suspend fun perform(params: SlothParams, commandData: RequestLoginCredentialsData): Either<JsCommandResult, JsCommandError> {
        credentialManager.prepare(context)
        val place = GoogleCredentialManagerImpl.Companion.CredentialManagerPlace.Login
        val webauthnOptions = commandData.webauthnOptions
        val credentials = if (webauthnOptions != null) {
            credentialManager.getWebAuthnCredential(isAutoSelectAllowed = false, place = place, webauthnOptions = webauthnOptions)
        } else {
            credentialManager.getCredential(isAutoSelectAllowed = false, place = place)
        }.getOrNull()
        return Either.Left(
            jsonResult {
                if (credentials != null && credentials.getUsername().isNotBlank()) {
                    putString("login", credentials.getUsername())
                    credentials.getPassword()?.let { putString("password", it) }
                    putBoolean("isFromDialog", credentials.isFromDialog())
                }
            }
        )
    }
}
