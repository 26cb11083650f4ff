/*
 * Declares a Retrofit endpoint that posts an image and its recognition options as one multipart
 * form to /recognize and emits the parsed OcrResponse once.
 */
package ru.yandex.rasp.api.ocr

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OcrApiService {

    @Multipart
    @POST(value = "/recognize")
    @Headers(value = ["HOST:ocr-api.example"])
    fun recognize(
        @Part(value = "langName") langName: RequestBody,
        @Part(value = "langMode") langMode: RequestBody,
        @Part(value = "apikey") apikey: RequestBody,
        @Part(value = "meta") meta: RequestBody,
        @Part(value = "rotate") rotate: RequestBody,
        @Part file: MultipartBody.Part
    ): Single<OcrResponse>
}
