package com.yandex.passport.common.ebs

import androidx.activity.result.contract.ActivityResultContract

/**
 * Публичный интерфейс для взаимодействия с биометрическим движком.
 */
interface PassportBiometricApi {

    /**
     * Доступен ли биометрический движок на данном устройстве.
     */
    fun isAvailable(): Boolean

    /**
     * Возвращает [ActivityResultContract] для начала биометрической сессии.
     */
    fun getStartSessionContract(): ActivityResultContract<*, *>

    /**
     * Возвращает [ActivityResultContract] для проверки возраста пользователя по треку сессии.
     */
    fun getCheckAgeContract(): ActivityResultContract<*, *>

    /**
     * Сбрасывает настройки биометрии на данном устройстве.
     */
    fun reset()
}
