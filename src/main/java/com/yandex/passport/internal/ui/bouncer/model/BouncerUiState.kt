/*
 * Describes, as a closed set of cases, which screen the bouncer shows, from loading and challenge
 * steps to account choice, errors and a fallback login. Each case carries only what its screen
 * needs, and the waiting and Sloth cases also carry an interactor passed along with the state.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectUiInteractor
import com.yandex.passport.internal.ui.challenge.ChallengeWebCase
import com.yandex.passport.internal.ui.domik.DomikExternalAuthRequest
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiInteractor

internal sealed interface BouncerUiState {
    /**
     * canCancel has no default, so every caller must decide it; the background stays hidden unless
     * asked for.
     */
    data class Loading(val canCancel: Boolean, val showBackground: Boolean = false) : BouncerUiState

    data class Challenge(
        val webCase: ChallengeWebCase,
        val uid: Uid,
        val theme: PassportTheme,
    ) : BouncerUiState

    data class Roundabout(
        val loginProperties: LoginProperties,
        val accounts: List<ModernAccount>,
    ) : BouncerUiState

    data class WaitConnection(
        val hideCLoseButton: Boolean,
        val interactor: WaitConnectUiInteractor,
    ) : BouncerUiState

    object WrongAccount : BouncerUiState

    data class Error(
        val tag: String,
        val description: String,
        val throwable: Throwable?,
    ) : BouncerUiState

    /**
     * Only the properties and back flag must be given; by default it is a relogin with no
     * accounts, no selection, no external request and no forced native flow.
     */
    data class Fallback(
        val properties: LoginProperties,
        val canGoBack: Boolean,
        val masterAccounts: List<ModernAccount> = emptyList(),
        val selectedAccount: ModernAccount? = null,
        val isRelogin: Boolean = true,
        val externalAuthRequest: DomikExternalAuthRequest? = null,
        val forceNative: Boolean = false,
    ) : BouncerUiState

    data class Sloth(
        val params: SlothParams,
        val interactor: SlothUiInteractor,
    ) : BouncerUiState

    data class ChooseMaster(
        val createMasterEnterPhoneNumberOption: Boolean,
        val masters: List<BouncerMasterAccount>,
    ) : BouncerUiState
}
