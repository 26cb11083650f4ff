package com.yandex.passport.internal.ui.account_upgrade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Fetches the account's upgrade page for the extras and tells the screen to open it in the sloth,
 * or that it failed.
 */
internal class AccountUpgraderViewModel(
    private val accountUpgradeLaunchUseCase: AccountUpgradeLaunchUseCase,
) : ViewModel() {

    /**
     * Each event is delivered once, to whichever collector is active; events sent while the screen
     * is away wait for it.
     */
    private val uiEventsChannel = Channel<UiEvent>(Channel.BUFFERED)
    val uiEvents: Flow<UiEvent> = uiEventsChannel.receiveAsFlow()

    fun setExtras(extras: UpgraderExtras) {
        viewModelScope.launch {
            val event = accountUpgradeLaunchUseCase.execute(AccountUpgradeLaunchUseCase.Params(extras)).fold(
                onSuccess = { result ->
                    val variant = SlothVariant.AccountUpgrade(result.url, extras.uid, extras.theme.toSlothTheme())
                    UiEvent.StartSloth(SlothParams(variant, extras.uid.environment, CommonWebProperties()))
                },
                onFailure = { UiEvent.Failed(it) },
            )
            uiEventsChannel.send(event)
        }
    }

    sealed interface UiEvent {
        data class StartSloth(val params: SlothParams) : UiEvent
        data class Failed(val error: Throwable) : UiEvent
    }
}
