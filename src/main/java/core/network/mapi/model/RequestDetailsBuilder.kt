package core.network.mapi.model

import flex.health.ErrorReporter
import flex.logger.FlexLogger
import flex.logger.internal.toLoggerTag
import okhttp3.Response

/**
 * Mutable accumulator for one request. build() copies the current values and can be called more
 * than once.
 */
class RequestDetailsBuilder(
  val request: MapiRequest,
  private val errorReporter: ErrorReporter,
) {
  var url: String? = null
  private var responseCode: Int? = null
  private var message: String? = null
  private var xRequestId: String? = null
  var startedAtMillis: Long? = null
    private set
  private var finishedAtMillis: Long? = null
  private var requestDurationInMillis: Long? = null
  var parseDurationInMillis: Long? = null
  var totalDurationInMillis: Long? = null
  private var additional: Map<String, Any?> = emptyMap()
  var isCompleted: Boolean = false
  var isCancelled: Boolean = false

  private val logger = FlexLogger(RequestDetailsBuilder::class.java.simpleName.toLoggerTag())

  /**
   * Populates response-related details from the provided [Response] object.
   */
  private fun populateFromResponse(response: Response) {
    responseCode = response.code
    message = response.message
    xRequestId = response.headers["x-market-req-id"]
    startedAtMillis = response.sentRequestAtMillis
    finishedAtMillis = response.receivedResponseAtMillis
    // Network time only. For example, sent at 1000 and received at 1250 gives 250 ms. Parse time
    // is tracked separately.
    requestDurationInMillis = response.receivedResponseAtMillis - response.sentRequestAtMillis
  }

  /**
   * Builds a [MapiRequestDetails] instance from the collected details.
   */
  fun build(): MapiRequestDetails {
    return MapiRequestDetails(
      request = request,
      url = url,
      responseCode = responseCode,
      message = message,
      xRequestId = xRequestId,
      startedAtMillis = startedAtMillis,
      finishedAtMillis = finishedAtMillis,
      requestDurationInMillis = requestDurationInMillis,
      parseDurationInMillis = parseDurationInMillis,
      totalDurationInMillis = totalDurationInMillis,
      additional = additional
    )
  }

  /**
   * Enriches the builder with details extracted from the response using the provided extractor.
   *
   * @param responseDetailsExtractor An optional extractor for custom data.
   * @param response The HTTP response from which details are extracted.
   */
  fun enrich(responseDetailsExtractor: MapiRequestDetailsExtractor?, response: Response) {
    // A failing extractor also yields null, just like a missing one, so both cases use
    // populateFromResponse.
    val details = responseDetailsExtractor?.extractDetails(
      response,
      errorReporter,
      locator = "BasicMapiClient.RequestDetailsBuilder.enrich",
      logger = logger
    )

    // Populate the builder fields from the extractor
    responseCode = details?.responseCode
    message = details?.message
    xRequestId = details?.xRequestId
    startedAtMillis = details?.startedAtMillis
    finishedAtMillis = details?.finishedAtMillis
    requestDurationInMillis = details?.requestDurationInMillis
    // Every field is overwritten, so a result with null fields clears earlier values instead of
    // keeping them.
    additional = details?.additional ?: emptyMap()

    // Fallback to extracting basic details from the response if extractor doesn't provide them
    if (details == null) {
      // Runs only when there is no result. A result with null fields is kept without fallback.
      populateFromResponse(response)
    }
  }

  companion object
}
