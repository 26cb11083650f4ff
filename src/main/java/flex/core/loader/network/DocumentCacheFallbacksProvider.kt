/*
 * Internal interface with no members, so it serves only as a marker type.
 */
package flex.core.loader.network

internal interface DocumentCacheFallbacksProvider
