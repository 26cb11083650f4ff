/*
 * Runs the biometric verification screen's logic through an MVI store. The screen sends wishes
 * through onWish, which forwards them to the store. It reads the state and receives one-off
 * effects to carry out. Each state value read here is also written to the SavedStateHandle under
 * KEY_EBS_STATE. After process death, the Factory reads that key back and tells the store factory
 * whether it is starting fresh. Clearing the view model resets the biometric API and then disposes
 * the store.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.a
import com.arkivanov.mvikotlin.extensions.coroutines.b
import com.evraro.cookies.coroutines.TransformedStateFlow
import com.yandex.passport.api.exception.PassportException
import com.yandex.passport.common.core.JwtToken
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ebs.BiometricAuthSdkProperties
import com.yandex.passport.common.ebs.PassportBiometricApi
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiWish
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class BiometricVerificationViewModel(
    private val store: Store<Wish, State, Effect>,
    private val biometricApi: PassportBiometricApi,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Inputs to the store: SDK initialization and verification results, ESIA binding outcomes,
     * sloth requests, UI wishes and results, plus camera alert and start actions.
     */
    interface Wish {
        data object BiometricInitializationSuccess : Wish
        data class BiometricInitializationError(val error: String?) : Wish

        data object BiometricVerificationSuccess : Wish
        data class BiometricVerificationError(val error: String?) : Wish

        data class EsiaBindFailed(val exception: PassportException?) : Wish
        data object EsiaBindSuccess : Wish

        data class SlothExternalRequestWish(val request: SlothExternalRequest) : Wish
        data class SlothExternalUiWish(val externalWish: SlothUiWish) : Wish
        data class SlothResultWish(val result: SlothResult) : Wish

        data object ShowCameraRequestAlert : Wish
        data object StartBiometricVerification : Wish
    }

    /**
     * One-shot commands for the screen to carry out, such as showing an SDK, asking for camera
     * permission, opening settings, starting an ESIA bind or exiting.
     */
    interface Effect {
        data class ShowInitializationCryptoSdk(val jwt: JwtToken) : Effect

        data class ShowBiometricVerificationSdk(val properties: BiometricAuthSdkProperties) : Effect

        data object CameraPermissionRequest : Effect

        data object OpenAppSettings : Effect

        data class EsiaBind(
            val theme: AppTheme,
            val uid: Uid,
            val appication: String,
            val consumer: String,
            val scope: String
        ) : Effect

        data object Exit : Effect
    }

    /**
     * Parcelable so it can be put in the SavedStateHandle; a default State (nulls, zero retries)
     * is what a fresh start uses.
     */
    @Parcelize
    data class State(
        val ebsProcessState: EbsProcessState? = null,
        val countRetryingTrackIdRequests: Int = 0,
        val resultCode: Int? = null,
        val trackId: String? = null,
        val slothParams: SlothParams? = null,
    ) : Parcelable

    val state: StateFlow<State>
    val events: Flow<Effect>

    init {
        // Every read of the current state is also stored in the saved state handle.
        val state = store.b()
        // Both the getter and the mapped flow ignore the emitted item and read state.value, so the
        // saved copy always matches the latest value at the moment of reading.
        this.state = TransformedStateFlow(
            { state.value.also { savedStateHandle[KEY_EBS_STATE] = it } },
            state.map { state.value.also { value -> savedStateHandle[KEY_EBS_STATE] = value } }
        )
        this.events = store.a()
    }

    /**
     * Runs in viewModelScope, so the accept happens asynchronously, and wishes sent after the
     * scope is cancelled on clearing are not delivered.
     */
    fun onWish(wish: Wish) {
        viewModelScope.launch {
            store.accept(wish)
        }
    }

    /**
     * The biometric API is reset before the store is disposed.
     */
    override fun onCleared() {
        biometricApi.reset()
        store.dispose()
    }

    class Factory(
        private val storeFactory: BiometricVerificationStoreFactory,
        private val biometricApi: PassportBiometricApi
    ) : ViewModelProvider.Factory {

        /**
         * With nothing saved under KEY_EBS_STATE, state becomes State() and isInitialState is
         * true. With a saved State, that value is restored and isInitialState is false, so the
         * store factory can tell a first launch from a restore.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val savedState = extras.createSavedStateHandle()
            val state = savedState.get<State>(KEY_EBS_STATE) ?: State()
            val isInitialState = savedState.get<State>(KEY_EBS_STATE) == null

            if (KLog.isEnabled())
                KLog.log(LogLevel.DEBUG, "[EBS]", "BiometricVerificationViewModel::Factory, isInitial = $isInitialState")

            @Suppress("UNCHECKED_CAST")
            return BiometricVerificationViewModel(storeFactory.create(state, isInitialState), biometricApi, savedState) as T
        }
    }

    private companion object {
        /**
         * The same key is used for writes in init and for reads in the Factory; changing it in
         * only one place would lose restored state.
         */
        private const val KEY_EBS_STATE = "KEY_EBS_STATE"
    }
}
