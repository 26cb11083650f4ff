/*
 * Defines the closed set of screens the login UI can render, so callers can switch over them
 * exhaustively: a loading indicator, a roundabout list of accounts, a fallback flow for a chosen
 * or absent account, a web challenge tied to a uid, a data-free error, and a Sloth screen pairing
 * its params with an interactor.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothUiInteractor
import com.yandex.passport.internal.ui.common.web.WebCaseNext

internal sealed interface LoginUiState {

    data class Loading(
        val canCancel: Boolean,
        val showBackground: Boolean = false,
    ) : LoginUiState


    data class Roundabout(
        val loginProperties: LoginProperties,
        val accounts: List<RoundaboutAccount>,
    ) : LoginUiState

    data class Fallback(
        val properties: LoginProperties,
        val frozenExperiments: FrozenExperiments,
        val canGoBack: Boolean,
        val selectedAccount: MasterAccount?,
        val isAccountChangeAllowed: Boolean,
        val isRelogin: Boolean,
    ) : LoginUiState

    data class Challenge(
        val webCase: WebCaseNext<Boolean>,
        val uid: Uid,
    ) : LoginUiState

    /**
     * Carries no data, so a single shared instance serves every error.
     */
    object Error : LoginUiState

    data class Sloth(val params: SlothParams, val interactor: SlothUiInteractor): LoginUiState
}
