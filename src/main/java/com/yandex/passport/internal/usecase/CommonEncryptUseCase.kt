/*
 * Encrypts a string with AES-GCM under a master key from GetSecretsUseCase when flags allow it,
 * and returns Base64 of the prefix bytes, IV and ciphertext. encryptValue checks the flags and the
 * model exclusion list, fetches the key, then takes either the per-thread cipher path (API 26+) or
 * a fresh cipher, and encodes the result. When encryption is off, the value comes back unchanged.
 * Failures are caught into the Result and reported with the from tag.
 */
package com.yandex.passport.internal.usecase

import android.os.Build
import android.util.Base64
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.report.reporters.EncryptReporter
import java.io.ByteArrayOutputStream
import javax.crypto.Cipher
import javax.crypto.SecretKey

internal class CommonEncryptUseCase(
    private val getSecretsUseCase: GetSecretsUseCase,
    private val flagRepository: FlagRepository,
    private val encryptReporter: EncryptReporter
) {

    companion object {
        /**
         * Written as raw bytes ahead of the IV, so this marker sits inside the Base64 output, not
         * in front of it.
         */
        private const val PREFIX = "PASSPORT_ENCRYPTED:"
    }

    /**
     * ThreadLocal.withInitial needs API 26; below that this is null and encryptPooled creates a
     * cipher per call.
     */
    private val cipherThreadLocal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ThreadLocal.withInitial { createGcmCipher() }
    } else {
        null
    }

    private fun createGcmCipher() = Cipher.getInstance("AES/GCM/NoPadding")

    private fun encryptNew(source: ByteArray, key: SecretKey) : ByteArray {
        val aesCipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        aesCipher.init(Cipher.ENCRYPT_MODE, key)
        val byteCipherText = aesCipher.doFinal(source)
        return ByteArrayOutputStream().apply {
            write(PREFIX.toByteArray(GetSecretsUseCase.charset))
            write(aesCipher.iv)
            // Layout is prefix, then IV, then ciphertext with the GCM tag that doFinal appends. No
            // length fields separate the parts.
            write(byteCipherText)
        }.toByteArray()
    }

    // Reuses the per-thread cipher when available; the instance is locked while in use
    private fun encryptPooled(source: ByteArray, key: SecretKey) : ByteArray {
        val aesCipher: Cipher = cipherThreadLocal?.get() ?: Cipher.getInstance("AES/GCM/NoPadding")
        synchronized(aesCipher) {
            // Initialising in encrypt mode with no parameters makes the provider generate a new IV
            // on each call.
            aesCipher.init(Cipher.ENCRYPT_MODE, key)
            val byteCipherText = aesCipher.doFinal(source)
            return ByteArrayOutputStream().apply {
                write(PREFIX.toByteArray(GetSecretsUseCase.charset))
                write(aesCipher.iv)
                write(byteCipherText)
            }.toByteArray()
        }
    }

    /**
     * NO_WRAP keeps the encoded value on a single line.
     */
    private fun encodeBase64(byteArray: ByteArray) = Base64.encodeToString(
        byteArray,
        Base64.NO_WRAP
    )

    @Suppress("UNCHECKED_CAST")
    fun encryptValue(value: String?, from: String): Result<String?> {
        return runCatching {
            // Encrypts if either flag is on and Build.MODEL is not in the disabled-models list.
            if ((flagRepository.getFlagValue(PassportFlags.encryptionEnabled) || flagRepository.getFlagValue(PassportFlags.alternativeEncryptionEnabled)) &&
                !flagRepository.getFlagValue(PassportFlags.encryptionDisabledModels).contains(Build.MODEL)) {

                // A null value gives a null result without fetching the key.
                value?.run {
                    val source = this.toByteArray(GetSecretsUseCase.charset)

                    // getOrThrow rethrows a key failure inside runCatching, so it becomes a failed
                    // Result and is reported.
                    val masterKey = getSecretsUseCase.getMasterKeyResult(from, "encrypt").getOrThrow()

                    // The pooled path is used only when the flag is set and the API level is 26 or
                    // higher.
                    val cipherText = if (flagRepository.getFlagValue(PassportFlags.useCipherPool) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        encryptPooled(source, masterKey)
                    } else {
                        encryptNew(source, masterKey)
                    }
                    encodeBase64(cipherText)
                } ?: null
            } else {
                value
            }
        }.onFailure { error ->
           encryptReporter.reportEncryptFailed(error, from)
        }
    }

}
