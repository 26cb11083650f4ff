/*
 * Backs a card screen that shows an authorization code and can start a password change for an
 * account. showAuthCode and changePassword each forward to their own interaction. Results come
 * back either as a URI in uriLiveData or as ChangePasswordData in changePasswordEvent, and both
 * interactions post failures to the inherited errorLiveData.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.ChangePasswordInteraction
import com.yandex.passport.internal.interaction.ShowAuthCodeInteraction
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent

class ShowCodeViewModel(
    accountsRetriever: AccountsRetriever,
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    urlRestorer: UrlRestorer,
    personProfileHelper: PersonProfileHelper
) : BaseWebCardViewModel() {

    val uriLiveData: MutableLiveData<Uri> = NotNullMutableLiveData.create()

    val changePasswordEvent = SingleLiveEvent<ChangePasswordData>()

    /**
     * These lambdas read uriLiveData and errorLiveData only when they are invoked, so unlike a
     * bound reference they do not depend on property declaration order.
     */
    private val showAuthCodeInteraction = addInteraction(ShowAuthCodeInteraction(
        urlRestorer = urlRestorer,
        personProfileHelper = personProfileHelper,
        onUriReceived = { uriLiveData.postValue(it) },
        onErrorReceived = { errorLiveData.postValue(it) }
    ))
    private val changePasswordInteraction = addInteraction(ChangePasswordInteraction(
        accountsRetriever = accountsRetriever,
        clientChooser = clientChooser,
        contextUtils = contextUtils,
        personProfileHelper = personProfileHelper,
        onChangePasswordEvent = { changePasswordEvent.postValue(it) },
        onErrorReceived = { errorLiveData.postValue(it) }
    ))

    /**
     * The interaction takes the raw uid value, while showAuthCode below passes the Uid object
     * itself.
     */
    fun changePassword(uid: Uid) {
        changePasswordInteraction.startChangePassword(uid.value)
    }

    fun showAuthCode(uid: Uid, uri: Uri) {
        showAuthCodeInteraction.showAuthCode(uid, uri)
    }
}
