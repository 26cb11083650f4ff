/*
 * Backs the card binding screen in one of two modes, fixed at construction by a saved-state
 * argument. In verification mode it fetches an already bound card through the payment API and
 * publishes the screen, button and 3ds web-view states from its own LiveData. Otherwise it
 * connects the bind mediator to the API and the card input, and hands out the mediator's LiveData
 * instead. The getters pick the source with the same check, so each instance exposes only one
 * source.
 */
package com.yandex.payment.sdk.ui.newbind

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.datasource.bind.BindCardMediatorLive
import com.yandex.payment.sdk.datasource.bind.CardInputBridge
import com.yandex.payment.sdk.datasource.bind.interfaces.BindApi
import com.yandex.payment.sdk.datasource.bind.interfaces.CardActionButton
import com.yandex.payment.sdk.datasource.bind.interfaces.CardScreen
import com.yandex.payment.sdk.datasource.bind.interfaces.WebView3ds
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

/**
 * Если в аргументах передан идентификатор карты [verifyCardId], загружает эту привязанную карту
 * и сам отдаёт состояния экрана, кнопки и 3ds-веба. Иначе привязка введённой карты
 * делегируется [BindCardMediatorLive].
 *
 * Зависимости:
 * - [PaymentApi]: привязка карты и загрузка привязанной карты.
 * - [BindCardMediatorLive]: состояния процесса привязки карты.
 * - [CardInputBridge]: ввод карты для медиатора.
 * - [PaymentCallbacksHolder]: установка колбэков 3ds-веба.
 * - [SavedStateHandle]: получение аргумента с идентификатором карты.
 */
internal class NewBindViewModel(
    private val paymentApi: PaymentApi,
    paymentCallbacksHolder: PaymentCallbacksHolder,
    private val bindCardMediator: BindCardMediatorLive,
    cardInputBridge: CardInputBridge,
    savedStateHandle: SavedStateHandle
): ViewModel() {

    /**
     * These three are written only in verification mode; in the other mode the getters return the
     * mediator's LiveData.
     */
    private val mutableCardScreenState = MutableLiveData<CardScreen.State>()
    private val mutableActionButtonState = MutableLiveData<CardActionButton.State>()
    private val mutableWebViewState = MutableLiveData<WebView3ds.State>()

    /**
     * Read once from saved state; a null or blank value selects the mediator-driven bind flow.
     */
    private val verifyCardId: String? = savedStateHandle.get<String>("ARG_VERIFY_CARD_ID")
    private val isCardVerification: Boolean
        get() = verifyCardId != null && !verifyCardId.isBlank()

    /**
     * Runs once per instance, so the mode, the callbacks and the first load are all set before the
     * view reads any getter.
     */
    init {
        if (isCardVerification) {
            // Only the show, hide and trusted-URL events change state here; challenge, challenge
            // type, cancel and finish are ignored.
            paymentCallbacksHolder.setCallbacks(object : PaymentCallbacks {
                override fun onChallenge(mobilePaymentChallenge: MobilePaymentChallenge) = Unit
                override fun onChallengeType(challengeType: String) = Unit
                override fun onCancel() = Unit
                override fun onFinish() = Unit
                override fun onHide() {
                    mutableWebViewState.value = WebView3ds.State.Hidden
                }
                override fun onShow(url: Uri) {
                    mutableWebViewState.value = WebView3ds.State.Shown(url)
                }

                override fun onShowTrustedUrls(url: Uri, trustedUrls: List<String>) {
                    mutableWebViewState.value = WebView3ds.State.ShownWithTrustedUrls(url, trustedUrls)
                }
            })
            // The non-null assertion holds because isCardVerification has already checked that the
            // id is not null.
            loadBoundCard(verifyCardId!!)
        } else {
            // Passes the mediator's bind result unchanged to the payment API's bind API.
            bindCardMediator.setApi(object : BindApi {
                override fun onResult(completion: Result<Unit, PaymentKitError>) {
                    paymentApi.bindApi.onResult(completion)
                }
            })
            bindCardMediator.attachCardInput(cardInputBridge)
            // Routes the holder's payment callbacks to the mediator, so that 3ds events reach its
            // own state.
            paymentCallbacksHolder.setCallbacks(bindCardMediator.callbacks)
        }
    }

    /**
     * Sets the screen to loading and the button to Gone before the request. On either outcome it
     * hides the web view, then shows the error or the bound card as a success.
     */
    private fun loadBoundCard(cardId: String) {
        mutableCardScreenState.value = CardScreen.State.Loading
        mutableActionButtonState.value = CardActionButton.State.Gone

        // Assigning LiveData.value must happen on the main thread, so this relies on the result
        // callback arriving there.
        paymentApi.bindApi.getBoundCard(CardId(cardId), object : Result<BoundCard, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                mutableWebViewState.value = WebView3ds.State.Hidden
                mutableCardScreenState.value = CardScreen.State.Error(error)
            }

            override fun onSuccess(value: BoundCard) {
                mutableWebViewState.value = WebView3ds.State.Hidden
                mutableCardScreenState.value = CardScreen.State.SuccessBind(value)
            }
        })
    }

    fun getActionButtonState(): LiveData<CardActionButton.State> {
        return if (isCardVerification) mutableActionButtonState else bindCardMediator.getButtonState()
    }

    fun getCardScreenState(): LiveData<CardScreen.State> {
        return if (isCardVerification) mutableCardScreenState else bindCardMediator.getScreenState()
    }

    fun getWebViewState(): LiveData<WebView3ds.State> {
        return if (isCardVerification) mutableWebViewState else bindCardMediator.getWebViewState()
    }

    /**
     * Always delegates to the mediator, even in verification mode, where the button state is Gone.
     */
    fun invokeButtonCallback() {
        bindCardMediator.invokeButtonCallback()
    }

    companion object
}
