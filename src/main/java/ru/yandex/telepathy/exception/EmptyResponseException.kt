/*
 * Signals a successful response whose body was empty instead of JSON.
 */
package ru.yandex.telepathy.exception

internal class EmptyResponseException : TelepathyException("Expected to load valid JSON, but got response with empty body")
