/*
 * Login properties for the limited API, adding a required token string.
 */
package com.yandex.passport.api.limited

import com.yandex.passport.api.internal.PassportLoginPropertiesInternal

public interface PassportLimitedLoginProperties : PassportLoginPropertiesInternal {

    public val token: String
}
