/*
 * Handles mos.ru deep links. parseDeepLink gives the link to DeepLinkManager, and its callbacks
 * either exchange a login code through MosRuInteractor or fetch a login Uri. That Uri is published
 * as an OPEN_CUSTOM_TABS route action for the screen to observe. Each subscription goes to
 * addDisposable, and errors are only logged.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.mosru.MosRuInteractor
import ru.yandex.rasp.util.AssetsHelper
import ru.yandex.rasp.util.DeepLinkManager

import timber.log.Timber

class FillPersonalDataViewModel(
        private val mosRuInteractor: MosRuInteractor
) : BaseViewModel() {

    /**
     * Each posted pair holds the action and its argument; for OPEN_CUSTOM_TABS the argument is the
     * login Uri.
     */
    private val routeActionLiveData = MutableLiveData<Pair<RouteAction, Any?>>()
    val routeActions: LiveData<Pair<RouteAction, Any?>> get() = routeActionLiveData

    fun parseDeepLink(deepLink: String?) {
        // When mos.ru is turned off in AssetsHelper, the link is ignored and no callback runs.
        if (!AssetsHelper.isMosRuEnabled()) return

        DeepLinkManager(object : DeepLinkManager.Callback {
            override fun onMosRuLogin(code: String) {
                // A successful login needs no UI reaction here; a failure is only logged.
                addDisposable(mosRuInteractor.loginWithCode(code).subscribe(Action { }, Consumer<Throwable> { Timber.e(it) }))
            }

            override fun onMosRuLogout() {
                addDisposable(mosRuInteractor.getLoginUri().subscribe(Consumer<Uri> {
                    // postValue can be called from any thread, so the Uri may come on whatever
                    // thread the interactor emits on.
                    routeActionLiveData.postValue(Pair(RouteAction.OPEN_CUSTOM_TABS, it))
                }, Consumer<Throwable> { Timber.e(it) }))
            }
        }).parse(deepLink)
    }

    enum class RouteAction {
        OPEN_CUSTOM_TABS,
    }
}
