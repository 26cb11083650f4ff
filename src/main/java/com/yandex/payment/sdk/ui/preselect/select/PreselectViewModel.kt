/*
 * Drives a payment-method preselection screen. It takes methods from a passed list, from an
 * external model's listener, or from a background load through PaymentApi, and publishes screen
 * states and the method list through LiveData. Every source ends in setMethods, which either picks
 * a lone method directly or builds a SelectMethods state enriched with bank app info. Choosing a
 * method reports analytics and then either switches to Bind for a new card or pushes the method to
 * the shared selection observable. Unbinding runs through the UnbindMethods state, a bind API
 * call, a timed SuccessUnbind pause and a rebuilt unbind list, all over the shared methods list.
 */
package com.yandex.payment.sdk.ui.preselect.select

import android.app.Application
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yandex.payment.common.preselect.ExternalPaymentMethodsModel
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.Result
import com.yandex.payment.sdk.core.utils.id
import com.yandex.payment.sdk.core.utils.removeSbpIfNewToken
import com.yandex.payment.sdk.datasource.payment.toOptionName
import com.yandex.payment.sdk.model.PaymentKitObservable
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.ui.common.attachBankAppInfo
import com.yandex.payment.sdk.ui.view.payment.SelectPaymentAdapter
import com.yandex.payment.sdk.ui.view.payment.toPaymentMethod
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PsdkScreen
import java.util.ArrayList
import java.util.concurrent.Executors

/**
 * Results from the executor and delayed steps are posted through handler. defaultMethodId picks
 * which method is preselected when the dialog is built.
 */
internal class PreselectViewModel(
    application: Application,
    private val paymentApi: PaymentApi,
    private val handler: Handler,
    private val defaultMethodId: String?,
    private val externalMethodsModel: ExternalPaymentMethodsModel?,
    private val eventReporter: ExtendedEventReporter
) : AndroidViewModel(application) {

    /**
     * Each assignment to stateLiveData replaces the whole state the screen renders; no state is
     * merged with the previous one.
     */
    sealed class State {

        class Loading(val textResId: Int) : State()

        class Error(val error: PaymentKitError, val defaultTextResId: Int) : State()

        /**
         * selectedMethod is an index into methods, or null when nothing is preselected;
         * unbindVisible is true when at least one card or SBP token can be unbound.
         */
        class SelectMethods(
            val selectData: List<SelectPaymentAdapter.Data>,
            val selectedMethod: Int?,
            val unbindVisible: Boolean
        ) : State()

        class Bind(val backButtonEnabled: Boolean) : State()

        class UnbindMethods(val selectData: List<SelectPaymentAdapter.Data>) : State()

        class SuccessUnbind(val method: PaymentMethod) : State()

        class SuccessSelect(val method: PaymentMethod) : State()

    }

    /**
     * Set only after a remote load, and reset to null after each successful unbind.
     */
    private val mutableMethodsLiveData = MutableLiveData<List<PaymentMethod>?>()

    private val mutableStateLiveData = MutableLiveData<State>()

    /**
     * One background thread, so loads run one at a time off the main thread; it is shut down in
     * onCleared.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Replaced by init and setMethods and shrunk on unbind; the selection indexes in SelectMethods
     * refer to this list.
     */
    private var methods: MutableList<PaymentMethod> = ArrayList()

    val methodsLiveData: LiveData<List<PaymentMethod>?>
        get() = mutableMethodsLiveData

    val stateLiveData: LiveData<State>
        get() = mutableStateLiveData

    // Methods that can be unbound: own cards (without family info) and SBP tokens.
    private val unboundMethods: List<PaymentMethod>
        get() = methods.filter {
            // Recomputed on each access, so a removal after unbinding shows up at once.
            when (it) {
                is PaymentMethod.Card -> it.familyInfo == null
                is PaymentMethod.SbpToken -> true
                else -> false
            }
        }

    override fun onCleared() {
        super.onCleared()
        executor.shutdown()
    }

    private fun loadMethods() {
        mutableStateLiveData.value = State.Loading(TextProviderHolder.textProvider.preselectLoading)
        executor.submit {
            val methodsResult = paymentApi.paymentMethods()
            // LiveData values are set on the main thread, so the result is handed back there from
            // the executor through the main-thread handler.
            handler.post {
                when (methodsResult) {
                    is Result.Error ->
                        mutableStateLiveData.value = State.Error(
                            methodsResult.error,
                            TextProviderHolder.textProvider.preselectError
                        )
                    is Result.Success -> {
                        val methodsResponse = methodsResult.value.removeSbpIfNewToken()
                        // The raw list is published before selection runs, so observers see it
                        // even when one method is chosen automatically.
                        mutableMethodsLiveData.value = methodsResponse
                        setMethods(methodsResponse)
                    }
                }
            }
        }
    }

    private fun createSelectState(): State.SelectMethods {
        // Gives -1 when no entry other than the new card has the default id.
        var defaultMethodIndex: Int? = methods.indexOfFirst {
            it != PaymentMethod.NewCard && it.id == defaultMethodId
        }
        // Without a matching default method the first entry is preselected, unless it is a new card.
        if (defaultMethodIndex == -1 && methods.first() == PaymentMethod.NewCard) {
            defaultMethodIndex = null
        } else if (defaultMethodIndex == -1) {
            defaultMethodIndex = 0
        }
        // Example: [NewCard, CardA] with no match gives a null index and no method; [CardA,
        // NewCard] with no match gives index 0 and CardA.
        val method = defaultMethodIndex?.let { methods[it] }
        // Analytics are sent only when a default id was given; falling back to index 0 counts as
        // "not found" because that method's id differs.
        if (defaultMethodId != null) {
            if (method != null && method.id == defaultMethodId) {
                eventReporter.reportEvent(
                    PaymentAnalytics.events.defaultPaymentMethodSelected(defaultMethodId)
                )
            } else {
                eventReporter.reportEvent(
                    PaymentAnalytics.events.defaultPaymentMethodNotFound(defaultMethodId)
                )
            }
        }
        val selectData = with(SelectPaymentAdapter) { methods.createData(false) }
        val unbindVisible = unboundMethods.isNotEmpty()
        return State.SelectMethods(selectData, defaultMethodIndex, unbindVisible)
    }

    /**
     * backButtonEnabled is false when the lone method is chosen automatically, since there is no
     * list to go back to.
     */
    private fun onMethodChosen(backButtonEnabled: Boolean, method: PaymentMethod) {
        eventReporter.reportEvent(
            PaymentAnalytics.events.paymentOptionSelected(method.toOptionName(), method is PaymentMethod.Card)
        )
        if (method is PaymentMethod.NewCard) {
            mutableStateLiveData.value = State.Bind(backButtonEnabled)
        } else {
            // Other methods only update the shared observable; the screen state stays as it was.
            PaymentKitObservable.getSelectionObservable().setValue(method)
        }
    }

    private fun selectOrShowMethods() {
        // With exactly one method the dialog is skipped and that method is chosen at once.
        if (methods.size == 1) {
            onMethodChosen(false, methods.first())
        } else {
            showSelectDialog()
        }
    }

    private fun unbindMethod(index: Int) {
        // The index refers to the unbind list of the current state, so any other state is rejected
        // with an exception.
        val selectState = mutableStateLiveData.value as? State.UnbindMethods
            ?: throw RuntimeException("Trying to unbind in invalid state")
        // The unbind list must be read before this line, because the Loading state replaces it.
        mutableStateLiveData.value = State.Loading(TextProviderHolder.textProvider.unbindingLoading)
        val method = selectState.selectData[index].toPaymentMethod()
        val unbindResultCallback = object : com.yandex.payment.sdk.core.utils.Result<Unit, PaymentKitError> {

            override fun onFailure(error: PaymentKitError) {
                mutableStateLiveData.value = State.Error(
                    error,
                    TextProviderHolder.textProvider.unbindingError
                )
            }

            override fun onSuccess(value: Unit) {
                // Removing from the shared list keeps the removed method out of later unbind and
                // select states.
                methods.remove(method)
                mutableMethodsLiveData.value = null
                mutableStateLiveData.value = State.SuccessUnbind(method)
                // After the success message has shown for 1.5 seconds, the unbind list is rebuilt;
                // if it is empty, the flow returns to selection.
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        prepareUnbind()
                    }
                }, 1_500L)
            }
        }
        when (method) {
            is PaymentMethod.Card -> {
                paymentApi.bindApi.deleteCard(method.cardId, unbindResultCallback)
            }
            is PaymentMethod.SbpToken -> {
                // SBP tokens go through checkSbpBinding and report back to the same callback as
                // cards.
                paymentApi.bindApi.checkSbpBinding(method.tokenId, unbindResultCallback)
            }
            else -> throw RuntimeException("Trying to unbind non-card method")
        }
    }

    private fun setMethods(methods: List<PaymentMethod>) {
        this.methods = methods.toMutableList()
        selectOrShowMethods()
    }

    /**
     * Passing null means "fetch": the external model is used when one was given, otherwise methods
     * are loaded in the background.
     */
    fun init(methods: List<PaymentMethod>?) {
        this.methods = mutableListOf()
        if (methods == null) {
            if (externalMethodsModel == null) {
                loadMethods()
            } else {
                mutableStateLiveData.value = State.Loading(
                    TextProviderHolder.textProvider.preselectLoading
                )
                // Every listener call replaces the list and reruns selection; elements that are no
                // payment method are skipped.
                externalMethodsModel.addMethodsListener {
                    // Each listener call replaces the list and runs selection again; elements that
                    // are not payment methods are skipped.
                    setMethods(it.filterIsInstance<PaymentMethod>())
                }
            }
        } else {
            setMethods(methods)
        }
    }

    fun showSelectDialog() {
        eventReporter.reportEvent(
            PaymentAnalytics.events.screenShown(PsdkScreen.PRESELECT)
        )
        val selectState = createSelectState()
        // If attaching bank app info fails, the plain select state is applied unchanged.
        paymentApi.attachBankAppInfo(selectState.selectData, object : com.yandex.payment.sdk.core.utils.Result<List<SelectPaymentAdapter.Data>, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                applySelectState(selectState)
            }

            override fun onSuccess(value: List<SelectPaymentAdapter.Data>) {
                val newState = State.SelectMethods(
                    value, selectState.selectedMethod, selectState.unbindVisible
                )
                mutableStateLiveData.value = newState
                applySelectState(newState)
            }
        })
    }

    fun onMethodClicked(index: Int) {
        // The meaning of index depends on the state: in unbind mode it points into the unbind
        // list, otherwise into methods.
        if (mutableStateLiveData.value is State.UnbindMethods) {
            unbindMethod(index)
        } else {
            onMethodChosen(true, methods[index])
        }
    }

    /**
     * Publishes the state and its preselected method to the shared observable; a null selection is
     * published as null.
     */
    fun applySelectState(state: State.SelectMethods) {
        mutableStateLiveData.value = state
        val index = state.selectedMethod
        val method = if (index != null) methods[index] else null
        // A preselected new card is not published, so it never counts as a selection before a card
        // is bound.
        if (method !is PaymentMethod.NewCard) {
            PaymentKitObservable.getSelectionObservable().setValue(method)
        }
    }

    fun onMethodSelected(selectedMethod: PaymentMethod) {
        // Only a method still in the current list, compared with contains, can be confirmed; any
        // other method throws.
        if (!methods.contains(selectedMethod)) {
            throw RuntimeException("Invalid state. Selected method is empty.")
        }
        mutableStateLiveData.value = State.SuccessSelect(selectedMethod)
    }

    fun prepareUnbind() {
        val list = unboundMethods
        // The unbind list is built once from the current cards without family info and the SBP
        // tokens, in unbind form.
        val selectData = with(SelectPaymentAdapter) { list.createData(forUnbind = true) }
        if (list.isNotEmpty()) {
            paymentApi.attachBankAppInfo(selectData, object : com.yandex.payment.sdk.core.utils.Result<List<SelectPaymentAdapter.Data>, PaymentKitError> {
                override fun onFailure(error: PaymentKitError) {
                    // If attaching bank app info fails, the list without that info is still shown.
                    mutableStateLiveData.value = State.UnbindMethods(selectData)
                }

                override fun onSuccess(value: List<SelectPaymentAdapter.Data>) {
                    mutableStateLiveData.value = State.UnbindMethods(value)
                }
            })
        } else {
            // With nothing left to unbind, the normal select flow runs instead, which may
            // auto-choose a lone method.
            selectOrShowMethods()
        }
    }
}
