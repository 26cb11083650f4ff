/*
 * Bridges the payment SDK's bio-challenge to device biometrics and a keystore signing key.
 * provideChallengeText is gated by a feature flag and by biometry availability. When both pass, it
 * returns the Base64 public key for a per-payer alias, creating the key if needed. authenticate
 * later loads the private key for that alias and shows the biometric prompt around a Signature. It
 * then delivers the Base64 signature of the data, or null. Both build the alias through
 * buildKeyAlias, so they reach the same key only when payerUid and the derived suffix resolve
 * identically.
 */
package com.yandex.payment.sdk.biochallenge

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.biochallenge.biometry.BiometricHelper
import com.yandex.payment.sdk.biochallenge.keystore.KeystoreHelper
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks
import com.yandex.payment.sdk.feature.flags.FlagsState
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal class BioChallengeCallbacksImpl(
    private val eventReporter: ExtendedEventReporter
) : BioChallengeCallbacks {

    override fun provideChallengeText(context: Context, payerUid: String): String? {
        if (!FlagsState.isBioChallengeEnabled()) {
            return null
        }
        // The availability event is reported for both true and false. A key is only looked up or
        // generated when it is true.
        BiometricHelper.isBiometryAvailable(context).also {
            eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeBiometryAvailability(it))
        }.also { biometryAvailable ->
            if (biometryAvailable) {
                // Can still be null, because KeystoreHelper turns lookup or generation failures
                // into null.
                return KeystoreHelper.getEncodedPublicKey(
                    keyAlias = buildKeyAlias(context, payerUid),
                    eventReporter = eventReporter
                )
            }
        }
        return null
    }

    /**
     * The callback gets the signature, or null after a prompt error, a missing crypto object or a
     * signing exception. Exceptions from initSignature, such as having no key for the alias, are
     * not caught here and reach the caller.
     */
    fun authenticate(
        fragment: Fragment,
        useDeviceCredentials: Boolean,
        dialogTitle: String,
        cancelButtonText: String,
        payerUid: String,
        data: ByteArray,
        callback: (String?) -> Unit
    ) {
        eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeAuthenticationStarted())
        // The Signature is initialised before the prompt, because the key requires per-use
        // authentication. The prompt authorises this exact instance through the CryptoObject.
        KeystoreHelper.initSignature(
            keyAlias = buildKeyAlias(
                context = fragment.requireContext(),
                payerUid = payerUid
            )
        ).let {
            BiometricPrompt.CryptoObject(it)
        }.let {
            BiometricHelper.openBiometryScreen(
                fragment = fragment,
                cryptoObject = it,
                useDeviceCredentials = useDeviceCredentials,
                dialogTitle = dialogTitle,
                cancelButtonText = cancelButtonText,
                eventReporter = eventReporter,
                onSuccess = { cryptoObject: BiometricPrompt.CryptoObject ->
                    try {
                        // If the crypto object carries no Signature, nothing is signed and the
                        // callback is never invoked.
                        cryptoObject.signature?.let { signature ->
                            KeystoreHelper.signData(signature, data).also { sign ->
                                eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeSignatureCreated(sign))
                                callback(sign)
                            }
                        }
                    } catch (e: Exception) {
                        // e.message may be null, which is reported as the text "null".
                        eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeAuthenticationFailed(e.message.toString()))
                        callback(null)
                    }
                },
                onFailure = {
                    callback(null)
                }
            )
        }
    }
}
