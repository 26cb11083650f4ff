/*
 * Tests MailGIMAPActivity, the screen that signs in a mailbox hosted on another mail server. It is
 * reached as an application would reach it: a login intent from KPassportIntentFactoryImpl opens
 * one activity, which starts the login router, which starts the GIMAP screen for result. openGimap
 * builds that chain, signIn fills in the address and password, and handBack passes the GIMAP
 * result to the router once the screen finishes. The server's request log then shows which backend
 * calls were made. router and gimapRequest are set by openGimap and read by handBack, so openGimap
 * must run first in every test.
 */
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
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.impl.CommonImpl
import com.yandex.passport.internal.impl.KPassportIntentFactoryImpl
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
    /**
     * Set by openGimap; handBack delivers the GIMAP screen's result to it.
     */
    private lateinit var router: Activity
    /**
     * The intent the router started for result; handBack passes it back so that the router can
     * match the result to its request.
     */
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
        // For this mailbox the flow is expected to make one provider lookup and then one password
        // sign-in.
        val anna = server.addMailbox("anna@post.example.org", "secret")
        val gimap = openGimap(anna)

        signIn(gimap, "anna@post.example.org", "secret")

        assertTrue(idleUntil { gimap.isFinishing })
        val routerResult = handBack(gimap)
        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)
        assertEquals(anna.uid, Passport.createPassportLoginResult(routerResult!!).uid!!.value)
        // Of all requests that touch these endpoints, exactly the provider lookup and then one
        // password sign-in may appear, in that order.
        assertEquals(listOf("GET /1/suggest/mail_provider", "POST /1/external_auth_by_password"),
            server.requests.filter { it.contains("external_auth") || it.contains("mail_provider") })
    }

    @Test
    fun aMailboxWhoseServerTheBackendDoesNotKnowGoesThroughTheImapAndSmtpSettings() {
        // With serversKnown = false, the flow is expected to ask for the IMAP settings and then
        // the SMTP settings after the first password attempt.
        val gimap = openGimap(
            server.addMailbox("boris@own.example.net", "secret", imapHost = "mail.own.example.net", smtpHost = "out.own.example.net", serversKnown = false)
        )

        signIn(gimap, "boris@own.example.net", "secret")
        assertTrue(idleUntil { gimap.supportFragmentManager.findFragmentByTag(ImapServerPrefsFragment.TAG)?.view != null })
        input(gimap, R.id.gimap_edit_host).setText("mail.own.example.net")
        gimap.findViewById<View>(R.id.gimap_button_next).performClick()

        assertTrue(idleUntil { gimap.supportFragmentManager.findFragmentByTag(SmtpServerPrefsFragment.TAG)?.view != null })
        // The SMTP step comes prefilled with the mailbox address as its login.
        assertEquals("boris@own.example.net", input(gimap, R.id.gimap_edit_login).text.toString())
        input(gimap, R.id.gimap_edit_host).setText("out.own.example.net")
        gimap.findViewById<View>(R.id.gimap_button_next).performClick()

        assertTrue(idleUntil { gimap.isFinishing })
        handBack(gimap)
        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)
        // One plain password call, followed by two calls of the _ex form, in that order.
        assertEquals(
            listOf("POST /1/external_auth_by_password", "POST /1/external_auth_by_password_ex", "POST /1/external_auth_by_password_ex"),
            server.requests.filter { it.contains("external_auth") },
        )
    }

    @Test
    fun aWrongPasswordIsShownAndNothingIsSignedIn() {
        val gimap = openGimap(server.addMailbox("anna@post.example.org", "secret"))

        signIn(gimap, "anna@post.example.org", "wrong")

        val message = gimap.getString(R.string.passport_gimap_err_bad_credentials)
        // The bad-credentials text is searched for among every text shown in the window, so the
        // view that carries it does not matter.
        assertTrue(idleUntil { message in shownTexts(gimap.window.decorView) })
        assertFalse(gimap.isFinishing)
        // No _ex call may follow a wrong password, so the flow never reached the server settings.
        assertTrue(server.requests.none { it.contains("external_auth_by_password_ex") })
    }

    @Test
    fun aMailboxOfAKnownProviderIsHandedBackToSignInThroughThatProvider() {
        val gimap = openGimap(server.addMailbox("anna@post.example.org", "secret"))

        // The address typed belongs to a known provider, not to the mailbox the screen was opened
        // for.
        signIn(gimap, "vera@gmail.com", "secret")

        assertTrue(idleUntil { gimap.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(gimap).resultCode)
        val result = shadowOf(gimap).resultIntent
        assertEquals("vera@gmail.com", result.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))
        // The GIMAP screen itself returns the typed address and MailProvider.GOOGLE under
        // configuration_to_relogin_with, and no mail endpoint is called.
        assertEquals(MailProvider.GOOGLE, result.getSerializableExtra("configuration_to_relogin_with"))
        assertTrue(server.requests.none { it.contains("external_auth") || it.contains("mail_provider") })
    }

    /**
     * The [mailbox] was signed in on this device before; an application asks the sign-in
     * SDK to sign that account in again. The login router sees a mailbox of another mail server
     * and opens the GIMAP screen for it.
     */
    private fun openGimap(mailbox: PassportBackendStandIn.StandInAccount): MailGIMAPActivity {
        // The mailbox is signed in on the device first, so the login request can name its uid.
        server.signInOnDevice(context, mailbox.login, mailbox.password)
        val uid = PassportUid.Factory.create(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, mailbox.uid)
        val properties = PassportLoginProperties.Builder.create()
            .withFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
            .withUid(uid)
            .build()
        // NoHooks makes the factory's start and error callbacks do nothing.
        val request = KPassportIntentFactoryImpl(context, NoHooks).createLoginIntent(context, properties)
        // activityClass finds which class the request resolves to. That activity's next started
        // intent, a plain start and not one for result, is the router request.
        val global = Robolectric.buildActivity(activityClass(request), request).setup().get()
        val routerRequest = shadowOf(global).nextStartedActivity
        router = Robolectric.buildActivity(activityClass(routerRequest), routerRequest).setup().get()
        // The router runs until it starts the GIMAP screen for result; that intent is kept for
        // handBack.
        assertTrue(idleUntil { shadowOf(router).peekNextStartedActivityForResult() != null })
        gimapRequest = shadowOf(router).nextStartedActivityForResult.intent
        assertEquals(MailGIMAPActivity::class.java.name, gimapRequest.component?.className)
        val gimap = Robolectric.buildActivity(MailGIMAPActivity::class.java, gimapRequest).setup().get()
        // The GIMAP screen must open with the mailbox login already filled in.
        assertEquals(mailbox.login, input(gimap, R.id.gimap_input_login).text.toString())
        return gimap
    }

    /**
     * Collects the text of every TextView in the tree, depth-first; any other leaf view adds
     * nothing.
     */
    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * resolveActivity resolves the intent against the manifest. For an activity alias,
     * targetActivity names the real class; otherwise name does. The class is then loaded and cast
     * unchecked.
     */
    private fun activityClass(request: Intent): Class<Activity> {
        val target = context.packageManager.resolveActivity(request, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        return Class.forName(target.targetActivity ?: target.name) as Class<Activity>
    }

    /**
     * A CommonImpl whose onStart and onError do nothing, handed to the intent factory.
     */
    private object NoHooks : CommonImpl {
        override fun onStart() = Unit
        override fun onError(ex: RuntimeException) = Unit
    }

    /**
     * Each field is a TextInputLayout; the EditText inside it holds the text, and the !! throws if
     * the layout has none.
     */
    private fun input(activity: Activity, id: Int): EditText = activity.findViewById<TextInputLayout>(id).editText!!

    private fun signIn(gimap: MailGIMAPActivity, email: String, password: String) {
        input(gimap, R.id.gimap_input_login).setText(email)
        input(gimap, R.id.gimap_input_password).setText(password)
        gimap.findViewById<View>(R.id.gimap_button_next).performClick()
    }

    /** Hands the GIMAP screen's result to the router, as the system would; gives the router's answer. */
    private fun handBack(gimap: MailGIMAPActivity): Intent? {
        // A missing result intent is replaced by an empty Intent, so the router always receives
        // one. The main looper is then idled and the router polled until it either finishes or
        // starts another screen. The router's result intent is returned, or null if it set none.
        shadowOf(router).receiveResult(gimapRequest, shadowOf(gimap).resultCode, shadowOf(gimap).resultIntent ?: Intent())
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil { router.isFinishing || shadowOf(router).peekNextStartedActivityForResult() != null }
        return shadowOf(router).resultIntent
    }
}
