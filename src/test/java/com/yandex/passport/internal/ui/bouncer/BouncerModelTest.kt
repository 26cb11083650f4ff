/*
 * Drives the bouncer's store with no activity: wishes go into a shared flow, the store turns them
 * into actions for the reducer, actors and middlewares, and each new state is copied into a state
 * flow that the tests wait on. startStore builds the middlewares and actors by hand from the
 * process component, and each test calls initPassportAt before startStore or component().
 * TestStore.start blocks until every action listener and the wish source have subscribed, because
 * earlier emissions are dropped. awaitUi and awaitResult stop early on an Error UI state and turn
 * it into a failed assertion.
 */
package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.content.Intent
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.common.mvi.Actors
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.common.mvi.Middlewares
import com.yandex.passport.common.mvi.Renderer
import com.yandex.passport.common.mvi.Source
import com.yandex.passport.common.mvi.Store
import com.yandex.passport.internal.badges.BadgesStorage
import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.TimeTracker
import com.yandex.passport.internal.report.reporters.BadgesReporter
import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.fallback.FallbackContract
import com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents
import com.yandex.passport.internal.ui.bouncer.model.BouncerReducer
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper
import com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeFinishMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeStartMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.LoadAccountsMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.ProcessFallbackResultMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.RouteActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.ShowMansionMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.SortAccountsMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.VerifyResultActor
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.usecase.GetNotLoggedInMembersUseCase
import com.yandex.passport.internal.usecase.ui.AccountSortUseCase
import com.yandex.passport.internal.usecase.ui.GetChildrenInfoUseCase
import com.yandex.passport.standin.PassportBackendStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

/**
 * The bouncer's store, wired with the middlewares and actors of the paths under test over the
 * SDK's own process component.
 */
@RunWith(RobolectricTestRunner::class)
class BouncerModelTest {

    /**
     * The Robolectric application context, passed to initPassportAt, the intent builders and the
     * server's on-device sign-in.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started as the test instance is built, and stopped in stop(). JUnit builds a new instance
     * for each test method, so each test gets its own server.
     */
    private val server = PassportBackendStandIn().start()
    /**
     * The store runs on IO threads, off the runBlocking thread of each test, so a test can suspend
     * on the state flow while the store keeps working.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun stop() {
        // Cancels the store's coroutines before the server stops, so none of them outlive the
        // test.
        scope.cancel()
        server.stop()
    }

    /**
     * With no account on the device a native-only login goes to the fallback sign-in with no list
     * to go back to; the fallback opens the domik screen with the login properties, and its
     * RESULT_OK ends the bouncer with the signed-in account, made the current one.
     */
    @Test
    fun noAccountsGoToTheFallbackWhoseResultEndsWithTheAccount() = runBlocking {
        // The SDK starts before any account is added, so the device holds no account when the
        // bouncer opens.
        initPassportAt(context, server.baseUrl)
        val store = startStore()
        // The login hint makes the properties distinct, so the equality checks show that these
        // exact properties reach the fallback state and the domik intent.
        val properties = LoginProperties.Builder().build().copy(forceNative = true, loginHint = "ivan.petrov")

        store.wishes.emit(BouncerWish.ActivityOpen(properties))
        // Returns only once the rendered uiState is Fallback; an Error state fails the test
        // instead.
        val fallback = store.awaitUi<BouncerUiState.Fallback>()
        assertEquals(properties, fallback.properties)
        assertFalse(fallback.canGoBack)
        assertTrue(fallback.masterAccounts.isEmpty())

        // The intent is built from the fallback state alone, as the screen would build it, and its
        // extras must restore the same LoginProperties.
        val intent = FallbackContract().createIntent(context, fallback)
        assertEquals(DomikActivity::class.java.name, intent.component!!.className)
        assertEquals(properties, LoginProperties.fromBundle(intent.extras!!))

        // The account is created and signed in only after the fallback shows, in place of the
        // sign-in the domik screen would perform; single() fails unless the device then holds
        // exactly one account.
        server.addAccount("ivan.petrov", "secret")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val account = component().accountsRetriever.retrieve().getAllAccounts().single()
        // Packs the result as a DomikResult bundle, the form the fallback result carries back to
        // the store.
        val data = Intent().putExtras(DomikResult.create(account, null, PassportLoginAction.PASSWORD).toBundle())
        store.wishes.emit(BouncerWish.OnFallbackResult(Activity.RESULT_OK, data))

        val result = store.awaitResult<BouncerResult.Success>()
        assertEquals(account.uid, result.account.uid)
        assertEquals(PassportLoginAction.PASSWORD, result.loginAction)
        // The test never sets the current account itself, so this uid can only have been set by
        // the store's handling of the fallback result.
        assertEquals(account.uid, component().currentAccountManager.getCurrentUid())
    }

    /**
     * An account on the device is listed once the current account's challenge has passed; the
     * stand-in asks for none.
     */
    @Test
    fun anAccountOnTheDeviceIsListedAfterTheChallengePasses() = runBlocking {
        // Here the account is added before the SDK starts and is signed in right after, so the
        // device already holds it when the store opens.
        server.addAccount("ivan.petrov", "secret")
        initPassportAt(context, server.baseUrl)
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val account = component().accountsRetriever.retrieve().getAllAccounts().single()
        // Written straight to the current account storage, so the opening finds a current account
        // to run the challenge for.
        component().currentAccountStorage.setCurrentUid(account.uid)
        val store = startStore()

        // Default properties leave forceNative off.
        store.wishes.emit(BouncerWish.ActivityOpen(LoginProperties.Builder().build()))

        val roundabout = store.awaitUi<BouncerUiState.Roundabout>()
        // Exactly one row is expected, the signed-in account.
        assertEquals(listOf(account.uid), roundabout.accounts.map { it.uid })
    }

    /**
     * The cast reaches the generated component's getters; it throws ClassCastException if the
     * process holds another component type.
     */
    private fun component() = DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent

    /**
     * Builds a new store over the current process component and starts it on the test scope, so
     * every middleware and actor shares that component's account storage, flags and reporters.
     */
    private fun startStore(): TestStore {
        val component = component()
        val dispatchers = component.coroutineDispatchers
        val flags = component.flagRepository
        // The reporters are built directly over the component's event reporter; the bind-phone
        // reporter is shared by ShowMansionMiddleware and the wish mapper.
        val badgesReporter = BadgesReporter(component.reportEventReporter)
        val bindPhoneReporter = BindPhoneNumberReporter(component.reportEventReporter, component.reportingFeature)
        val events = BouncerEvents(AdditionalInfoSaver(), TimeTracker())
        // Seven middlewares; their count goes into TestStore's listener count.
        val middlewares = listOf(
            LoadAccountsMiddleware(
                component.loadAccountsUseCase,
                GetChildrenInfoUseCase(dispatchers, component.databaseHelper),
                GetAllowedBadgesUseCase(
                    dispatchers,
                    context,
                    BadgesStorage(context, dispatchers, component.timeProvider, badgesReporter),
                ),
                GetBadgesForAccountUseCase(dispatchers),
                GetNotLoggedInMembersUseCase(MemberAccountRepository()),
                flags,
            ),
            SortAccountsMiddleware(AccountSortUseCase(dispatchers, flags)),
            ShowMansionMiddleware(component.properties, flags, bindPhoneReporter, component.immediateAccountsRetriever),
            ChallengeStartMiddleware(component.challengeHelper),
            ChallengeFinishMiddleware(),
            ProcessFallbackResultMiddleware(
                events,
                BouncerReporter(component.reportEventReporter, component.reportingFeature, component.accountsRetriever),
            ),
            SetCurrentAccountMiddleware(component.setCurrentAccountUseCase),
        )
        // Both actors use the component's currentAccountManager, the same one the first test reads
        // at the end.
        val actors = listOf(
            RouteActor(component.currentAccountManager),
            VerifyResultActor(flags, component.baseUrlDispatcher, component.currentAccountManager, component.accountFilterRepository),
        )
        // Started before it is returned, so a caller can emit wishes at once.
        return TestStore(middlewares, actors, BouncerWishMapper(bindPhoneReporter)).also { it.start(scope) }
    }

    /**
     * A Store with the real BouncerReducer, an empty BouncerState to start from, and the given
     * actors and middlewares wrapped in providers that hand back the same lists on every get().
     */
    private class TestStore(
        middlewares: List<Middleware<BouncerAction>>,
        actors: List<Actor<BouncerAction, BouncerState>>,
        wishMapper: BouncerWishMapper,
    ) : Store<BouncerWish, BouncerAction, BouncerState>(
        reducer = BouncerReducer(),
        actors = object : Actors<BouncerAction, BouncerState> {
            override fun get() = actors
        },
        middlewares = object : Middlewares<BouncerAction> {
            override fun get() = middlewares
        },
        wishMapper = wishMapper,
        initialState = BouncerState(),
    ) {
        // No replay and no buffer: a wish emitted while nothing collects is dropped, and once the
        // source collects, emit suspends until the wish is taken.
        val wishes = MutableSharedFlow<BouncerWish>()
        // Conflated: only the latest state is kept and an equal state is not emitted again, so a
        // waiter sees the current state and those that follow, not states that were replaced
        // before it looked.
        val states = MutableStateFlow(BouncerState())

        /** The reducer, each actor and each middleware listen to the actions. */
        private val listeners = 1 + actors.size + middlewares.size

        // Must run once, before any wish is emitted. With startStore's seven middlewares and two
        // actors, it waits until the action flow has 1 + 2 + 7 = 10 subscribers.
        fun start(scope: CoroutineScope) {
            wireWith(scope)
            // wireWith subscribes them asynchronously, the merged ones in coroutines of their own
            // that may start after the source's; an action sent before all listen is lost to the late.
            runBlocking { sharedFlow.subscriptionCount.first { it == listeners } }
            // Every rendered state replaces states.value, which is the only thing awaitUi and
            // awaitResult read.
            scope.launch { bindRenderer(object : Renderer<BouncerState> { override fun render(state: BouncerState) { states.value = state } }) }
            scope.launch { bindSource(object : Source<BouncerWish> { override fun flow() = wishes }) }
            // The source subscribes asynchronously; a wish sent before it does would be lost.
            runBlocking { wishes.subscriptionCount.first { it > 0 } }
        }

        // Inline and reified, so that is T can be checked at run time. It takes the first state
        // whose uiState is T or Error, the current one included. An Error becomes an
        // AssertionError naming it, and no match within 10 s throws TimeoutCancellationException.
        suspend inline fun <reified T : BouncerUiState> awaitUi(): T =
            withTimeout(TIMEOUT) { states.first { it.uiState is T || it.uiState is BouncerUiState.Error }.uiState }
                .let { it as? T ?: throw AssertionError("bouncer failed: $it") }

        // Waits on the result, but still stops on an Error UI state; a result of another type does
        // not match, so it waits on until the timeout. The failure message shows the whole latest
        // state.
        suspend inline fun <reified T : BouncerResult> awaitResult(): T =
            withTimeout(TIMEOUT) { states.first { it.result is T || it.uiState is BouncerUiState.Error }.result }
                .let { it as? T ?: throw AssertionError("bouncer failed: ${states.value}") }
    }

    companion object {
        /**
         * Milliseconds, the limit for each awaitUi or awaitResult call.
         */
        const val TIMEOUT = 10_000L
    }
}
