/*
 * Answers device challenges with a per-user EC key pair kept in the Android key store.
 * getChallengeData hands out the Base64 public key when either flag is on. startDeviceChallenge
 * builds a JSON payload, waits on the main looper and signs the payload with the private key.
 * After a second wait it passes the Base64 signature or the error to the completion. Whichever
 * path first finds no key creates one under an alias built from the current user uid, so a change
 * of user switches to another key.
 */
package com.yandex.fintechsdk.security.impl.internal.devicechallenge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.analytics.api.identifiers.IdentifiersProvider
import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeFlagsProvider
import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper
import com.yandex.fintechsdk.core.security.api.devicechallenge.UserUidProvider
import org.json.JSONException
import org.json.JSONObject
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec

/**
 * Keeps an EC key pair per user in the Android key store. Its public key is the challenge data the
 * server gets; a challenge is answered by signing the payment method, the purchase and the device
 * with the private key.
 */
internal class DeviceChallengeHelperImpl(
    private val analytics: Analytics,
    private val context: Context,
    private val flagsProvider: DeviceChallengeFlagsProvider,
    private val identifiersProvider: IdentifiersProvider,
    private val userUidProvider: UserUidProvider,
) : DeviceChallengeHelper {

    /**
     * Both delayed steps are posted here, so signing and the completion run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Throws(JSONException::class)
    override fun startDeviceChallenge(
        activity: FragmentActivity,
        deviceChallengePostDelay: Int,
        deviceChallengeStartDelay: Int,
        paymentMethodId: String,
        purchaseToken: String,
        completion: (String?, Throwable?) -> Unit,
    ) {
        // The payload is serialized now, so the device id and package are read at call time and
        // the signed bytes are fixed before the delay.
        val payload = JSONObject()
            .put(KEY_PAYMENT_METHOD_ID, paymentMethodId)
            .put(KEY_PURCHASE_TOKEN, purchaseToken)
            .put(KEY_DEVICE_ID, identifiersProvider.deviceId)
            .put(KEY_PACKAGE, context.packageName)
            .toString()
        // Delays below zero are coerced to 0: a start delay of -500 runs on the next looper pass.
        handler.postDelayed({
            // If the activity finished during the start delay, nothing is signed and the
            // completion gets the error at once, without the post delay.
            if (activity.isFinishing || activity.isDestroyed) {
                completion(null, IllegalStateException("Activity is gone"))
                return@postDelayed
            }
            val result = runCatching { sign(payload) }
            // A failure is reported to analytics and still passed to the completion.
            result.exceptionOrNull()?.let { analytics.reportError(ERROR_KEY, it) }
            handler.postDelayed({
                completion(result.getOrNull(), result.exceptionOrNull())
            }, deviceChallengePostDelay.coerceAtLeast(0).toLong())
        }, deviceChallengeStartDelay.coerceAtLeast(0).toLong())
    }

    override fun getChallengeData(): String? {
        // With both flags off, no key is read or created and no data is given.
        if (!flagsProvider.isChallengeEnabled() && !flagsProvider.isChallengeRequired()) return null
        // A failure is reported and turns into null. The key goes out as Base64 of its encoded
        // form, without line breaks.
        return runCatching { publicKey() }
            .onFailure { analytics.reportError(ERROR_KEY, it) }
            .getOrNull()
            ?.let { Base64.encodeToString(it.encoded, Base64.NO_WRAP) }
    }

    private fun sign(payload: String): String {
        // If there is no entry under the alias, or the entry is not a private key, a new pair is
        // generated.
        val privateKey = keyStore().getKey(alias(), null) as? PrivateKey
            ?: run {
                generateKeyPair()
                // The key is read again because generateKeyPair returns only the public key. If
                // the cast fails, runCatching in startDeviceChallenge turns it into the error.
                keyStore().getKey(alias(), null) as PrivateKey
            }
        // SHA256withECDSA matches the only digest the key is created with.
        val signature = Signature.getInstance(SIGNATURE_ALGORITHM).run {
            initSign(privateKey)
            update(payload.toByteArray(Charsets.UTF_8))
            sign()
        }
        return Base64.encodeToString(signature, Base64.NO_WRAP)
    }

    private fun publicKey(): PublicKey {
        // An alias with no certificate gets a new pair under the same alias.
        keyStore().getCertificate(alias())?.publicKey?.let { return it }
        return generateKeyPair()
    }

    private fun generateKeyPair(): PublicKey {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE)
        generator.initialize(
            KeyGenParameterSpec.Builder(alias(), KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(ECGenParameterSpec(CURVE))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build(),
        )
        return generator.generateKeyPair().public
    }

    private fun keyStore(): KeyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }

    /**
     * User "42" maps to finsdk_device_challenge_42; every session without a uid shares the
     * anonymous alias and its key.
     */
    private fun alias(): String = ALIAS_PREFIX + (userUidProvider.getUserUid() ?: ANONYMOUS)

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val CURVE = "secp256r1"
        const val SIGNATURE_ALGORITHM = "SHA256withECDSA"
        const val ALIAS_PREFIX = "finsdk_device_challenge_"
        const val ANONYMOUS = "anonymous"
        const val ERROR_KEY = "device_challenge"
        const val KEY_PAYMENT_METHOD_ID = "payment_method_id"
        const val KEY_PURCHASE_TOKEN = "purchase_token"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_PACKAGE = "package_name"
    }
}
