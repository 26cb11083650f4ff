/*
 * Converts the plus-devices properties into the internal UI properties, mapping uid and theme and
 * copying service, brand and the force-show flag as they are.
 */
package com.yandex.passport.api.mapper

import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.properties.ManagingPlusDevicesPropertiesImpl
import com.yandex.passport.internal.ui.sloth.plusdevices.ManagingPlusDevicesProperties

internal fun ManagingPlusDevicesPropertiesImpl.toManagingPlusDevicesProperties(): ManagingPlusDevicesProperties =
    ManagingPlusDevicesProperties(
        uid = uid.passportUidToUid(),
        theme = theme.toAppTheme(),
        service = service,
        brand = brand,
        isForceShow = isForceShow
    )
