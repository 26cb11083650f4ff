/*
 * Answers OkHttp authentication challenges by retrying the rejected request with a refreshed
 * token, up to a fixed number of consecutive attempts. Before refreshing, it saves the token the
 * rejected request carried, and it clears the token once retries run out.
 */
package ru.yandex.rasp.core.network.impl.authorization

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.yandex.rasp.core.network.impl.addAuthorization

public class SuburbsAuthenticator(private val tokenSource: AuthTokenDataSource) : Authenticator {

    /**
     * Counts this response plus every prior response in the chain, so the first challenge gives 1.
     */
    private fun Response.retryCount(): Int {
        return generateSequence(this) { it.priorResponse }.count()
    }

    private fun Request.authHeader(): String? = header("Authorization")

    override fun authenticate(route: Route?, response: Response): Request? {
        val countRetries = response.retryCount()

        // With a limit of 2, the first and second challenges are retried. The third (count 3)
        // clears the token, and returning null tells OkHttp to stop and deliver the response.
        if (countRetries > MAX_RETRY_COUNT) {
            // слишком много повторов подряд: сбрасываем токен и прекращаем попытки
            tokenSource.clearToken()
            return null
        }

        val authorizationHeader = response.request.authHeader()

        // substringAfter returns the whole header value when "Bearer " is absent; a request
        // without the header saves nothing.
        authorizationHeader?.substringAfter("Bearer ")?.let {
            tokenSource.saveToken(it)
        }
        val token = tokenSource.refreshToken()
        return response.request.newBuilder()
            .addAuthorization(token)
            .build()
    }

    companion object {
        private const val MAX_RETRY_COUNT = 2
    }
}
