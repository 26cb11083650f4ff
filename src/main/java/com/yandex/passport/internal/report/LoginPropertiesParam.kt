/*
 * Reports login properties through their log string, using the key "updated_login_properties" or
 * "login_properties" depending on the flag.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.toLogString

internal class LoginPropertiesParam(loginProperties: LoginProperties?, isUpdatedLoginProperties: Boolean = false) :
    Param {
    override val name = if (isUpdatedLoginProperties) "updated_login_properties" else "login_properties"
    /**
     * A null properties object is reported as the literal text "null" rather than being dropped.
     */
    override val value = loginProperties?.toLogString() ?: "null"
}
