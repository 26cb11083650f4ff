package com.yandex.passport.data.models

/**
 * Объект, содержащий информацию о валидности номера телефона.
 *
 * @property formattedPhoneNumber Отформатированный номер телефона.
 * @property validForCall Валидность для совершения звонка.
 * @property validForFlashCall Валидность для отправки рилколла.
 */
data class PhoneNumberValidationResult(
    val formattedPhoneNumber: String,
    val validForCall: Boolean,
    val validForFlashCall: Boolean,
)
