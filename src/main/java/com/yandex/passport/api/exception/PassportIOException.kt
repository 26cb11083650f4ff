package com.yandex.passport.api.exception

import java.io.IOException

/**
 * Исключение, которое бросается при сетевых ошибках
 */

public class PassportIOException(cause: Throwable) : IOException(cause)
