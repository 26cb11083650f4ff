/*
 * Computes a short hash from the app's package name and its first signing signature and returns it
 * to the page as a success string. Failures are also sent through onSuccess, as an error text.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

internal class DebugOnlyGetSmsVerificationHash(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.DebugOnlyGetVerificationHashForSms

    override fun execute() {
        try {
            val packageName = context.packageName
            // Only the first entry of the signatures array is used, in its character-string form.
            val signature = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                .signatures[0]
                .toCharsString()

            resultHandler.onSuccess(computeSmsHash(packageName, signature))
        } catch (t: Throwable) {
            // Any Throwable ends up here, such as a missing package or an empty signatures array,
            // so the page receives text starting with "Error: " rather than an error callback.
            resultHandler.onSuccess("Error: ${t.message}")
        }
    }

    @SuppressLint("NewApi")
    private fun computeSmsHash(packageName: String, signature: String) =
        "$packageName $signature"
            .let {
                // The digest covers the UTF-8 bytes of the package name and the signature joined
                // by one space, and only its first 9 bytes are kept.
                MessageDigest.getInstance("SHA-256")
                    .apply { update(it.toByteArray(StandardCharsets.UTF_8)) }
                    .digest()
                    .copyOfRange(0, 9)
            }
            .let {
                // 9 bytes encode to exactly 12 Base64 characters with no padding, and the
                // substring then keeps the first 11.
                Base64.encodeToString(it, Base64.NO_PADDING or Base64.NO_WRAP)
            }
            .substring(0, 11)

    companion object
}
