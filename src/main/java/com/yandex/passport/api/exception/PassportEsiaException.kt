package com.yandex.passport.api.exception

/**
 * Ошибка в момент работы с ЕСИА с описанием ошибки с сервера
 *
 */

public class PassportEsiaException(message: String) : PassportException(message = message)
