/*
 * Holds the set-current screen's parameters and converts the public properties object into them.
 * The conversion maps the API uid, theme and progress properties to their common counterparts.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import com.yandex.passport.api.mapper.toAppTheme
import com.yandex.passport.api.mapper.toCommonProgressProperties
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.properties.SetCurrentAccountPropertiesImpl

/**
 * The set-current screen's parameters; a null uid asks to clear the current account.
 */
internal data class SetCurrentAccountProperties(
    val uid: Uid?,
    val theme: AppTheme,
    val progressProperties: ProgressProperties,
)

/**
 * A missing uid stays null instead of failing, and a null uid is the request to clear the current
 * account.
 */
internal fun toSetCurrentAccountProperties(properties: SetCurrentAccountPropertiesImpl): SetCurrentAccountProperties =
    SetCurrentAccountProperties(
        uid = properties.uid?.passportUidToUid(),
        theme = properties.theme.toAppTheme(),
        progressProperties = properties.progressProperties.toCommonProgressProperties(),
    )
