package com.yandex.passport.common.ebs

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Result of starting a biometric session. Only Success carries data (trackId); every other case is
 * a stateless object, so code can match them by identity without "is".
 */
@StabilityInferred(parameters = 1)
sealed class StartBiometricSessionResult {
    /**
     * Пользователь ещё не дал согласие на обработку биометрии.
     */
    @StabilityInferred(parameters = 1)
    data object ConsentNeeded : StartBiometricSessionResult()

    /**
     * Возраст пользователя уже подтвержден.
     */
    @StabilityInferred(parameters = 1)
    data object VerifiedAgeRestriction : StartBiometricSessionResult()

    /**
     * Сессия успешно завершилась, [trackId] — идентификатор трека сессии.
     */
    @StabilityInferred(parameters = 1)
    data class Success(val trackId: String) : StartBiometricSessionResult()

    /**
     * Регистрация пользователя в ЕБС ещё не завершена.
     */
    @StabilityInferred(parameters = 1)
    data object EbsRegistrationPending : StartBiometricSessionResult()

    /**
     * Биометрия пользователя не прошла проверку.
     */
    @StabilityInferred(parameters = 1)
    data object BioIncorrect : StartBiometricSessionResult()
}
