package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.api.PassportUrlOverride
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.standin.PassportBackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FetchExperimentsServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        val builder = PassportProperties.Builder.create()
            .setEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, PassportCredentials.create("client-id", "client-secret"))
        (builder as Properties.Builder).urlOverride = object : PassportUrlOverride {
            override val urls = mapOf(PassportUrlType.BACKEND to server.baseUrl)
        }
        Passport.initialize(context, builder.build())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun experimentsFetchedFromTheBackendLandInTheFlags() {
        server.setExperiments("new_logo_on=1", "subscription_period=1000")

        runBlocking { FetchExperimentsService.fetchExperiments(Environment.PRODUCTION) }

        val flags = DaggerWrapper.getComponent().flagRepository
        assertTrue(flags[PassportFlags.NEW_LOGO_FLAG])
        assertEquals(1000, flags[PassportFlags.subscriptionPeriod])
    }
}
