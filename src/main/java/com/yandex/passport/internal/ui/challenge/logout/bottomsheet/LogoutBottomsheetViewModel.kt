/*
 * Drives a logout bottom sheet: start looks up the account named by the logout properties, then
 * either publishes a ShowButtons state listing which choices to offer or, when no choice applies,
 * emits an immediate Logout action. wish turns each user choice into a one-off UI action that
 * carries the properties saved by start. The state flow replays its latest value to late
 * collectors, while uiActions keeps nothing for subscribers that arrive after an emit. start must
 * run before wish, because wish reads the lateinit currentProperties. Any exception during the
 * lookup is reported as an Exception action instead of a state.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.evraro.time.CommonTime
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.entities.MemberAccount
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.challenge.logout.LogoutBehaviour

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class LogoutBottomsheetViewModel(
    private val accountsRetriever: AccountsRetriever,
    private val memberAccountRepository: MemberAccountRepository,
    private val passportProperties: Properties,
    private val flagRepository: FlagRepository,
) : ViewModel() {

    /**
     * One-off events for the sheet. With no replay or buffer, an emit waits for the current
     * subscribers, and later subscribers never see it.
     */
    private val _uiActions = MutableSharedFlow<LogoutBottomsheetUiAction>()
    val uiActions: SharedFlow<LogoutBottomsheetUiAction> get() = _uiActions
    /**
     * replay = 1 keeps the last emitted state, so a collector that subscribes after logic has
     * finished still receives it.
     */
    private val _state = MutableSharedFlow<State>(replay = 1)
    val state: SharedFlow<State> get() = _state

    /**
     * Set only by start. Every branch of wish reads it, so calling wish first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentProperties: PassportLogoutPropertiesImpl

    fun start(properties: PassportLogoutPropertiesImpl) {
        currentProperties = properties
        // The coroutine belongs to viewModelScope, so clearing the ViewModel cancels it, including
        // during the delay before the account lookup.
        viewModelScope.launch {
            delay(CommonTime(0, 0, 0, 0, 20).millis)
            logic(properties)
        }
    }

    /**
     * COLLAPSE and CANCEL have the same effect. The two logout wishes differ only in
     * LogoutBehaviour: DROP_CLIENT_TOKEN for this app and DROP_X_TOKEN for all apps.
     */
    fun wish(wish: LogoutBottomsheetWish) {
        when (wish) {
            LogoutBottomsheetWish.COLLAPSE, LogoutBottomsheetWish.CANCEL -> {
                viewModelScope.launch {
                    _uiActions.emit(LogoutBottomsheetUiAction.Close)
                }
            }
            LogoutBottomsheetWish.LOGOUT_THIS_APP -> {
                viewModelScope.launch {
                    _uiActions.emit(
                        LogoutBottomsheetUiAction.Logout(
                            currentProperties,
                            LogoutBehaviour.DROP_CLIENT_TOKEN
                        )
                    )
                }
            }
            LogoutBottomsheetWish.LOGOUT_ALL_APPS -> {
                viewModelScope.launch {
                    _uiActions.emit(
                        LogoutBottomsheetUiAction.Logout(
                            currentProperties,
                            LogoutBehaviour.DROP_X_TOKEN
                        )
                    )
                }
            }
            LogoutBottomsheetWish.DELETE_ACCOUNT -> {
                viewModelScope.launch {
                    _uiActions.emit(LogoutBottomsheetUiAction.Delete(currentProperties))
                }
            }
        }
    }

    /**
     * An account counts as regular only if it is neither lite nor social and its uid is in neither
     * team environment. The result decides both the delete option and whether any buttons are
     * shown.
     */
    private fun ModernAccount.isRegularAccount(): Boolean {
        return !isLite && !isSocial && uid.environment != Environment.TEAM_PRODUCTION && uid.environment != Environment.TEAM_TESTING
    }

    private suspend fun logic(properties: PassportLogoutPropertiesImpl) {
        try {
                val accounts = accountsRetriever.retrieve()
                val account = accounts.findByUid(properties.uid.passportUidToUid())
                    ?: throw PassportAccountNotFoundException(properties.uid)

                val visibleAccountUids = accounts.allAccounts.map { it.uid }

                // masterUid is kept only while the promo flag is on. If the flag is off or
                // masterUid is null, familySharedUsers falls back to an empty list.
                val masterAccount = account.masterUid.takeIf { flagRepository.value(PassportFlags.ENABLE_YANDEX_ACCOUNT_PROMO) }
                val familySharedUsers = masterAccount?.let {
                    // Keeps only members whose uid matches an account on the device. For example,
                    // members A, B and C with only A and C stored locally give [A, C].
                    memberAccountRepository.getMembers(masterAccount, accounts).filter { it.uid in visibleAccountUids }
                } ?: emptyList()

                val isRegularAccount = account.isRegularAccount()

                // Without any option to offer, the account is logged out right away.
                if (properties.canLogoutOnDevice || isRegularAccount) {
                    // showDelete follows isRegularAccount and showLogoutOnDevice follows
                    // canLogoutOnDevice. A non-regular account with canLogoutOnDevice true
                    // therefore gets buttons without delete. showYandex is the inverse of
                    // isWhiteLabel.
                    _state.emit(
                        State.ShowButtons(
                            uid = properties.uid.passportUidToUid(),
                            muid = account.masterUid,
                            showYandex = !passportProperties.isWhiteLabel,
                            showDelete = isRegularAccount,
                            showLogoutOnDevice = properties.canLogoutOnDevice,
                            masterMembers = familySharedUsers
                        )
                    )
                } else {
                    _uiActions.emit(
                        LogoutBottomsheetUiAction.Logout(
                            properties,
                            LogoutBehaviour.DROP_CLIENT_TOKEN
                        )
                    )
                }
        } catch (e: Exception) {
            // Covers a missing account (the PassportAccountNotFoundException thrown above) and any
            // failure in the retriever, flag or member lookups. No state is emitted in these
            // cases.
            _uiActions.emit(LogoutBottomsheetUiAction.Exception(e))
        }
    }

    internal sealed interface State {
        data class ShowButtons(
            val uid: Uid,
            val muid: Uid?,
            val showYandex: Boolean,
            val showDelete: Boolean,
            val showLogoutOnDevice: Boolean,
            val masterMembers: List<MemberAccount>,
        ) : State
    }

    companion object {
        /**
         * Builds the ViewModel from the process-wide Dagger component, so screens obtain it
         * without passing any dependencies.
         */
        val viewModelFactory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val component = DaggerWrapper.getPassportProcessGlobalComponent()
                LogoutBottomsheetViewModel(
                    accountsRetriever = component.accountsRetriever,
                    memberAccountRepository = component.memberAccountRepository,
                    passportProperties = component.properties,
                    flagRepository = component.flagRepository
                )
            }
        }
    }
}
