/*
 * Drives the cross-platform BillingService directly, with no UI, against PaymentServerStandIn. pay
 * wires the diehard and mobile backend APIs, a PayBindingService, a TokenizationService and a
 * polling config into a BillingService for one purchase token. It initialises the service, pays
 * with a fixed new card, and turns the promise chain into a Kotlin Result through a
 * CompletableFuture. The tests then read the outcome and the server's record of what it received:
 * an unpaid purchase is declined with not_enough_funds, a paid one polls to SUCCESS, and in psp
 * mode the card's cvn reaches the server. One test parses a PaymentChallengeInfo built from only
 * some of its fields.
 */
package com.yandex.payment.sdk.core

import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.impl.EmptyNetworkInterceptor
import com.yandex.payment.sdk.core.utils.AdditionalParamsHolderImpl
import com.yandex.payment.sdk.core.utils.DefaultThemeProvider
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.createDiehardBackendApi
import com.yandex.payment.sdk.core.utils.createMobileBackendApi
import com.yandex.payment.stub.server.PaymentServerStandIn
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.Uri
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.resolve
import com.yandex.xplat.payment.sdk.Analytics
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.xplat.payment.sdk.BillingService
import com.yandex.xplat.payment.sdk.ChallengeCallback
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig
import com.yandex.xplat.payment.sdk.InitializationParams
import com.yandex.xplat.payment.sdk.MobileChallengeCallback
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PayBindingService
import com.yandex.xplat.payment.sdk.PaymentChallengeInfo
import com.yandex.xplat.payment.sdk.PaymentPollingResult
import com.yandex.xplat.payment.sdk.PaymentToken
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag
import com.yandex.xplat.payment.sdk.TokenizationService
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.yandex.xplat.payment.sdk.Merchant as XMerchant
import com.yandex.xplat.payment.sdk.Payer as XPayer

@RunWith(RobolectricTestRunner::class)
class BillingServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started when the test instance is created, and shut down by tearDown after each test.
     */
    private val server = PaymentServerStandIn().start()
    /**
     * The email and OAuth token given here are the values the first test expects inside the supply
     * request.
     */
    private val payer = Payer("oauth-token", "payer@example.com", "1001", null, null, null)
    /**
     * The cvn "123" here is the value the psp test expects the server to have recorded.
     */
    private val card = NewCard("5555555555554444", "12", "30", "123", false, BankName.UnknownBank)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun cardPaymentTheServerLeavesUnpaidIsDeclined() {
        // pay gives a failure when the chain completes exceptionally. The cast fails the test if
        // the error is not a YSError, and a success makes it null and fails too.
        val error = pay("order-token-1").exceptionOrNull() as YSError

        assertTrue(error.message, error.message.contains("not_enough_funds"))
        // The server must have seen the payment started even though it was declined.
        assertTrue(server.isStarted("order-token-1"))
        // single fails if supply_payment_data was sent zero times or more than once. The assertion
        // message is the request line itself.
        val supply = server.requests.single { "supply_payment_data" in it }
        assertTrue(supply, "\"email\":\"payer@example.com\"" in supply && "\"token\":\"oauth-token\"" in supply)
    }

    @Test
    fun cardPaymentTheServerMarksPaidSucceeds() {
        server.markPaid("order-token-2")

        // getOrThrow rethrows the unwrapped error if the payment failed, so the failure shows the
        // real cause.
        assertEquals(PaymentPollingResult.SUCCESS, pay("order-token-2").getOrThrow())
    }

    @Test
    fun cardPaymentThroughTheMobileApiTokenizesTheCardsCvn() {
        // Server modes are set before pay builds the services and starts the payment.
        server.psp = true
        server.markPaid("order-token-3")

        pay("order-token-3")

        assertEquals("123", server.cvnOf("order-token-3"))
    }

    @Test
    fun aChallengeWithoutItsOptionalFieldsIsStillRead() {
        // Only method, status, verification_id and authorize_currency are given. parse must still
        // succeed and leave maskedPhone null.
        val challenge = PaymentChallengeInfo.parse(
            MapJSONItem().putString("method", "sms_challenge").putString("status", "required")
                .putString("verification_id", "v1").putString("authorize_currency", "RUB")
        ).getOrThrow()

        assertEquals("v1", challenge.verificationId)
        assertNull(challenge.maskedPhone)
    }

    private fun pay(purchaseToken: String): Result<PaymentPollingResult> {
        // The TESTING base URL is set before the config for that environment is created, and both
        // backend APIs are built from that config.
        LibraryBuildConfig.setBaseUrl(PaymentSdkEnvironment.TESTING, server.url)
        val config = LibraryBuildConfig(PaymentSdkEnvironment.TESTING)
        val analytics = Analytics(listOf(XplatEventReporter()), AdditionalParamsHolderImpl())
        val interceptor = EmptyNetworkInterceptor()
        val diehard = createDiehardBackendApi(
            config, "service-token", ConsoleLoggingMode.DISABLED, null, analytics, interceptor, context, payer, false, "test"
        )
        val mobile = createMobileBackendApi(
            context, payer, Merchant("service-token"), false, false, null, config, ConsoleLoggingMode.DISABLED, null,
            analytics, interceptor, null, "test", null, DefaultThemeProvider()
        )
        // The same payer values feed the cross-platform payer, so both backends and the binding
        // service see one identity.
        val xplatPayer = XPayer(payer.oauthToken, payer.uid, payer.email)
        val billing = BillingService(
            xplatPayer, ShowSbpTokensFlag.disabled, resolve(PaymentToken(purchaseToken, null)), diehard, mobile,
            PayBindingService(xplatPayer, XMerchant("service-token", "Merchant"), diehard, 0, analytics),
            analytics, analytics, TokenizationService({ UUID.randomUUID().toString() }, diehard, analytics),
            CheckPaymentPollingConfig(10_000L, 50L), {}
        )
        // Callbacks that ignore every challenge. A purchase that needed one would not complete and
        // would end in the 20-second timeout.
        val challenge = object : ChallengeCallback {
            override fun onChallenge(challenge: PaymentChallengeInfo) = Unit
            override fun onFinished() = Unit
            override fun openUrl(url: Uri) = Unit
        }
        val mobileChallenge = object : MobileChallengeCallback {
            override fun onError(errorDescription: String) = Unit
            override fun onChallenge(challenge: MobilePaymentChallenge) = Unit
        }
        val result = CompletableFuture<PaymentPollingResult>()
        // initialize must finish before payWithNewCard runs, which is why the payment is chained
        // in mapResult. The final then completes the future on either outcome.
        billing.initialize(InitializationParams(null, null, null), false, false)
            .mapResult { billing.payWithNewCard(card, null, challenge, mobileChallenge, null) }
            .then({ result.complete(it) }, { result.completeExceptionally(it) })
        // get waits up to 20 seconds and wraps failures in ExecutionException, so recoverCatching
        // rethrows the cause to surface the original error. A TimeoutException has no cause and is
        // rethrown as is.
        return runCatching { result.get(20, TimeUnit.SECONDS) }.recoverCatching { throw it.cause ?: it }
    }
}
