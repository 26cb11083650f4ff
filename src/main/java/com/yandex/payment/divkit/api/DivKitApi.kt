/*
 * Declares a Retrofit endpoint that POSTs a caller-built body to "render" and returns the raw,
 * unparsed HTTP response.
 */
package com.yandex.payment.divkit.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DivKitApi {

    @POST("render")
    suspend fun render(@Body body: RequestBody): Response<ResponseBody>
}
