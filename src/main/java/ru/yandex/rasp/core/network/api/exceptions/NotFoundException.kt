/*
 * Singleton network failure thrown for not-found responses, carrying no message or cause.
 */
package ru.yandex.rasp.core.network.api.exceptions

object NotFoundException : NetworkException()
