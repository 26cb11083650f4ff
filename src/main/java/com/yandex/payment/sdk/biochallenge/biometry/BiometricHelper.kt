/*
 * Checks whether strong biometrics can be used and runs a BiometricPrompt bound to a
 * caller-supplied crypto object. openBiometryScreen reports each prompt outcome as an analytics
 * event. On success it passes the authorised crypto object to onSuccess; terminal errors go to
 * onFailure. Single rejected attempts are only reported, and the prompt stays open.
 * buildPromptInfo chooses between biometrics-only with a cancel button, or biometrics plus device
 * credential.
 */
package com.yandex.payment.sdk.biochallenge.biometry

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal object BiometricHelper {

    /**
     * Only BIOMETRIC_SUCCESS counts as available. Any other status, such as no hardware or nothing
     * enrolled, gives false. Device credentials are not considered here, even though the prompt
     * may allow them.
     */
    internal fun isBiometryAvailable(context: Context): Boolean = BiometricManager
        .from(context)
        .canAuthenticate(
            DEFAULT_AUTHENTICATORS
        ) == BiometricManager.BIOMETRIC_SUCCESS

    internal fun openBiometryScreen(
        fragment: Fragment,
        cryptoObject: BiometricPrompt.CryptoObject,
        useDeviceCredentials: Boolean,
        dialogTitle: String,
        cancelButtonText: String,
        eventReporter: ExtendedEventReporter,
        onSuccess: (BiometricPrompt.CryptoObject) -> Unit,
        onFailure: () -> Unit
    ) {
        // Callbacks run on the activity's main executor. requireActivity and requireContext throw
        // if the fragment is not attached.
        BiometricPrompt(
            fragment,
            ContextCompat.getMainExecutor(fragment.requireActivity()),
            object : BiometricPrompt.AuthenticationCallback() {
                // This is terminal: user cancel, the negative button, lockout and other errors all
                // end the flow through onFailure.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    eventReporter.reportEvent(
                        PaymentAnalytics.events.bioChallengeAuthenticationError(
                            errString.toString(),
                            errorCode
                        )
                    )
                    onFailure()
                }

                // This is non-terminal: one attempt was rejected and the user can retry, so
                // onFailure is deliberately not called.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    eventReporter.reportEvent(
                        PaymentAnalytics.events.bioChallengeAuthenticationFailed(
                            "AuthenticationFailed"
                        )
                    )
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Signing needs the crypto object, so a success without one is treated as a
                    // failure.
                    result.cryptoObject?.let { _cryptoObject ->
                        onSuccess(_cryptoObject)
                    } ?: run {
                        eventReporter.reportEvent(
                            PaymentAnalytics.events.bioChallengeAuthenticationFailed(
                                "CryptoObject is null"
                            )
                        )
                        onFailure()
                    }
                }
            }).authenticate(
            buildPromptInfo(
                useDeviceCredentials = useDeviceCredentials,
                dialogTitle = dialogTitle,
                cancelButtonText = cancelButtonText
            ),
            cryptoObject
        )
    }

    private fun buildPromptInfo(
        useDeviceCredentials: Boolean,
        dialogTitle: String,
        cancelButtonText: String
    ): BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(dialogTitle)
        .run {
            // The androidx builder rejects a negative button when device credentials are allowed,
            // and requires one when they are not. That is why only the biometric-only branch sets
            // cancelButtonText.
            if (useDeviceCredentials) {
                setAllowedAuthenticators(DEVICE_AUTHENTICATORS)
            } else {
                setAllowedAuthenticators(
                    DEFAULT_AUTHENTICATORS
                ).setNegativeButtonText(cancelButtonText)
            }
        }.build()

    private const val DEVICE_AUTHENTICATORS =
        BiometricManager.Authenticators.DEVICE_CREDENTIAL or BiometricManager.Authenticators.BIOMETRIC_STRONG
    /**
     * Crypto-bound biometric authentication requires strong (Class 3) biometrics.
     */
    private const val DEFAULT_AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG
}
