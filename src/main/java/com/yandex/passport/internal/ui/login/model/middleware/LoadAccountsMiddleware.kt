/*
 * Answers each LoadAccounts action by loading accounts, building LoginParameters from them and
 * emitting a SortAccounts action that carries them; other actions are dropped from its output. The
 * load result supplies the snapshot, account list and login properties for every later step, so
 * the action's own properties only start the load. Child info is fetched for each non-child
 * account, one call after another.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import android.text.TextUtils
import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginParameters
import com.yandex.passport.internal.ui.login.model.RoundaboutAccount
import com.yandex.passport.internal.usecase.ChildInfo
import com.yandex.passport.internal.usecase.GetChildrenInfoUseCase
import com.yandex.passport.internal.usecase.LoadAccountsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class LoadAccountsMiddleware(
    private val loadAccountsUseCase: LoadAccountsUseCase,
    private val getChildrenInfoUseCase: GetChildrenInfoUseCase
) : Middleware<LoginAction> {

    /**
     * Uid wins over login: when a uid is set but is not in the snapshot, the result is null and
     * the login is never tried.
     */
    private fun findMasterAccount(snapshot: AccountsSnapshot, loginProperties: LoginProperties): MasterAccount? {
        val uid = loginProperties.uid
        val login = loginProperties.login
        return when {
            uid != null -> snapshot.masterAccountByUid(uid)
            login != null -> snapshot.masterAccountByName(login)
            else -> null
        }
    }

    private fun hasAccountHint(
        loginProperties: LoginProperties,
        masterAccount: MasterAccount?
    ): Boolean {
        // && binds tighter than ||, so a hint exists when a uid is set and matched an account, or
        // when the login is non-null and non-empty; e.g. uid 5 absent from the snapshot with a
        // null login gives false.
        return loginProperties.uid != null && masterAccount != null ||
                !TextUtils.isEmpty(loginProperties.login)
    }

    private suspend fun loadLoginParameters(action: LoginAction.LoadAccounts): LoginParameters {
        val loadAccountsResult = loadAccountsUseCase(action.loginProperties)
        val selectedMasterAccount =
            findMasterAccount(loadAccountsResult.snapshot, loadAccountsResult.loginProperties)
        val roundaboutAccounts = mutableListOf<RoundaboutAccount>()
        val childDataMap =
            mutableMapOf<String, List<ChildInfo>>()
        // Every loaded account becomes a CommonAccount in load order; each child-info call is
        // awaited before the next account is handled.
        for (masterAccount in loadAccountsResult.accounts) {
            roundaboutAccounts.add(RoundaboutAccount.CommonAccount(masterAccount))
            if (!masterAccount.isChild) {
                val timeoutsInfoUseCaseParams = GetChildrenInfoUseCase.Params(
                    masterAccount.uid,
                    loadAccountsResult.loginProperties.filter
                )
                val getChildDataResult =
                    getChildrenInfoUseCase(timeoutsInfoUseCaseParams)
                // A failed lookup is ignored, so the map just lacks that uid; child accounts never
                // get an entry.
                getChildDataResult.onSuccess { childData ->
                    childDataMap[masterAccount.uid] = childData
                }
            }
        }
        val accountHintExist =
            hasAccountHint(loadAccountsResult.loginProperties, selectedMasterAccount)
        return LoginParameters(
            loadAccountsResult.loginProperties,
            roundaboutAccounts,
            childDataMap,
            selectedMasterAccount,
            accountHintExist,
            true
        )
    }

    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> {
        // Actions other than LoadAccounts are filtered out here, and each load finishes before the
        // next action is mapped.
        return actions.filterIsInstance<LoginAction.LoadAccounts>().map { action ->
            LoginAction.SortAccounts(
                loadLoginParameters(action)
            )
        }
    }
}
