/*
 * Bundles the authorized account with its LoginResult as one SlothResult, emitted after a
 * successful cookie login.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.LoginResult

internal data class SlothLoginResult(
    val account: MasterAccount,
    val loginResult: LoginResult,
) : SlothResult
