/*
 * Checks that experiments served by the backend are fetched for production and stored in the flag
 * repository. A flag set to 1 reads back as true, and a numeric value reads back as an Int. Before
 * each test the server is started and the library pointed at its base URL, and after each test the
 * server is stopped.
 */
package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.flags.PassportFlags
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
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class FetchExperimentsServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun experimentsFetchedFromTheBackendLandInTheFlags() {
        server.setExperiments("new_logo_on=1", "subscription_period=1000")

        // fetchExperiments suspends, so runBlocking waits for it to finish before the flags are
        // read.
        runBlocking { FetchExperimentsService.fetchExperiments(Environment.PRODUCTION) }

        val flags = DaggerWrapper.getComponent().flagRepository
        assertTrue(flags[PassportFlags.NEW_LOGO_FLAG])
        assertEquals(1000, flags[PassportFlags.subscriptionPeriod])
    }
}
