package com.yandex.passport.api.exception

/**
 * Исключение бросается при неудачной валидации данных устройства
 */

public class PassportDeviceValidationException : PassportException(message = "Wrong value for Service or Brand")
