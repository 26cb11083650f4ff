/*
 * Backs the screen shown for a suspicious sign-in push. On creation it starts a background lookup
 * of the account named by the push uid, and it downloads a map image when the push carries a map
 * url; both results go to LiveData. A user action then either starts a change-password request,
 * whose data arrives as a one-shot event, or a sign-in by cookie, whose account arrives the same
 * way. Each interaction and load is registered with the base class so that it can be cancelled.
 * Failures go to errorEvent.
 */
package com.yandex.passport.internal.ui.suspicious

import android.graphics.Bitmap
import android.text.TextUtils
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.interaction.ChangePasswordInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.push.SuspiciousEnterPush
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.Task

internal class SuspiciousEnterViewModel(
    private val imageLoadingClient: ImageLoadingClient,
    private val accountsRetriever: AccountsRetriever,
    personProfileHelper: PersonProfileHelper,
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    private val suspiciousEnterPush: SuspiciousEnterPush,
    loginController: LoginController,
    private val eventReporter: EventReporter
) : BaseViewModel() {
    /**
     * Receives the map image only when the push had a map url and the download succeeded;
     * otherwise it never gets a value.
     */
    val bitmap: NotNullMutableLiveData<Bitmap> = NotNullMutableLiveData.create()
    val accountLiveData: NotNullMutableLiveData<MasterAccount> = NotNullMutableLiveData.create()
    /**
     * One-shot events, so an observer that attaches again does not get a change-password or
     * sign-in result a second time.
     */
    val changePasswordEvent = SingleLiveEvent<ChangePasswordData>()
    private val commonErrors = CommonErrors()

    val masterAccountEvent = SingleLiveEvent<MasterAccount>()

    private val authByCookieInteraction: AuthByCookieInteraction<BaseTrack> =
        registerInteraction(
            AuthByCookieInteraction<BaseTrack>(
                loginController,
                commonErrors,
                { _, masterAccount ->
                    progressEvent().postValue(true)
                    masterAccountEvent.postValue(masterAccount)
                },
                {
                    // Cookie sign-in failures are both shown and reported to analytics, while
                    // change-password failures below are only shown.
                    errorEvent().postValue(it)
                    eventReporter.reportAuthByCookieError(it)
                }
            )
        )

    private val changePasswordInteraction: ChangePasswordInteraction = registerInteraction(
        ChangePasswordInteraction(
            accountsRetriever,
            clientChooser,
            contextUtils,
            personProfileHelper,
            { data ->
                changePasswordEvent.postValue(data)
            },
            {
                errorEvent().postValue(it)
            }
        )
    )

    init {
        // isEmpty is true for null as well as for empty text, so the !! below is reached only with
        // a non-empty url.
        if (!TextUtils.isEmpty(suspiciousEnterPush.mapUrl)) {
            loadProfileImage(suspiciousEnterPush.mapUrl!!)
        }
        // The account lookup runs whether or not a map download was started.
        loadAccount(suspiciousEnterPush.uid)
    }
    private fun loadAccount(uid: Long) {
        // The lookup runs off the calling thread, which is why results are sent with postValue.
        val canceller: Canceller = Task.executeAsync {
            val masterAccount = accountsRetriever.retrieve()
                .getAccount(uid)
            // A uid with no matching account becomes an account.not_found error, and
            // accountLiveData stays without a value.
            if (masterAccount == null) {
                errorEvent().postValue(
                    EventError(
                        "account.not_found",
                        Exception("Account with uid ${suspiciousEnterPush.uid} not found")
                    )
                )
            } else {
                accountLiveData.postValue(masterAccount)
            }
        }
        // Registering the canceller lets the base class stop the lookup if it is still running.
        addCanceller(canceller)
    }

    private fun loadProfileImage(mapUrl: String) {
        val canceller: Canceller = imageLoadingClient.download(mapUrl).asTask()
            .subscribe(
                { bitmap -> this.bitmap.postValue(bitmap) },
                { error ->
                    if (KLog.b()) {
                        KLog.c(LogLevel.ERROR, null, "Error loading map", error)
                    }
                }
            )
        addCanceller(canceller)
    }

    fun onChangePasswordClick() {
        // Progress is shown first; the interaction's callbacks then post either
        // changePasswordEvent or an error.
        progressEvent().postValue(true)
        changePasswordInteraction.startChangePassword(suspiciousEnterPush.uid)
    }

    fun authenticateByCookie(cookie: Cookie) {
        progressEvent().postValue(true)
        // No track is passed here; the success callback above discards its first argument.
        authByCookieInteraction.authenticate(null, cookie)
    }
}
