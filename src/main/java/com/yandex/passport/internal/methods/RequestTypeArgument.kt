package com.yandex.passport.internal.methods

import com.yandex.passport.internal.upgrader.UpgradeStatusRequestType

/**
 * The value travels through RequestTypeHandler, which owns the bundle key.
 */
internal class RequestTypeArgument(requestType: UpgradeStatusRequestType) : HandlerArgument<UpgradeStatusRequestType>(RequestTypeHandler, requestType)
