/*
 * Wraps an engine identifier string in an inline value class, keeping it typed apart from plain
 * strings.
 */
package flex.engine

@JvmInline
value class DocumentEngineId(val value: String)
