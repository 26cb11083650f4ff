/*
 * Exposes an ESIA binding flow to the UI by forwarding screen events as Wish values to an MVI
 * store and publishing the store's state as a UI State flow. The store holds an InternalState,
 * which pairs bind properties with the UI State. Each time the UI state is read or emitted, the
 * whole InternalState is written to a SavedStateHandle. The Factory reads it back from there, so a
 * recreated ViewModel resumes from the saved state instead of starting fresh.
 */
package com.yandex.passport.internal.social.esia

import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.evraro.cookies.coroutines.TransformedStateFlow
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.report.reporters.EsiaBindingReporter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

internal class EsiaBindViewModel(
    private val store: Store<Wish, InternalState, Nothing>,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The StateFlow exposes only uiState, while the full InternalState stays in the store and the
     * saved state.
     */
    val state: StateFlow<State> = store.stateFlow.let { storeFlow ->
        // Every read of the UI state also stores the current internal state in savedStateHandle
        val toUiState: () -> State = {
            val internalState = storeFlow.value
            savedStateHandle.set(KEY_STATE, internalState)
            internalState.uiState
        }
        // Both the synchronous value and each emission go through toUiState, so reading
        // state.value also saves the snapshot, not only collecting the flow.
        TransformedStateFlow(
            toUiState,
            storeFlow.map { toUiState() }
        )
    }

    /**
     * Deeplink and way are passed unchanged to the store, which decides how to handle them.
     */
    fun onEsiaCallback(deeplink: Uri?, way: EsiaBindingReporter.EsiaWay?) {
        store.accept(Wish.OnEsiaCallback(deeplink, way))
    }

    fun onResultCallback(deeplink: Uri?) {
        store.accept(Wish.OnResultCallback(deeplink))
    }

    fun onDeeplink() {
        store.accept(Wish.OnDeeplink)
    }

    fun onResume(way: EsiaBindingReporter.EsiaWay?) {
        store.accept(Wish.OnResume)
    }

    /**
     * Ties the store's lifetime to the ViewModel, so the store is disposed when the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        store.dispose()
    }

    sealed interface Wish {
        data class OnEsiaCallback(val uri: Uri?, val way: EsiaBindingReporter.EsiaWay?) : Wish
        data class OnResultCallback(val uri: Uri?) : Wish
        data object OnDeeplink : Wish
        data object OnResume : Wish
    }

    /**
     * Parcelable because it is part of State, which is written to the SavedStateHandle.
     */
    sealed interface Result : Parcelable {
        @Parcelize
        data class Success(val taskId: String) : Result

        @Parcelize
        data object Canceled : Result
    }

    @Parcelize
    data class State(
        val result: Result? = null,
        val url: String? = null,
        val error: Throwable? = null,
        val isEsiaBindingAppToApp: Boolean,
        val isWaitingForEsiaCallback: Boolean = false,
    ) : Parcelable

    /**
     * This whole object is the value saved under KEY_STATE, so every field must stay Parcelable.
     */
    @Parcelize
    data class InternalState(
        val esiaInternalBindProperties: EsiaInternalBindProperties?,
        val uiState: State,
    ) : Parcelable

    private companion object {
        private const val KEY_STATE = "KEY_STATE"
    }

    class Factory(
        private val esiaBindStoreFactory: EsiaBindStoreFactory,
        private val esiaInternalBindProperties: EsiaInternalBindProperties?,
        private val flagRepository: FlagRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // Create a SavedStateHandle for this ViewModel from extras
            val savedState = extras.createSavedStateHandle()
            // With no saved InternalState, a fresh one is built from the constructor properties
            // and the app-to-app flag, and isInitialInit is true. After recreation, the saved one
            // is reused and isInitialInit is false.
            return EsiaBindViewModel(
                esiaBindStoreFactory.create(
                    internalState = savedState.get<InternalState>(KEY_STATE) ?: InternalState(
                        esiaInternalBindProperties = esiaInternalBindProperties,
                        uiState = State(isEsiaBindingAppToApp = flagRepository.getValue(PassportFlags.IS_ESIA_BINDING_APP_TO_APP))
                    ),
                    isInitialInit = savedState.get<InternalState>(KEY_STATE) == null
                ),
                savedState
            ) as T
        }
    }
}
