/*
 * Goes through the public PaymentApi built by PaymentInitFactory against PaymentServerStandIn. A
 * payment is created for a token and paid with PaymentMethod.NewCard, and the card itself is
 * handed over through InternalPaymentApi.bindCard right after pay is called. The SDK answers
 * through callbacks on the main thread, so await wraps each call in a Result backed by a
 * CompletableFuture. It runs the main looper until the future completes or 20 seconds pass. Since
 * the purchase is never marked paid, the payment must fail with not_enough_funds after the server
 * saw it start.
 */
package com.yandex.payment.sdk.core

import android.net.Uri
import android.os.Looper
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.MetricaInitMode
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.impl.EmptyNetworkInterceptor
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.payment.sdk.core.utils.AdditionalComponent
import com.yandex.payment.sdk.core.utils.AdditionalParamsHolderImpl
import com.yandex.payment.sdk.core.utils.DefaultBioChallengeCallbacks
import com.yandex.payment.sdk.core.utils.DefaultThemeProvider
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.stub.server.PaymentServerStandIn
import com.yandex.xplat.payment.sdk.Analytics
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.NewCard
import java.util.concurrent.CompletableFuture
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentApiTest {

    private val server = PaymentServerStandIn().start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun newCardPaymentThroughTheSdkIsDeclinedWhileUnpaid() {
        // Set before the factory builds the API, so that API is created after the TESTING base URL
        // points at the server.
        LibraryBuildConfig.setBaseUrl(PaymentSdkEnvironment.TESTING, server.url)
        val analytics = Analytics(listOf(XplatEventReporter()), AdditionalParamsHolderImpl())
        val paymentApi = PaymentInitFactory(
            RuntimeEnvironment.getApplication(), PaymentSdkEnvironment.TESTING, ConsoleLoggingMode.DISABLED, MetricaInitMode.DO_NOT_INIT
        ).paymentApiBuilder()
            .payer(Payer("oauth-token", "payer@example.com", "1001", null, null, null))
            .merchant(Merchant("service-token"))
            .paymentCallbacks(NoCallbacks)
            .additionalComponent(object : AdditionalComponent {
                override val paymentEnvironment = analytics
                override val themeProvider = DefaultThemeProvider()
                override val networkInterceptor = EmptyNetworkInterceptor()
                override val eventReporter = analytics
            })
            .bioChallengeCallbacks(DefaultBioChallengeCallbacks())
            .build()

        // Creating the payment has to succeed: getOrThrow stops the test here otherwise.
        val payment = await<PaymentApi.Payment> { paymentApi.createPayment(PaymentToken("order-token-1"), null, it) }.getOrThrow()
        val paid = await<PaymentPollingResult> { completion ->
            payment.pay(PaymentMethod.NewCard, null, completion)
            (paymentApi as InternalPaymentApi).bindCard(NewCard("5555 5555 5555 4444", "12", "30", "123", false, BankName.UnknownBank))
        }

        // The cast fails the test if the error is not a PaymentKitError, and a success makes it
        // null and fails too.
        val error = paid.exceptionOrNull() as PaymentKitError
        assertTrue(error.message, error.message.contains("not_enough_funds"))
        assertTrue(server.isStarted("order-token-1"))
    }

    /**
     * T is non-null, so a null from getNow can only mean the future has not completed.
     */
    private fun <T : Any> await(start: (Result<T, PaymentKitError>) -> Unit): kotlin.Result<T> {
        val future = CompletableFuture<T>()
        start(object : Result<T, PaymentKitError> {
            override fun onSuccess(value: T) {
                future.complete(value)
            }

            override fun onFailure(error: PaymentKitError) {
                future.completeExceptionally(error)
            }
        })
        // The SDK answers on the main thread, so its queue is run while the stand-in replies.
        val deadline = System.currentTimeMillis() + 20_000
        // Each round runs all queued main-thread work and then sleeps 20 ms. With a 20-second
        // deadline that is at most about 1000 rounds.
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // getNow on a future that completed exceptionally throws CompletionException, so
        // recoverCatching rethrows its cause, the PaymentKitError. A future still open at the
        // deadline fails with "no answer from the SDK", which has no cause and is rethrown as is.
        return runCatching { future.getNow(null) ?: error("no answer from the SDK") }.recoverCatching { throw it.cause ?: it }
    }

    /**
     * Every callback does nothing, so a flow that needed 3DS or a challenge would not move on and
     * await would time out.
     */
    private object NoCallbacks : PaymentCallbacks {
        override fun show3ds(url: Uri, trustedUrls: List<String>) = Unit
        override fun hide3ds() = Unit
        override fun requestChallenge(challengeType: String) = Unit
        override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) = Unit
        override fun hideChallenge() = Unit
        override fun showCardError() = Unit
    }
}
