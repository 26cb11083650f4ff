/*
 * Contract that turns an OkHttp Response into a MapiRequestDetails record.
 */
package core.network.mapi.model

import okhttp3.Response

interface MapiRequestDetailsExtractor {
  fun extract(response: Response): MapiRequestDetails
}
