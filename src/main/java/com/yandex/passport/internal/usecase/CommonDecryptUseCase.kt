package com.yandex.passport.internal.usecase

import android.util.Base64
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.report.reporters.EncryptReporter
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Reverses [CommonEncryptUseCase]: a value it wrote (prefix, IV, GCM output, in Base64) is
 * decrypted with the master key; any other value was stored as plaintext and comes back unchanged.
 */
internal class CommonDecryptUseCase(
    private val getSecretsUseCase: GetSecretsUseCase,
    private val encryptReporter: EncryptReporter,
    private val flagRepository: FlagRepository,
) {

    companion object {
        private const val PREFIX = "PASSPORT_ENCRYPTED:"
        private const val IV_LENGTH = 12
        private const val TAG_LENGTH_BITS = 128
    }

    private fun decodeEncrypted(value: String): ByteArray? {
        val bytes = runCatching { Base64.decode(value, Base64.NO_WRAP) }.getOrNull() ?: return null
        val prefix = PREFIX.toByteArray(GetSecretsUseCase.charset)
        if (bytes.size < prefix.size + IV_LENGTH) return null
        return if (bytes.copyOfRange(0, prefix.size).contentEquals(prefix)) bytes.copyOfRange(prefix.size, bytes.size) else null
    }

    fun decryptValue(value: String?, from: String): Result<String?> {
        return runCatching {
            // A null or plaintext value never fetches the master key.
            val payload = value?.let { decodeEncrypted(it) } ?: return@runCatching value
            val masterKey = getSecretsUseCase.getMasterKeyResult(from, "decrypt").getOrThrow()
            val aesCipher = Cipher.getInstance("AES/GCM/NoPadding")
            aesCipher.init(Cipher.DECRYPT_MODE, masterKey, GCMParameterSpec(TAG_LENGTH_BITS, payload, 0, IV_LENGTH))
            String(aesCipher.doFinal(payload, IV_LENGTH, payload.size - IV_LENGTH), GetSecretsUseCase.charset)
        }.onFailure { error ->
            encryptReporter.reportDecryptFailed(error, from)
        }
    }
}
