/*
 * Supplies one AES-256 key kept in the Android keystore for GCM encryption and decryption, and
 * creates it on first use. getMasterKeyResult wraps the lookup in a Result and reports any failure
 * with the caller's labels. getMasterKey checks an in-memory cache first. On a miss,
 * getOrCreateKey reads the entry under the fixed alias and generates the key through createKey
 * when it is absent.
 */
package com.yandex.passport.internal.usecase

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.yandex.passport.internal.report.reporters.EncryptReporter
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Получает и сохраняет в кеш секретный ключ для шифрования данных
 * Ключ должен быть одним для секретных данных
 */
class GetSecretsUseCase(
    private val encryptReporter: EncryptReporter
) {
    companion object {
        val charset: Charset = Charsets.UTF_8
    }

    private val keySpec = KeyGenParameterSpec.Builder(
        "_passport_security_master_key_",
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()

    /**
     * Set after the first successful lookup so later calls skip the keystore; a failed lookup
     * leaves it null, so the next call tries again.
     */
    private var cachedKey: SecretKey? = null

    private fun createKey(keyGenParameterSpec: KeyGenParameterSpec) {
        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore")
        keyGen.init(keyGenParameterSpec)
        // The returned key is not kept; the keystore stores it under the spec's alias, and
        // getOrCreateKey reads it back from there.
        keyGen.generateKey()
    }

    private fun getOrCreateKey(keyGenParameterSpec: KeyGenParameterSpec): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The AndroidKeyStore provider is loaded with a null parameter, without any input stream
        // or password.
        keyStore.load(null)
        if (keyStore.containsAlias(keyGenParameterSpec.keystoreAlias)) {
            val secretKeyEntry = keyStore.getEntry(keyGenParameterSpec.keystoreAlias, null) as KeyStore.SecretKeyEntry
            return secretKeyEntry.secretKey
        } else {
            createKey(keyGenParameterSpec)
            val secretKeyEntry = keyStore.getEntry(keyGenParameterSpec.keystoreAlias, null) as KeyStore.SecretKeyEntry
            return secretKeyEntry.secretKey
        }
    }

    private fun getMasterKey(): SecretKey {
        return cachedKey ?: getOrCreateKey(keySpec).also {
            cachedKey = it
        }
    }

    fun getMasterKeyResult(from: String, typeCrypt: String): Result<SecretKey> {
        // Any exception from keystore access, including a failed cast of the entry, becomes a
        // failure Result instead of being thrown.
        val result = runCatching { getMasterKey() }
            .onFailure { encryptReporter.reportSecretsFailed(it, from, typeCrypt) }
        return result
    }
}
