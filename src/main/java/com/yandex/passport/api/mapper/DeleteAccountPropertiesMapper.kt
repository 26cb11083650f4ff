/*
 * Builds the internal delete-account properties from the public ones, converting the uid, progress
 * settings and theme through the sibling mappers and passing additional parameters through
 * unchanged.
 */
package com.yandex.passport.api.mapper

import com.yandex.passport.api.PassportDeleteAccountProperties
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.ui.challenge.delete.DeleteAccountProperties

internal fun PassportDeleteAccountProperties.toDeleteAccountProperties(): DeleteAccountProperties {
    return DeleteAccountProperties(
        uid = uid.passportUidToUid(),
        progressProperties = progressProperties.toCommonProgressProperties(),
        theme = theme.toAppTheme(),
        additionalParams = additionalParams
    )
}
