/*
 * Backs a card screen that signs an account in through a QR link and can open the account picker.
 * authViaQr hands the link and the chosen account to AuthQrInteraction. That interaction's
 * resulting URI lands in uriLiveData and its errors land in the inherited errorLiveData.
 * loadAccounts fetches accounts through LoadAccountsInteraction and then launches the account
 * selector activity with them.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.AuthQrInteraction
import com.yandex.passport.internal.interaction.LoadAccountsInteraction
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

class AuthQrViewModel(
    private val frozenExperiments: FrozenExperiments,
    private val accountSelectorLauncher: ActivityResultLauncher<AccountSelectorActivity.LaunchParams>,
    urlRestorer: UrlRestorer,
    personProfileHelper: PersonProfileHelper,
    accountsRetriever: AccountsRetriever,
) : BaseWebCardViewModel() {

    /**
     * Must stay above authQrInteraction: the bound reference uriLiveData::postValue reads this
     * property while the interaction is being built, so declaring it later would not capture the
     * initialized LiveData.
     */
    val uriLiveData: MutableLiveData<Uri> = NotNullMutableLiveData.create()
    /**
     * postValue lets results arrive from a background thread. errorLiveData already exists here
     * because base-class initializers run before this class's.
     */
    private val authQrInteraction = addInteraction(AuthQrInteraction(
        urlRestorer = urlRestorer,
        personProfileHelper = personProfileHelper,
        onUriReceived = uriLiveData::postValue,
        onErrorReceived = errorLiveData::postValue
    ))
    private val loadAccountsInteraction = addInteraction(LoadAccountsInteraction(
        accountsRetriever = accountsRetriever,
        onAccountsReceived = { snapshot, accounts, loginProperties ->
            launchAccountSelector(snapshot, accounts, loginProperties)
        }))

    /**
     * Called by LoadAccountsInteraction once accounts are loaded. The selector's result goes to
     * the callback that accountSelectorLauncher was registered with, not to this view model.
     */
    private fun launchAccountSelector(
        snapshot: AccountsSnapshot,
        accounts: List<MasterAccount>,
        loginProperties: LoginProperties
    ) {
        val launchParams = AccountSelectorActivity.LaunchParams(loginProperties, accounts, frozenExperiments)
        accountSelectorLauncher.launch(launchParams)
    }

    fun authViaQr(uri: Uri, masterAccount: MasterAccount) {
        // The interaction takes the link as a string, so the Uri is converted here.
        authQrInteraction.start(uri.toString(), masterAccount)
    }

    fun loadAccounts(loginProperties: LoginProperties) {
        loadAccountsInteraction.load(loginProperties)
    }
}
