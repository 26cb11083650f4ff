package com.yandex.passport.internal.methods

import com.yandex.passport.internal.upgrader.UpgradeStatusRequestType

/**
 * Stores the request type ordinal under "request-type".
 */
internal object RequestTypeHandler : EnumHandler<UpgradeStatusRequestType>("request-type", UpgradeStatusRequestType::class)
