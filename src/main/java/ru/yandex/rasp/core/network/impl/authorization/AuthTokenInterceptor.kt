/*
 * Attaches the token held by the data source to each request through the imported addAuthorization
 * extension; the token is read afresh on every request and may be null.
 */
package ru.yandex.rasp.core.network.impl.authorization

import okhttp3.Interceptor
import okhttp3.Response
import ru.yandex.rasp.core.network.impl.addAuthorization

public class AuthTokenInterceptor(private val tokenSource: AuthTokenDataSource) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .addAuthorization(tokenSource.token)

        return chain.proceed(builder.build())
    }
}
