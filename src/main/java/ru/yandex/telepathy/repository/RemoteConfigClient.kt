/*
 * Fetches remote config JSON over HTTP with OkHttp, using the request builder, URL and optional
 * client builder carried by a TelepathistAssignment, and parses the body with Gson into plain
 * objects. Each failure surfaces as a distinct exception: transport errors as IOException from
 * execute, non-2xx codes as HttpResponseCodeException, a missing body as EmptyResponseException
 * and unparseable JSON as MalformedResponseException.
 */
package ru.yandex.telepathy.repository

import com.google.gson.Gson
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Response
import ru.yandex.telepathy.TelepathistAssignment
import ru.yandex.telepathy.exception.EmptyResponseException
import ru.yandex.telepathy.exception.HttpResponseCodeException
import ru.yandex.telepathy.exception.MalformedResponseException

internal open class RemoteConfigClient {

    @Throws(IOException::class, EmptyResponseException::class, HttpResponseCodeException::class, MalformedResponseException::class)
    open fun fetchConfig(assignment: TelepathistAssignment): Any? {
        executeRequest(assignment)
                .use { response ->
                    if (response.isSuccessful) {
                        val body = response.body ?: throw EmptyResponseException()
                        try {
                            return Gson().fromJson(body.charStream(), Any::class.java)
                        } catch (th: Throwable) {
                            throw MalformedResponseException(th)
                        }
                    } else {
                        throw HttpResponseCodeException(response.code, response.message, response.body?.string())
                    }
                }
    }

    open fun executeRequest(assignment: TelepathistAssignment): Response {
        return buildHttpClient(assignment).newCall(assignment.requestBuilder
                .url(assignment.configSource.url)
                .build())
                .execute()
    }

    /**
     * A new OkHttpClient is built for every request, and a default builder is used when the
     * assignment supplies none.
     */
    private fun buildHttpClient(assignment: TelepathistAssignment): OkHttpClient {
        return assignment.okHttpClientBuilder
                .orDefault()
                .build()
    }

    private fun OkHttpClient.Builder?.orDefault(): OkHttpClient.Builder {
        return this ?: OkHttpClient.Builder()
    }
}
