/*
 * Manages per-alias EC key pairs in the Android Keystore for signing challenges.
 * getEncodedPublicKey reuses an existing key or generates one that needs user authentication for
 * every use. It returns the public key as Base64, and failures are reported and turned into null.
 * initSignature prepares a SHA256withECDSA Signature over the private key; it can only sign after
 * the biometric prompt authorises it. signData then signs and Base64-encodes. Each helper reloads
 * the keystore instead of caching it.
 */
package com.yandex.payment.sdk.biochallenge.keystore

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature

internal object KeystoreHelper {

    fun getEncodedPublicKey(
        keyAlias: String,
        eventReporter: ExtendedEventReporter
    ): String? =
        getOrCreateKey(
            keyAlias = keyAlias,
            eventReporter = eventReporter
        )?.let {
            // Base64 of the key's X.509 encoding. NO_WRAP keeps it on one line with no inserted
            // line breaks.
            Base64.encodeToString(it.encoded, Base64.NO_WRAP)
        }

    /**
     * Throws if the alias has no private key entry. initSign itself succeeds, but signing fails
     * unless the Signature was authorised through the prompt.
     */
    fun initSignature(
        keyAlias: String
    ): Signature =
        getPrivateKey(
            keyAlias = keyAlias
        ).let { privateKey ->
            Signature.getInstance(
                SIGNATURE_ALGORITHM
            ).apply {
                initSign(privateKey)
            }
        }

    /**
     * update then sign hashes the data with SHA-256 and signs it. sign() resets the Signature
     * afterwards.
     */
    fun signData(signature: Signature, data: ByteArray): String =
        signature.run {
            update(data)
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }

    private fun loadKeyStore(): KeyStore = KeyStore.getInstance(
        ANDROID_KEYSTORE_TYPE
    ).apply {
        // The Android keystore takes no stream or password; load(null) just initialises it.
        load(null)
    }

    /**
     * getEntry returns null for an unknown alias, so the cast throws instead of yielding null.
     */
    private fun getPrivateKey(keyAlias: String): PrivateKey = loadKeyStore()
        .getEntry(keyAlias, null)
        .let { it as KeyStore.PrivateKeyEntry }
        .privateKey

    private fun getOrCreateKey(
        keyAlias: String,
        eventReporter: ExtendedEventReporter
    ): PublicKey? = try {
        // An existing key is reused, so repeated calls for one alias return the same public key.
        if (hasKey(keyAlias)) {
            eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeKeyFound())
            // The public key is read from the certificate the keystore stores alongside the
            // generated pair.
            getCertificatePublicKey(
                keyAlias = keyAlias
            )
        } else {
            val apiLevel = Build.VERSION.SDK_INT
            eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeKeyGenerationStarted())
            KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                ANDROID_KEYSTORE_TYPE
            ).apply {
                // The key is limited to signing with a SHA-256 digest, matching
                // SIGNATURE_ALGORITHM.
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_SIGN
                ).apply {
                    setDigests(KeyProperties.DIGEST_SHA256)
                    // The key is unusable until the user authenticates. This is why
                    // initSignature's Signature needs the prompt.
                    setUserAuthenticationRequired(true)

                    // On API 30 and above, a timeout of 0 requires authentication for each use, by
                    // strong biometrics or the device credential.
                    if (apiLevel >= Build.VERSION_CODES.R) {
                        setUserAuthenticationParameters(
                            0,
                            KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL
                        )
                    } else {
                        // -1: the user must authenticate for every use of the key
                        setUserAuthenticationValidityDurationSeconds(
                            -1
                        )
                    }
                }.build().also {
                    // Here "this" is the KeyPairGenerator, initialised with the built spec before
                    // generateKeyPair runs.
                    this.initialize(it)
                }
            }.generateKeyPair().public.also {
                // The null check reports generation as failed, and the null is returned to the
                // caller.
                if (it != null) {
                    eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeKeyGenerated())
                } else {
                    eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeKeyGenerationFailed("KeyPairGenerator.generateKeyPair() returned null"))
                }
            }
        }
    } catch (e: Exception) {
        // This catch covers both lookup and generation. A null message is reported as "null".
        eventReporter.reportEvent(PaymentAnalytics.events.bioChallengeKeyGenerationFailed(e.message.toString()))
        null
    }

    private fun getCertificatePublicKey(keyAlias: String): PublicKey = loadKeyStore()
        .getCertificate(keyAlias)
        .publicKey

    private fun hasKey(keyAlias: String): Boolean = loadKeyStore().containsAlias(keyAlias)

    private const val ANDROID_KEYSTORE_TYPE = "AndroidKeyStore"
    /**
     * ECDSA over SHA-256 pairs with the EC key and the SHA-256 digest set in the spec.
     */
    private const val SIGNATURE_ALGORITHM = "SHA256withECDSA"
}
