package com.yandex.passport.internal.report

/**
 * A public root whose three failure events are also public.
 */
object Encrypter : Event(parent = null, eventValue = "encrypter") {
    object DecryptFailed : Event(parent = Encrypter, eventValue = "decrypt_failed")
    object EncryptFailed : Event(parent = Encrypter, eventValue = "encrypt_failed")
    object SecretsFailed : Event(parent = Encrypter, eventValue = "secrets_failed")
}
