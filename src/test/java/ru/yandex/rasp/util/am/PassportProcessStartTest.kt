/*
 * Robolectric tests of the Passport SDK's wiring across the app's processes. The first makes the
 * running process look like ":passport" and creates the SDK's InternalProvider. It then calls
 * Application.onCreate and reads the credentials the SDK holds for its production and testing
 * environments. The second stays in the main process and signs in an account on a
 * PassportBackendStandIn. It wraps the registered InternalProvider in OtherProcess, which records
 * each call and copies extras and reply through a Parcel, so tryAutoLogin's provider call crosses
 * as between processes. @After restores the main process name and clears
 * InternalProvider.isPassportProcess.
 */
package ru.yandex.rasp.util.am

import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Process
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.provider.InternalProvider
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowContentResolver

@RunWith(RobolectricTestRunner::class)
class PassportProcessStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun backToTheMainProcess() {
        ShadowApplication.setProcessName(app.packageName)
        InternalProvider.isPassportProcess = false
    }

    @Test
    fun theSignInProcessStartsTheSdkWithTheAppsTwoEnvironments() {
        val name = "${app.packageName}:passport"
        // Both the process name and the running-process list are set, so either way of finding the
        // process name gives ":passport" for this pid.
        ShadowApplication.setProcessName(name)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setProcesses(listOf(ActivityManager.RunningAppProcessInfo(name, Process.myPid(), null)))
        // The system creates the process's providers before Application.onCreate.
        Robolectric.setupContentProvider(InternalProvider::class.java)

        // Robolectric already ran onCreate once under the main process name before the test;
        // calling it again runs the ":passport" start-up.
        app.onCreate()

        val credentials = DaggerWrapper.getPassportProcessGlobalComponent().properties.credentialsMap
        // The app's PRIMARY environment must map to Environment.PRODUCTION and SECONDARY to
        // Environment.TESTING; these pairs are not the ones initPassportAt sets.
        assertEquals(ClientCredentials("PRIMARY_CLIENT_ID_PLACEHOLDER", "PRIMARY_CLIENT_SECRET_PLACEHOLDER"), credentials[Environment.PRODUCTION])
        assertEquals(ClientCredentials("SECONDARY_CLIENT_ID_PLACEHOLDER", "SECONDARY_CLIENT_SECRET_PLACEHOLDER"), credentials[Environment.TESTING])
    }

    @Test
    fun theMainProcessSignsInThroughTheSignInProcesssProvider() {
        val passport = PassportBackendStandIn().start()
        passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        val uri = InternalProvider.getUri(app.packageName)
        // getProvider returns the provider Robolectric registered for the SDK's authority;
        // registering the wrapper under the same authority routes the SDK's calls through it.
        val signInProcess = OtherProcess(ShadowContentResolver.getProvider(uri))
        ShadowContentResolver.registerProviderInternal(uri.authority, signInProcess)
        val autoLogin = PassportAutoLoginProperties.Builder.create()
            .setFilter(Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.ENVIRONMENT_PRIMARY).build())
            .build()

        // !! fails the test if auto-login returns no account.
        val account = Passport.createPassportApi(app).tryAutoLogin(app, autoLogin).account!!

        assertEquals("Ivan Petrov", account.displayName)
        // Exactly one provider call, TryAutoLogin, must have crossed the wrapper.
        assertEquals(listOf("TryAutoLogin"), signInProcess.asked)
        passport.stop()
    }

    /** [provider] as another process runs it: the call's extras and reply cross in parcels. */
    private class OtherProcess(private val provider: ContentProvider) : ContentProvider() {
        /**
         * Method names of the calls, in the order they arrive.
         */
        val asked = mutableListOf<String>()

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            asked += method
            // Both the request extras and the reply are copied; null extras and a null reply pass
            // through as null.
            return provider.call(method, arg, extras?.let(::crossed))?.let(::crossed)
        }

        private fun crossed(bundle: Bundle): Bundle {
            // The parcel is rewound to position 0 after writing so readBundle reads from the
            // start; recycle in finally returns it even when reading throws.
            val parcel = Parcel.obtain()
            try {
                parcel.writeBundle(bundle)
                parcel.setDataPosition(0)
                return parcel.readBundle()!!
            } finally {
                parcel.recycle()
            }
        }

        /**
         * Only call reaches the wrapped provider; the other overrides return true, null or 0 and
         * forward nothing.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
