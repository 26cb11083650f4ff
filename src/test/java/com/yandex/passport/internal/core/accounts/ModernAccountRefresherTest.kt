/*
 * Checks that refreshing a signed-in account brings in what the server holds now: a display name
 * changed after sign-in, and a fetch time that reads back as no later than the present. Each test
 * adds an account, points the library at the backend and signs in, in that order. It then reaches
 * the refresher and the account retriever through the same process-wide component. The backend
 * starts when the test object is built and stops after each test.
 */
package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class ModernAccountRefresherTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()

    @After
    fun stop() = passport.stop()

    @Test
    fun aStaleAccountTakesTheNameItHasNowOnTheServer() {
        passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        // The name changes on the server after sign-in, so the stored account is stale until it is
        // refreshed.
        passport.setDisplayName("ivan.petrov", "Ivan Sidorov")
        val component = DaggerWrapper.getComponent() as DaggerPassportProcessGlobalComponent
        val account = component.accountsRetriever.retrieve().getAllAccounts().single()

        // The assertion right after this call relies on the refresh having finished by the time
        // the call returns.
        component.modernAccountRefresher.refreshIfNecessaryAsync(account, false, AnalyticsTrackerEvent.Core.userId)

        assertEquals("Ivan Sidorov", component.accountsRetriever.retrieve().getAllAccounts().single().displayName)
    }

    /** The row keeps the fetch time in seconds; read back as minutes it lay in the future and the account never went stale. */
    @Test
    fun aRefreshedAccountReadBackFromItsRowWasFetchedNoLaterThanNow() {
        passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        val component = DaggerWrapper.getComponent() as DaggerPassportProcessGlobalComponent

        component.modernAccountRefresher.refreshIfNecessaryAsync(
            component.accountsRetriever.retrieve().getAllAccounts().single(), true, AnalyticsTrackerEvent.Core.userId
        )

        val stored = component.accountsRetriever.retrieve().getAllAccounts().single() as ModernAccount
        // The lower bound of 1 means a zero or negative time fails, just as a time in the future
        // does.
        assertTrue(stored.userInfo.retrievalTime.toMillis() in 1..System.currentTimeMillis())
    }
}
