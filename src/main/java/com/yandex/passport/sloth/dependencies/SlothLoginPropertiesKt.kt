/*
 * Lite registration is allowed only when the supported account types contain LITE.
 */
@file:JvmName("SlothLoginPropertiesKt")

package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.command.data.SlothAccountType

val SlothLoginProperties.isLiteRegistrationAllowed: Boolean
    get() = supportedAccountTypes.contains(SlothAccountType.LITE)
