/*
 * Singleton network failure thrown for unauthorized responses, carrying no message or cause.
 */
package ru.yandex.rasp.core.network.api.exceptions

object UnauthorizedException : NetworkException()
