/*
 * Variants a session can be asked to open. Login carries login properties and whether changing
 * account is allowed, with no preselected account and isRelogin true by default; the other three
 * each carry a URL and theme, and AccountUpgrade and ChildrenChallenge also carry a uid.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface SlothVariant {
    data class Login(
        val loginProperties: LoginProperties,
        val isAccountChangeAllowed: Boolean,
        val selectedAccount: MasterAccount? = null,
        val isRelogin: Boolean = true,
    ) : SlothVariant

    data class AccountUpgrade(
        val url: CommonUrl,
        val uid: Uid,
        val theme: PassportTheme,
    ) : SlothVariant

    data class Pedobear(
        val url: CommonUrl,
        val theme: PassportTheme,
    ) : SlothVariant

    data class ChildrenChallenge(
        val url: CommonUrl,
        val uid: Uid,
        val theme: PassportTheme,
    ) : SlothVariant
}
