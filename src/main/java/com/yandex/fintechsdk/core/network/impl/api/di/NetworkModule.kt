/*
 * Provides the network layer's objects: a default API with no host of its own, and the shared
 * OkHttp client. The builder sets 30-second connect, read and write timeouts and then adds its
 * application interceptors in a fixed order: the URL override, the injected interceptors, optional
 * tracing, the timing tracker and finally retry. OkHttp runs them in that order, so the retry
 * interceptor is innermost. Its repeated tries reach only the network, while timing and tracing
 * each see one call covering all of them.
 */
package com.yandex.fintechsdk.core.network.impl.api.di

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.core.telemetry.api.SpanKind
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor
import com.yandex.fintechsdk.core.network.impl.internal.host.EmptyHostUrlProvider
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.OverrideTovarischUrlInterceptor
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.RetryInterceptor
import com.yandex.fintechsdk.core.network.impl.internal.network.DefaultNetworkApiImpl
import com.yandex.fintechsdk.core.network.impl.internal.performance.NetworkTimingTracker
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.Optional
import java.util.concurrent.TimeUnit

internal interface NetworkModule {

    companion object {

        /**
         * The API gets EmptyHostUrlProvider, so its requests must bring their own base URL.
         */
        fun provideDefaultNetworkApi(
            analytics: Analytics,
            executor: RequestExecutor,
        ): DefaultNetworkApi = DefaultNetworkApiImpl(EmptyHostUrlProvider, analytics, executor)

        /**
         * The URL override runs first, so that timing, tracing and retries see the final host.
         */
        fun provideOkHttpClientBuilder(
            interceptors: Set<@JvmSuppressWildcards Interceptor>,
            tracker: NetworkTimingTracker,
            tracer: Optional<OpenTelemetryTracer>,
            overrideTovarischUrlInterceptor: OverrideTovarischUrlInterceptor,
            retryInterceptor: RetryInterceptor,
        ): OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(overrideTovarischUrlInterceptor)
            .apply { interceptors.forEach { addInterceptor(it) } }
            .apply { tracer.ifPresent { addInterceptor(tracingInterceptor(it)) } }
            .addInterceptor(tracker)
            .addInterceptor(retryInterceptor)

        /**
         * RequestExecutor derives a per-call client from this one with newBuilder, which keeps the
         * same interceptors and connection pool.
         */
        fun provideOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

        /**
         * With the tracer disabled, the request passes straight through and no span is created.
         */
        private fun tracingInterceptor(tracer: OpenTelemetryTracer) = Interceptor { chain ->
            if (!tracer.isEnabled) return@Interceptor chain.proceed(chain.request())
            val request = chain.request()
            // The name uses the encoded path and the URL attribute drops the whole query, so query
            // values are never recorded; for example, GET /v1/pay?id=5 gives the span "GET
            // /v1/pay".
            val span = tracer.createSpanBuilder("${request.method} ${request.url.encodedPath}")
                .setKind(SpanKind.SPAN_KIND_CLIENT)
                .setAttribute("http.method", request.method)
                .setAttribute("http.url", request.url.newBuilder().query(null).build().toString())
                .start()
            // The finally block ends the span even when proceed throws.
            try {
                chain.proceed(request)
            } finally {
                span.end()
            }
        }

        private const val TIMEOUT_SECONDS = 30L
    }
}
