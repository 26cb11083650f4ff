/*
 * Builds a multipart form POST, collecting text fields and file parts into one body that the
 * parent request builder uses.
 */
package com.yandex.passport.common.network

import com.yandex.passport.common.url.CommonUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MultipartRequestBuilder(baseUrl: String) : PostRequestBuilder(baseUrl) {

    /**
     * FORM sets the multipart/form-data content type.
     */
    private val multipartBuilder: MultipartBody.Builder = MultipartBody.Builder()
        .setType(MultipartBody.FORM)

    override fun addFormField(name: String, value: String?) {
        // Null values are skipped, matching query parameter handling.
        value?.let { multipartBuilder.addFormDataPart(name, it) }
    }

    override fun createRequestBody(): RequestBody {
        return multipartBuilder.build()
    }

    fun addFormDataPart(name: String, fileName: String, mediaType: MediaType?, body: ByteArray) {
        // Adds a file part carrying its file name and raw bytes.
        multipartBuilder.addFormDataPart(name, fileName, RequestBody.create(mediaType, body))
    }
}
