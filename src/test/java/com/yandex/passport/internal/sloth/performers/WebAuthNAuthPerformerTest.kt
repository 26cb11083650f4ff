/*
 * Checks both WebAuthN performers with a client that succeeds at once: sign-in must yield the
 * assertion string and registration the credential string. The test initializes Passport so the
 * process-global Dagger component exists, then builds a WebAuthNReporter from that component with
 * a Reporter that drops every event and error. Both performers get the same client, reporter and
 * SlothParams, and each result is compared with the serialized successResult expected for it.
 */
package com.yandex.passport.internal.sloth.performers

import androidx.fragment.app.FragmentActivity
import com.evraro.cookies.concept.Either
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.helper.LocaleHelper
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.RtmError
import com.yandex.passport.internal.report.reporters.WebAuthNReporter
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothTheme
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebAuthNAuthPerformerTest {

    /**
     * A WebAuthNClient with fixed answers, so each performer's result can be compared with a known
     * string; setActivity does nothing and cancel always succeeds.
     */
    private val client = object : WebAuthNClient {
        override fun setActivity(activity: FragmentActivity) {}
        override suspend fun createCredential(data: String) = Result.success("credential")
        override suspend fun getAssertion(data: String) = Result.success("assertion")
        override fun cancel() = Result.success(Unit)
    }

    @Test
    fun signInGetsAnAssertionAndRegistrationCreatesACredential() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Must run before DaggerWrapper.getPassportProcessGlobalComponent, because the reporter's
        // parts are taken from that component.
        Passport.initialize(app, PassportProperties.Builder.create()
            .setEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, PassportCredentials.create("client-id", "client-secret"))
            .build())
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        val silent = object : Reporter {
            override fun report(event: String, paramsMap: Map<String, String>) {}
            override fun reportError(error: RtmError) {}
        }
        // Builds the reporter chain by hand: WebAuthNReporter feeds EventReporter, which feeds the
        // silent Reporter, with common params and the reporting feature drawn from the component's
        // properties and flag repository.
        val reporter = WebAuthNReporter(EventReporter(
            silent,
            CommonParamsProvider(ContextUtils(app, LocaleHelper(component.properties)), component.properties),
            ReportingFeature(component.flagRepository),
        ))
        // The assertions look only at the performers' results, not at these params.
        val params = SlothParams(
            SlothVariant.Bear(CommonUrl("https://passport.yandex.ru"), Uid.from(1L), SlothTheme.LIGHT),
            Environment.PRODUCTION,
            CommonWebProperties(),
        )

        // Each performer receives the JSON "{}"; the cast to Either.Left fails the test if a
        // performer returns the other branch.
        val signIn = WebAuthNAuthPerformer(client, reporter).perform(params, "{}") as Either.Left<*, *>
        val register = WebAuthNRegisterPerformer(client, reporter).perform(params, "{}") as Either.Left<*, *>

        // Results are compared by their serialized form, so two results that serialize alike count
        // as equal.
        assertEquals(successResult("assertion").serialize(), (signIn.left as JsCommandResult).serialize())
        assertEquals(successResult("credential").serialize(), (register.left as JsCommandResult).serialize())
    }
}
