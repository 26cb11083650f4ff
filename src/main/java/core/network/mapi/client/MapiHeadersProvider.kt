/*
 * Abstracts a suspending source of string header name-value pairs, fetched on demand.
 */
package core.network.mapi.client

interface MapiHeadersProvider {
  suspend fun getHeaders(): Map<String, String>
}
