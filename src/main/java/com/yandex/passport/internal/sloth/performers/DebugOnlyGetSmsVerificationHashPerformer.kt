/*
 * Computes the SMS verification hash of the running app and returns it to the web page as a string
 * result. perform reads the package name and the first signing signature from the package manager
 * and passes both to computeSmsHash. Any exception along the way is caught and turned into an
 * "Error: ..." string, so the command always answers with a Left string result rather than a
 * JsCommandError.
 */
package com.yandex.passport.internal.sloth.performers

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.cookies.concept.Either
import com.yandex.passport.internal.utils.getSignatures
import com.yandex.passport.internal.utils.signatureFlags
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.StringResult
import com.yandex.passport.sloth.data.SlothParams
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays

@StabilityInferred(parameters = 0)
internal class DebugOnlyGetSmsVerificationHashPerformer(private val context: Context) : JsExternalCommandPerformer<Unit> {
    companion object

    // Hash of "<package> <signature>": first 9 bytes of SHA-256, Base64 without padding, cut to 11 chars.
    private fun computeSmsHash(packageName: String, signature: String): String {
        val alg = "SHA-256"
        val text = "$packageName $signature"
        val data = MessageDigest.getInstance(alg).run {
            update(text.toByteArray(StandardCharsets.UTF_8))
            digest()
        }
        // Nine bytes always encode to exactly 12 Base64 characters, so substring(0, 11) cannot run
        // out of range.
        val hash = Base64.encodeToString(Arrays.copyOfRange(data, 0, 9), Base64.NO_PADDING or Base64.NO_WRAP)
        return hash.substring(0, 11)
    }

    override suspend fun perform(slothParams: SlothParams, commandData: Unit): Either<JsCommandResult, JsCommandError> {
        val result = runCatching {
            val packageName = context.packageName
            val packageInfo = context.packageManager.getPackageInfo(packageName, signatureFlags())
            val signatures = getSignatures(packageInfo)
            // Only the first signature is used. A null or empty array throws here, and getOrElse
            // turns that into the error string.
            val signature = signatures!![0].toCharsString()
            computeSmsHash(packageName, signature)
        }.getOrElse {
            "Error: ${it.message}"
        }
        return Either.Left(StringResult(result))
    }
}
