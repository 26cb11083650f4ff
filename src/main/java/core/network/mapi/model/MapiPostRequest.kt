package core.network.mapi.model

/**
 * A POST to the mobile API: the path under the host, query items (a name may repeat) and a JSON
 * body.
 */
data class MapiPostRequest(
  val path: String,
  val query: Map<String, List<String>> = emptyMap(),
  val body: String = "{}",
  val headers: Map<String, String> = emptyMap(),
)
