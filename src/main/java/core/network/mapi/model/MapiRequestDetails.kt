package core.network.mapi.model

/**
 * Represents detailed information about a Mapi request.
 *
 * @param additional Optional custom data for additional information
 * @param totalDurationInMillis The total duration of the entire request, including all processing
 * @param parseDurationInMillis The duration spent parsing the response, in milliseconds
 * @param requestDurationInMillis The duration spent waiting for the network response, in milliseconds
 * @param finishedAtMillis The timestamp when the request completed, in milliseconds since epoch
 * @param startedAtMillis The timestamp when the request started, in milliseconds since epoch
 * @param xRequestId Request identifier for tracing, if available
 * @param message Status message associated with the response
 * @param responseCode The HTTP status code of the response
 * @param url The full URL of the request
 * @param request The original request that was sent
 */
data class MapiRequestDetails(
  val request: MapiRequest,
  val url: String?,
  val responseCode: Int? = null,
  val message: String? = null,
  val xRequestId: String? = null,
  val startedAtMillis: Long? = null,
  val finishedAtMillis: Long? = null,
  val requestDurationInMillis: Long? = null,
  val parseDurationInMillis: Long? = null,
  var totalDurationInMillis: Long? = null,
  val additional: Map<String, Any?> = emptyMap()
)
