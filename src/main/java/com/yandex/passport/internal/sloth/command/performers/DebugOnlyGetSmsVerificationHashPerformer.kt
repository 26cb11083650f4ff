/*
 * Computes the app-signature hash used with SMS verification and gives it back to JS as a
 * StringResult. It reads the app's package name and first signing signature, and computeHash
 * digests them into a short Base64 string. Any failure is returned as text in the same
 * StringResult instead of as a JsCommandError.
 */
package com.yandex.passport.internal.sloth.command.performers

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.StringResult
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays

/**
 * Computes hash to be used with sms verification. Used for debug.
 */
internal class DebugOnlyGetSmsVerificationHashPerformer(
    private val context: Context,
) : JsCommandPerformer<Unit> {
    @SuppressLint("NewApi")
    private fun computeHash(packageName: String, signature: String): String {
        // The package name and signature are joined by one space before hashing, so both their
        // order and the separator change the hash.
        val appInfo = "$packageName $signature"
        val messageDigest =
            MessageDigest.getInstance("SHA-256")
        messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
        // truncated into SMS_RETRIEVER_HASH_RESULT_LENGTH bytes
        val hashSignature =
            Arrays.copyOfRange(messageDigest.digest(), 0, SMS_RETRIEVER_HASH_RESULT_LENGTH)
        // Nine digest bytes give 72 bits, which Base64 without padding turns into 12 characters;
        // the substring below keeps the first 11.
        val base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
        return base64Hash.substring(0, SMS_RETRIEVER_HASH_LENGTH)
    }

    override suspend fun performCommand(data: Unit): Either<JsCommandResult, JsCommandError> {
        return Either.Left(
            StringResult(
                try {
                    val packageName = context.packageName
                    val packageManager = context.packageManager
                    // Only the first entry of the signatures array is used, and toCharsString
                    // gives its hex text form.
                    val signature = packageManager
                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                        .signatures[0].toCharsString()
                    computeHash(packageName, signature)
                } catch (e: Throwable) {
                    "Error: ${e.message}"
                },
            ),
        )
    }

    companion object {
        const val SMS_RETRIEVER_HASH_LENGTH: Int = 11
        private const val SMS_RETRIEVER_HASH_RESULT_LENGTH: Int = 9
    }
}
