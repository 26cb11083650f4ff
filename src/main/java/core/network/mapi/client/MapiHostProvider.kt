/*
 * Abstracts a suspending lookup that yields the host as a plain string.
 */
package core.network.mapi.client

interface MapiHostProvider {
  suspend fun getHost(): String
}
