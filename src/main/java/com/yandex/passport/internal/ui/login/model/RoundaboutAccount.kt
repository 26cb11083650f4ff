/*
 * Models an entry of the roundabout account list: either a full MasterAccount or a child account
 * described only by its uid, parent name and display fields, which SelectChild sends back with
 * login properties.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid

internal sealed class RoundaboutAccount {

    data class CommonAccount(val masterAccount: MasterAccount) : RoundaboutAccount()

    data class ChildAccount(
        val uid: Uid,
        val parentName: String,
        val isChild: Boolean,
        val hasPlus: Boolean,
        val displayLogin: String,
        val primaryDisplayName: String,
        val publicName: String,
        val avatarUrl: CommonUrl?,
    ) : RoundaboutAccount()
}
