package com.yandex.passport.internal.ui.social.gimap

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class MailGIMAPActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()
    private lateinit var router: Activity
    private lateinit var gimapRequest: Intent

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aMailboxOfAnotherServerSignsInThroughTheRoutersMailRoute() {
        val anna = server.addMailbox("anna@post.example.org", "secret")
        val gimap = openGimap()

        signIn(gimap, "anna@post.example.org", "secret")

        assertTrue(idleUntil { gimap.isFinishing })
        val routerResult = handBack(gimap)
        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)
        assertEquals(anna.uid, Passport.createPassportLoginResult(routerResult!!).uid!!.value)
        val accounts = AccountManager.get(context).getAccountsByType(PassportBackendStandIn.ACCOUNT_TYPE)
        assertEquals(listOf("anna@post.example.org"), accounts.map { it.name })
    }

    @Test
    fun aMailboxWhoseServerTheBackendDoesNotKnowGoesThroughTheImapAndSmtpSettings() {
        server.addMailbox("boris@own.example.net", "secret", imapHost = "mail.own.example.net", smtpHost = "out.own.example.net", serversKnown = false)
        val gimap = openGimap()

        signIn(gimap, "boris@own.example.net", "secret")
        assertTrue(idleUntil { gimap.supportFragmentManager.findFragmentByTag(ImapServerPrefsFragment.TAG)?.view != null })
        input(gimap, R.id.gimap_edit_host).setText("mail.own.example.net")
        gimap.findViewById<View>(R.id.gimap_button_next).performClick()

        assertTrue(idleUntil { gimap.supportFragmentManager.findFragmentByTag(SmtpServerPrefsFragment.TAG)?.view != null })
        assertEquals("boris@own.example.net", input(gimap, R.id.gimap_edit_login).text.toString())
        input(gimap, R.id.gimap_edit_host).setText("out.own.example.net")
        gimap.findViewById<View>(R.id.gimap_button_next).performClick()

        assertTrue(idleUntil { gimap.isFinishing })
        handBack(gimap)
        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)
        assertEquals(
            listOf("POST /1/external_auth_by_password", "POST /1/external_auth_by_password_ex", "POST /1/external_auth_by_password_ex"),
            server.requests.filter { it.contains("external_auth") },
        )
    }

    @Test
    fun aWrongPasswordIsShownAndNothingIsSignedIn() {
        server.addMailbox("anna@post.example.org", "secret")
        val gimap = openGimap()

        signIn(gimap, "anna@post.example.org", "wrong")

        val message = gimap.getString(R.string.passport_gimap_err_bad_credentials)
        assertTrue(idleUntil { message in shownTexts(gimap.window.decorView) })
        assertFalse(gimap.isFinishing)
        assertEquals(0, AccountManager.get(context).getAccountsByType(PassportBackendStandIn.ACCOUNT_TYPE).size)
    }

    @Test
    fun aMailboxOfAKnownProviderIsSentBackToSignInThroughThatProvider() {
        val gimap = openGimap()

        signIn(gimap, "vera@gmail.com", "secret")

        assertTrue(idleUntil { gimap.isFinishing })
        handBack(gimap)
        // The router routes again with the provider's configuration: the sign-in screen, not this one.
        assertTrue(idleUntil { shadowOf(router).peekNextStartedActivityForResult() != null })
        val next = shadowOf(router).nextStartedActivityForResult.intent
        assertEquals("com.yandex.passport.internal.ui.bouncer.BouncerActivity", next.component?.className)
        val properties = LoginProperties.fromBundle(next.extras!!)
        assertEquals(PassportSocialConfiguration.MAILISH_GOOGLE, properties.socialConfiguration)
        assertTrue(server.requests.none { it.contains("external_auth") })
    }

    /**
     * Asks the sign-in SDK for its login screen with the mail configuration of another server; the
     * login router opens the GIMAP screen.
     */
    private fun openGimap(): MailGIMAPActivity {
        val builder = PassportLoginProperties.Builder.create()
            .withFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
        (builder as LoginProperties.Builder).socialConfiguration = PassportSocialConfiguration.MAILISH_OTHER
        val request = Passport.createPassportApi(context).createLoginIntent(context, builder.build())
        val target = context.packageManager.resolveActivity(request, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(target.targetActivity ?: target.name) as Class<Activity>
        router = Robolectric.buildActivity(cls, request).setup().get()
        assertTrue(idleUntil { shadowOf(router).peekNextStartedActivityForResult() != null })
        gimapRequest = shadowOf(router).nextStartedActivityForResult.intent
        assertEquals(MailGIMAPActivity::class.java.name, gimapRequest.component?.className)
        return Robolectric.buildActivity(MailGIMAPActivity::class.java, gimapRequest).setup().get()
    }

    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun input(activity: Activity, id: Int): EditText = activity.findViewById<TextInputLayout>(id).editText!!

    private fun signIn(gimap: MailGIMAPActivity, email: String, password: String) {
        input(gimap, R.id.gimap_input_login).setText(email)
        input(gimap, R.id.gimap_input_password).setText(password)
        gimap.findViewById<View>(R.id.gimap_button_next).performClick()
    }

    /** Hands the GIMAP screen's result to the router, as the system would; gives the router's answer. */
    private fun handBack(gimap: MailGIMAPActivity): Intent? {
        shadowOf(router).receiveResult(gimapRequest, shadowOf(gimap).resultCode, shadowOf(gimap).resultIntent ?: Intent())
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil { router.isFinishing || shadowOf(router).peekNextStartedActivityForResult() != null }
        return shadowOf(router).resultIntent
    }
}
