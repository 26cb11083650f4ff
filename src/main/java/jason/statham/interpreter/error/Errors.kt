/*
 * Builds the interpreter's exceptions; syntax errors get a "Syntax error: " prefix.
 */
package jason.statham.interpreter.error

import jason.statham.JasonException

internal fun argumentError(message: String): JasonException = JasonException(message)

internal fun syntaxError(message: String): JasonException = JasonException("Syntax error: $message")
