/*
 * Turns incoming Wish requests into State values on stateFlow, which a collector uses to show
 * progress, open the Sloth screen for managing Plus devices, or finish with a result code. Each
 * wish is handled in a coroutine in viewModelScope. An add-device attempt runs
 * TryAddPlusDeviceUseCase: a true result finishes with -1, a false result on the first request
 * falls back to opening the managing screen, and any failure is mapped to a code by toErrorCode.
 * Opening the screen first fetches a location id, which goes into the SlothParams.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.data.exceptions.DeviceValidationException
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.ManagingPlusDevicesPropertiesImpl
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.usecase.TryAddPlusDeviceUseCase
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ManagingPlusDevicesHelperViewModel : ViewModel() {

    private val component: PassportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
    private val tryAddPlusDeviceUseCase = component.tryAddPlusDeviceUseCase
    private val getLocationIdUseCase = component.getLocationIdUseCase

    /**
     * Starts as Idle. As a StateFlow it skips a value equal to the current one, so a second
     * ShowProgressAfterTime or an equal ShowManagingPlusDevicesSloth in a row reaches no
     * collector, while each new Finish instance is distinct.
     */
    val stateFlow = MutableStateFlow<State>(State.Idle)

    /**
     * The TryAddPlusDevice branch starts a further coroutine inside tryAddPlusDevice, so this
     * launch finishes at once for that case; wishes sent close together may run side by side.
     */
    fun wishMapper(wish: Wish) {
        viewModelScope.launch {
            when (wish) {
                is Wish.ShowManagingPlusDevices -> {
                    wish.properties.showManagingPlusDevicesOrError()
                }

                is Wish.TryAddPlusDevice -> {
                    tryAddPlusDevice(isFirstRequest = wish.isFirstRequest, wish.properties)
                }
            }
        }
    }

    private fun tryAddPlusDevice(
        isFirstRequest: Boolean,
        properties: ManagingPlusDevicesPropertiesImpl
    ) {
        viewModelScope.launch {
            // Emitted before the use case runs, so collectors see the progress state ahead of any
            // result.
            stateFlow.emit(State.ShowProgressAfterTime)

            tryAddPlusDeviceUseCase.run(
                TryAddPlusDeviceUseCase.Params(
                    properties.uid.passportUidToUid(),
                    properties.service,
                    properties.brand,
                    "managing_plus_devices"
                )
            ).onSuccess { addDeviceResult ->
                if (addDeviceResult) {
                    stateFlow.emit(State.Finish(resultCode = -1))
                } else {
                    // A false result on a repeated request ends with 1112, the same code
                    // toErrorCode gives for unknown failures.
                    if (isFirstRequest) {
                        properties.showManagingPlusDevicesOrError()
                    } else {
                        stateFlow.emit(State.Finish(resultCode = 1112))
                    }
                }
            }.onFailure {
                stateFlow.emit(State.Finish(resultCode = toErrorCode(it)))
            }
        }
    }

    private suspend fun ManagingPlusDevicesPropertiesImpl.showManagingPlusDevicesOrError() {
        getLocationIdUseCase.run(uid.passportUidToUid()).onSuccess { locationId ->
            val slothParams = SlothParams(
                SlothVariant.ManagingPlusDevices(
                    uid.passportUidToUid(),
                    locationId,
                    theme.toSlothTheme(),
                    service,
                    brand
                ),
                uid.passportUidToUid().environment,
                webProperties = CommonWebProperties()
            )
            stateFlow.emit(State.ShowManagingPlusDevicesSloth(slothParams))
        }.onFailure {
            stateFlow.emit(State.Finish(resultCode = toErrorCode(it)))
        }
    }

    /**
     * Branches are checked in order: a DeviceValidationException gives 1111, an
     * InvalidTokenException or PassportAccountNotFoundException gives 401, and any other
     * throwable, such as an IOException, gives 1112.
     */
    private fun toErrorCode(throwable: Throwable) = when {
        throwable is DeviceValidationException -> 1111
        throwable is InvalidTokenException || throwable is PassportAccountNotFoundException -> 401
        else -> 1112
    }

    companion object {

        sealed class State {
            object Idle : State()
            class Finish(val resultCode: Int) : State()
            object ShowProgressAfterTime : State()
            data class ShowManagingPlusDevicesSloth(val params: SlothParams) : State()
        }

        sealed class Wish {
            data class TryAddPlusDevice(
                val isFirstRequest: Boolean,
                val properties: ManagingPlusDevicesPropertiesImpl,
            ) : Wish()

            data class ShowManagingPlusDevices(
                val properties: ManagingPlusDevicesPropertiesImpl
            ) : Wish()
        }
    }

}
