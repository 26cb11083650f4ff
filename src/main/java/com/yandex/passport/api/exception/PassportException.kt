package com.yandex.passport.api.exception

/**
 * Суперкласс для исключений, которые можно себе представить в момент работы Passport SDK.
 */

public abstract class PassportException : Exception {
    /**
     * These mirror Exception's constructors, so subclasses can pass a message, a cause, or both.
     */
    public constructor() : super()
    public constructor(message: String) : super(message)
    public constructor(cause: Throwable) : super(cause)
    public constructor(message: String, cause: Throwable) : super(message, cause)
}
