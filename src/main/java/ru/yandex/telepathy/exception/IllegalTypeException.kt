/*
 * Raised when a path step meets a node of the wrong kind.
 */
package ru.yandex.telepathy.exception

internal class IllegalTypeException(type: String) : TelepathyException("Entry has unexpected type: $type")
