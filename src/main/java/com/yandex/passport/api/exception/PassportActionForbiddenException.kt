package com.yandex.passport.api.exception

/**
 * Исключение бросается, если пользователь делает запрещенное действие.
 */

public class PassportActionForbiddenException : PassportException(message = "Action is forbidden")
