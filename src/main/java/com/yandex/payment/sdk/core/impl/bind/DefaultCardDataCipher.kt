/*
 * encrypt never throws. It returns an already settled promise: resolved with the Base64 ciphertext
 * and the label "SHA256", or rejected with a YSError that wraps the cause. A failure to read the
 * key also ends in that rejection, because the lazy key is first touched inside the try block.
 */
package com.yandex.payment.sdk.core.impl.bind

import android.content.res.Resources
import android.util.Base64
import com.yandex.payment.sdk.core.R
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.rejected
import com.yandex.xplat.common.resolvedPromise
import com.yandex.xplat.payment.sdk.CardDataCipher
import com.yandex.xplat.payment.sdk.CardDataCipherResult
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Encrypts card data with the bindings public key of the configured environment (a PEM raw
 * resource), RSA with OAEP over SHA-256. The key is read on the first encryption.
 */
internal class DefaultCardDataCipher(
    private val config: LibraryBuildConfig,
    private val resources: Resources
) : CardDataCipher {
    /**
     * Kotlin's default lazy is synchronized. If readPublicKey throws, the value stays
     * uninitialized and the next encrypt tries to read the key again.
     */
    private val publicKey: PublicKey by lazy { readPublicKey() }

    override fun encrypt(cardData: String): XPromise<CardDataCipherResult> {
        return try {
            // A new Cipher is created for each call, so concurrent encryptions share no cipher
            // state.
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
            // The explicit spec also sets MGF1 to SHA-256. The transformation name alone can leave
            // MGF1 on SHA-1 with some JCE providers.
            cipher.init(
                Cipher.ENCRYPT_MODE,
                publicKey,
                OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
            )
            // OAEP bounds the plaintext size by the key size. Card data that is too long makes
            // doFinal throw, which ends in the rejection below.
            val encrypted = cipher.doFinal(cardData.toByteArray(Charsets.UTF_8))
            resolvedPromise(CardDataCipherResult(Base64.encodeToString(encrypted, Base64.NO_WRAP), "SHA256"))
        } catch (e: Exception) {
            rejected(YSError("Failed to encrypt card data: ${e.message}", e))
        }
    }

    private fun readPublicKey(): PublicKey {
        val keyResource = when (config.environment) {
            PaymentSdkEnvironment.TESTING -> R.raw.paymentsdk_bindings_key_debug
            PaymentSdkEnvironment.PRODUCTION -> R.raw.paymentsdk_bindings_key_release
        }
        val pem = resources.openRawResource(keyResource).bufferedReader().use { it.readText() }
        // Drops the BEGIN and END lines and any blank lines, then joins the remaining lines into
        // one Base64 string.
        val base64Key = pem.lines().filter { it.isNotBlank() && !it.startsWith("-----") }.joinToString("")
        // X509EncodedKeySpec expects a DER-encoded SubjectPublicKeyInfo, which is what a "PUBLIC
        // KEY" PEM body holds.
        val keySpec = X509EncodedKeySpec(Base64.decode(base64Key, Base64.NO_WRAP))
        return KeyFactory.getInstance("RSA").generatePublic(keySpec)
    }
}
