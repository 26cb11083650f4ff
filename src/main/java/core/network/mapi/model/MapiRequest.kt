package core.network.mapi.model

/**
 * Interface representing a request that can be sent via the Mapi client.
 *
 * Defines the necessary components of an API request including the URL, headers, and query parameters.
 */
interface MapiRequest {
  val url: String
  val headers: Map<String, String>
  /**
   * A map, so each query parameter name holds only one value.
   */
  val query: Map<String, String>
}
