package core.network.mapi

import core.network.mapi.model.MapiPostRequest
import core.network.mapi.model.MapiRequestDetails
import core.network.mapi.model.MapiRequestResult
import core.network.mapi.model.RequestDetailsBuilder
import core.network.mapi.parser.MapiResponseParser

interface MapiClient {

  /**
   * Hears how each request went; every member does nothing unless overridden.
   */
  interface Listener {
    fun onRequestStarted(request: MapiPostRequest) = Unit
    fun onRequestFinished(details: MapiRequestDetails) = Unit
    fun onRequestFailed(details: MapiRequestDetails, error: Throwable) = Unit
  }

  /**
   * Throws core.network.mapi.exception.MapiClientException when the request or the parse fails.
   */
  suspend fun <T> post(
    request: MapiPostRequest,
    parser: MapiResponseParser<T>,
    listener: Listener? = null,
    detailsBuilder: RequestDetailsBuilder? = null,
  ): MapiRequestResult<T>
}
