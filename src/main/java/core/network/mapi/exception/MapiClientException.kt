/*
 * Exception that bundles a message and cause with the request details and issue category.
 */
package core.network.mapi.exception

import core.network.mapi.model.MapiRequestDetails

class MapiClientException(
  message: String?,
  cause: Throwable?,
  val details: MapiRequestDetails,
  val issueType: IssueType
) : Exception(message, cause)
