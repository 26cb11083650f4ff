/*
 * Raised when a path step finds no entry, naming that step.
 */
package ru.yandex.telepathy.exception

internal class EntryNotFoundException(key: String) : TelepathyException("Expected entry not found in remote config: $key")
