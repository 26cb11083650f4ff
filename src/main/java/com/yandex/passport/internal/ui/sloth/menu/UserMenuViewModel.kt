/*
 * Builds a sloth session for the user menu and relays its output into three shared flows held by
 * the view model. bind must be called from a coroutine: it assembles session params from the
 * properties and an optional account, launches the session and three collectors in the caller's
 * context, and closes the session when the caller's job completes. commandRequests and results
 * replay their latest value to late subscribers; events replays nothing.
 */
package com.yandex.passport.internal.ui.sloth.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.properties.UserMenuProperties
import com.yandex.passport.internal.sloth.performers.usermenu.UserMenuEvent
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

public class UserMenuViewModel : ViewModel(), CoroutineScope {
    val commandRequests = MutableSharedFlow<SlothExternalRequest>(replay = 1)
    val results = MutableSharedFlow<SlothResult>(replay = 1)
    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * event, and an event sent while nobody is subscribed is lost.
     */
    val events = MutableSharedFlow<UserMenuEvent>()

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    suspend fun bind(
        userMenuProperties: UserMenuProperties,
        account: ModernAccount?
    ): SlothUiInteractor {
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        // A null account leaves both authorizedUid and currentProfileUid null.
        val params = SlothParams(
            variant = SlothVariant.UserMenu(
                theme = userMenuProperties.theme.toSlothTheme(),
                demoArgs = userMenuProperties.demoArgs,
                authorizedUid = account?.uid,
                currentProfileUid = account?.currentProfileUid,
            ),
            env = userMenuProperties.environment.implToEnvironment(),
            webProperties = CommonWebProperties()
        )
        val performConfiguration = component.slothUserMenuPerformConfiguration
        val slothSession = DaggerSlothSessionComponent.builder()
            .params(params)
            .performConfiguration(performConfiguration.create())
            .dependencies(component.slothDependenciesFactory.createDependencies())
            .build()
            .session()

        // Collectors run in the caller's context, so they stop together with the caller.
        val eventSenderSession = component.userMenuEventSender.events()
        // Each event is logged at debug level when logging is enabled and then re-emitted into
        // events, so a slow subscriber there holds back this collector.
        CoroutineScope(currentCoroutineContext()).launch {
            eventSenderSession.collect {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "New user menu event: $it")
                }
                events.emit(it)
            }
        }

        slothSession.launch(currentCoroutineContext())

        CoroutineScope(currentCoroutineContext()).launch {
            slothSession.messages.collect { commandRequest ->
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "New sloth commandRequest: $commandRequest")
                }
                commandRequests.emit(commandRequest)
            }
        }

        CoroutineScope(currentCoroutineContext()).launch {
            slothSession.events.collect { result ->
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "New sloth result: $result")
                }
                results.emit(result)
            }
        }

        // If the caller's context has no Job, no close hook is registered; otherwise close runs
        // once that job ends, whether it completed, failed or was cancelled.
        currentCoroutineContext()[Job]?.invokeOnCompletion { slothSession.closeSession(it) }

        return slothSession.uiInteractor
    }

    /**
     * The completion cause is ignored, so the session is closed the same way in every case.
     */
    private fun SlothSession.closeSession(throwable: Throwable?) {
        close()
    }
}
