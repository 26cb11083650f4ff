/*
 * Generates a one-time password in a coroutine from fields sent by the page, using an optional
 * provider, and replies with an "otp" status or an OtpObtainingError. Each failure path ends in
 * onError with its own message: a missing provider, a null result or any thrown exception.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.limited.PassportTwoFactorOtpArguments
import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider
import com.yandex.passport.internal.entities.TwoFactorOtpArguments
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class GetOtpCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val otpProvider: PassportTwoFactorOtpProvider?
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.GetOtp

    override fun execute() {
        // The work runs on lifecycleScope, so execute returns before any reply is sent.
        lifecycleScope.launch {
            kotlin.runCatching {
                if (otpProvider != null) {
                    val otp = otpProvider.generateOtp(args.buildArguments())
                    if (otp != null) {
                        resultHandler.onStatus("otp" to otp)
                    } else {
                        resultHandler.onError(Error.OtpObtainingError("Cannot generate OTP from the data"))
                    }
                } else {
                    resultHandler.onError(Error.OtpObtainingError("OTP service is misconfigured"))
                }
            }.onFailure {
                resultHandler.onError(Error.OtpObtainingError("Error getting OTP"))
            }
        }
    }

    /**
     * uid, pin and secret are required and throw if missing. isTeam defaults to false and
     * timestamp to 0 when absent.
     */
    private fun JSONObject.buildArguments(): PassportTwoFactorOtpArguments =
        TwoFactorOtpArguments(
            getString("uid"),
            optBoolean("isTeam", false),
            getString("pin"),
            getString("secret"),
            optLong("timestamp")
        )

    private companion object
}
