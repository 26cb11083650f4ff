package com.yandex.passport.api.exception

/**
 * Если случилась ошибка, которую мы не ожидали.
 */
public open class PassportRuntimeUnknownException : PassportException {

    /**
     * The class is open, so subclasses can reuse these three constructors.
     */
    public constructor(message: String) : super(message)

    public constructor(cause: Throwable) : super(cause)

    public constructor(message: String, cause: Throwable) : super(message, cause)
}
