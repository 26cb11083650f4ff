/*
 * Marker interface with no members, so implementing it requires nothing.
 */
package flex.core.loader.network

interface Request
