/*
 * Builds a POST whose body is the JSON string returned by contentProvider. The provider is called
 * only when build() runs, so the body reflects the state at that moment.
 */
package com.yandex.passport.common.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RawJsonRequestBuilder(
  baseUrl: String,
  private val contentProvider: () -> String,
) : GetRequestBuilder(baseUrl) {
  private val contentType = "application/json; charset=utf-8"
  private val mediaType = contentType.toMediaType()
  private fun createRequestBody(): RequestBody {
    return contentProvider().toRequestBody(mediaType)
  }
  
  override fun build(): Request {
    requestBuilder.url(urlBuilder.build())
    requestBuilder.post(createRequestBody())
    // Sets the same content type string that the body's media type was parsed from.
    requestBuilder.header("content-type", contentType)
    return requestBuilder.build()
  }
}
