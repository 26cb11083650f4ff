/*
 * Groups four item models under one enclosing class: a singleton with no data and three immutable
 * data classes that each describe one account for display. The data classes get equals, hashCode
 * and copy from all of their constructor properties.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.RoundaboutAccount

/**
 * Declares no members of its own. The nested types are not inner, so they are built without any
 * RoundaboutItem instance and share no common supertype.
 */
class RoundaboutItem {
    /**
     * Carries no data, so one shared instance serves every use.
     */
    object AddNew

    data class ChildInfoAccount(
        val childAccount: RoundaboutAccount.ChildAccount,
        val loginProperties: LoginProperties,
        val primaryDisplayName: String,
        val displayLogin: String,
        val avatarUrl: CommonUrl?,
        val hasPlus: Boolean,
    )

    /**
     * Unlike ChildInfoAccount, displayLogin may be null here, and the item can also hold a second
     * name and an optional delete message.
     */
    data class DefaultAccount(
        val masterAccount: MasterAccount,
        val primaryDisplayName: String,
        val secondaryDisplayName: String?,
        val displayLogin: String?,
        val avatarUrl: CommonUrl?,
        val hasPlus: Boolean,
        val variant: AccountVariant,
        val deleteMessageOverride: String?,
    )

    /**
     * Apart from its MasterAccount, it keeps only a phone string and an optional delete message,
     * with no name or avatar.
     */
    data class Phonish(
        val masterAccount: MasterAccount,
        val phone: String,
        val deleteMessageOverride: String?,
    )
}
