package ru.yandex.rasp.util.am

import android.app.ActivityManager
import android.os.Process
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.di.DaggerWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
class PassportProcessStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun backToTheMainProcess() = ShadowApplication.setProcessName(app.packageName)

    @Test
    fun theSignInProcessStartsTheSdkWithTheAppsTwoEnvironments() {
        val name = "${app.packageName}:passport"
        ShadowApplication.setProcessName(name)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setProcesses(listOf(ActivityManager.RunningAppProcessInfo(name, Process.myPid(), null)))

        app.onCreate()

        val credentials = DaggerWrapper.getPassportProcessGlobalComponent().properties.credentialsMap
        assertEquals(ClientCredentials("PRIMARY_CLIENT_ID_PLACEHOLDER", "PRIMARY_CLIENT_SECRET_PLACEHOLDER"), credentials[Environment.PRODUCTION])
        assertEquals(ClientCredentials("SECONDARY_CLIENT_ID_PLACEHOLDER", "SECONDARY_CLIENT_SECRET_PLACEHOLDER"), credentials[Environment.TESTING])
    }
}
