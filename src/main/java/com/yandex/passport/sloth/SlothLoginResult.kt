package com.yandex.passport.sloth

import com.yandex.passport.common.account.CommonAccount
import com.yandex.passport.common.core.Uid
import com.yandex.passport.sloth.data.SlothLoginAction

/**
 * Emitted once the host has authorized the cookie the page finished with.
 */
data class SlothLoginResult(
    val uid: Uid,
    val account: CommonAccount,
    val action: SlothLoginAction,
    val additionalAction: String?,
) : SlothResult
