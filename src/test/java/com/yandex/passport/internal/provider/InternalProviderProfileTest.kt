/*
 * Checks the profile methods of InternalProvider for an account signed in on the device: uploading
 * a picture file as the avatar, and reading the person profile the backend holds. signIn registers
 * the account, points the SDK at the backend's URL and signs in before each test. Each test
 * compares the provider's answer with what the backend reports.
 */
package com.yandex.passport.internal.provider

import android.graphics.Bitmap
import android.net.Uri
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.standin.PassportBackendStandIn
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class InternalProviderProfileTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()
    private lateinit var uid: Uid

    @Before
    fun signIn() {
        uid = Uid(Environment.PRODUCTION, passport.addAccount("ivan.petrov", "secret", "Ivan Petrov").uid)
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
    }

    @After
    fun stop() = passport.stop()

    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    @Test
    fun aPictureFromTheDeviceBecomesTheAccountsAvatar() {
        val picture = File(app.cacheDir, "avatar.jpg")
        // Writes an 8x8 ARGB bitmap as a JPEG at quality 90 into the cache directory, so a real
        // file exists for Uri.fromFile; use closes the stream before the upload reads the file.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        call(Method.UpdateAvatar(uid.toPassportUidImpl(), Uri.fromFile(picture))).getOrThrow()

        val account = call(Method.GetAccountByUid(uid.toPassportUidImpl())).getOrThrow()
        // The account read after the upload must carry the avatar URL the backend now holds for
        // this uid; either !! fails the test if the backend has no such account or no avatar.
        assertEquals(passport.findAccount(uid.value)!!.avatarUrl!!, account.avatarUrl)
    }

    @Test
    fun thePersonProfileIsTheOneTheBackendKeeps() {
        val profile = call(Method.GetPersonProfile(uid.toPassportUidImpl(), true)).getOrThrow()

        assertEquals(listOf("Ivan Petrov", "Ivan", "Petrov"), listOf(profile.displayName, profile.firstName, profile.lastName))
        // The expected variants are the display name followed by the login, in that order.
        assertEquals(listOf("Ivan Petrov", "ivan.petrov"), profile.displayNameVariants)
    }
}
