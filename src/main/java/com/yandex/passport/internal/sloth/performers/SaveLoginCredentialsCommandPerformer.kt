/*
 * Saves a login and password sent by the page into the platform credential store. Play Services
 * availability is checked first, then both fields are validated, then the save path is chosen by
 * SDK level. From Android 14 up, an activity is launched, and only for login variants with the
 * credential manager enabled; older versions call the injected credential manager directly. Every
 * path except a blank field reports OkResult.
 */
package com.yandex.passport.internal.sloth.performers

import android.content.Context
import android.os.Build
import com.evraro.cookies.concept.Either
import com.yandex.passport.common.util.areGooglePlayServicesAvailable
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.sloth.credentialmanager.GoogleCredentialManagerImpl
import com.yandex.passport.internal.sloth.credentialmanager.SaveCredentialManagerActivity
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.SaveLoginCredentialsData
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant

internal class SaveLoginCredentialsCommandPerformer(
    private val credentialManagerInterface: CredentialManagerInterface,
    private val context: Context
) : JsExternalCommandPerformer<SaveLoginCredentialsData> {

    override suspend fun perform(params: SlothParams, commandData: SaveLoginCredentialsData): Either<JsCommandResult, JsCommandError> {
        // Saving is skipped silently, the command still reports success
        if (!areGooglePlayServicesAvailable(context)) {
            return Either.Left(OkResult)
        }
        val login = commandData.login
        val password = commandData.password
        // Whitespace-only values count as blank, so "  " in either field fails with InvalidFormat.
        if (login.isBlank() || password.isBlank()) {
            return Either.Right(JsCommandError.InvalidFormat)
        }
        val credentials = CredentialManagerInterface.Credentials.LoginPasswordCredentials(login, password, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Newer Android versions save credentials through a dedicated activity, login flows only
            val variant = params.variant
            // Other variants, or a disabled flag, skip saving here yet still fall through to
            // OkResult.
            if (variant is SlothVariant.Login && variant.properties.isCredentialManagerEnabled) {
                val intent = SaveCredentialManagerActivity.createIntent(context, credentials)
                context.startActivity(intent)
            }
        } else {
            credentialManagerInterface.saveCredentials(credentials, GoogleCredentialManagerImpl.Companion.CredentialManagerPlace.Login)
        }
        // startActivity returns at once, so success is sent without waiting for the user's choice
        // in the launched activity.
        return Either.Left(OkResult)
    }
}
