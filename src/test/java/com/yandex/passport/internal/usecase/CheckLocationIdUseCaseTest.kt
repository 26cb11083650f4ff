/*
 * Checks that CheckLocationIdUseCase, taken from the library's global Dagger component after
 * initPassportAt points the library at a running PassportBackendStandIn, fetches config.json from
 * the server only once when it is executed twice with the same environment and location id. The
 * server records raw request lines, and the test counts them by prefix.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.standin.PassportBackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class CheckLocationIdUseCaseTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server is started at construction, so it is already up when the test body calls
     * initPassportAt.
     */
    private val passport = PassportBackendStandIn().start()

    @After
    fun stop() = passport.stop()

    @Test
    fun anUnknownLocationHasTheConfigFetchedOnce() {
        initPassportAt(app, passport.baseUrl)
        val checkLocationId = (DaggerWrapper.getComponent() as DaggerPassportProcessGlobalComponent).checkLocationIdUseCase
        val params = CheckLocationIdUseCase.Params(Environment.PRODUCTION, PassportBackendStandIn.LOCATION_ID)

        runBlocking {
            checkLocationId.execute(params)
            checkLocationId.execute(params)
        }

        // Matching on the request-line prefix ignores any query string. A second fetch would make
        // the count 2.
        assertEquals(1, passport.requests.count { it.startsWith("GET /1/am/config.json") })
    }
}
