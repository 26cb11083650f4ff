/*
 * Builds a form-encoded POST request. Fields collect in one shared FormBody builder, and build()
 * sets the url from the inherited url builder and then attaches that form as the body.
 */
package com.yandex.passport.common.network

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

open class PostRequestBuilder(
  baseUrl: String,
) : GetRequestBuilder(baseUrl) {

  private val formBuilder = FormBody.Builder()

  override fun build(): Request {
    requestBuilder.url(urlBuilder.build())
    requestBuilder.post(createRequestBody())
    return requestBuilder.build()
  }

  /**
   * Null values are skipped, so the field is left out of the form rather than sent empty.
   */
  open fun addFormField(name: String, value: String?) {
    if (value != null) {
      formBuilder.add(name, value)
    }
  }

  fun addFormValues(name: String, values: List<String>) {
    values.forEach {
      addFormField(name, it)
    }
  }

  fun addFormMap(map: Map<String, String?>) {
    map.forEach { (key, value) ->
      addFormField(key, value)
    }
  }

  protected open fun createRequestBody(): RequestBody {
    return formBuilder.build()
  }
}
