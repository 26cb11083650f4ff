/*
 * Parcelable settings for the accounts list: show mode, title visibility, whether adding an
 * account is offered, and branding, each with the constructor default shown.
 */
package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountListBranding
import com.yandex.passport.api.AccountListShowMode
import com.yandex.passport.api.PassportAccountListProperties
import kotlinx.parcelize.Parcelize

/**
 * How the list of accounts is shown on the login screens.
 */
@Parcelize
data class AccountListProperties(
    override val showMode: AccountListShowMode = AccountListShowMode.FULLSCREEN,
    override val isTitleVisible: Boolean = true,
    override val isAddAccountAllowed: Boolean = true,
    override val branding: AccountListBranding = AccountListBranding.Yandex,
) : PassportAccountListProperties, Parcelable {

    companion object {
        /**
         * Returns the argument itself when it already is this class; otherwise it copies the four
         * interface values into a new instance.
         */
        fun from(properties: PassportAccountListProperties): AccountListProperties =
            properties as? AccountListProperties ?: AccountListProperties(
                properties.showMode, properties.isTitleVisible, properties.isAddAccountAllowed, properties.branding,
            )
    }
}
