/*
 * Pairs a result value of covariant type R with its request details.
 */
package core.network.mapi.model

data class MapiRequestResult<out R>(
  val data: R,
  val details: MapiRequestDetails
)
