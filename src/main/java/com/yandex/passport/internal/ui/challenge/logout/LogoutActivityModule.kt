/*
 * Reads the logout properties from the activity extras once, at construction, and keeps their uid
 * and progress properties, exposing only the latter.
 */
package com.yandex.passport.internal.ui.challenge.logout

import android.os.Bundle
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.ui.GenericActivityModule

class LogoutActivityModule(
    logoutActivity: LogoutActivity,
    extras: Bundle,
) : GenericActivityModule<LogoutActivity>(logoutActivity) {

    /**
     * Parsed eagerly in the constructor; the uid and progress fields below both come from this
     * single parsed value.
     */
    private val logoutProperties: PassportLogoutPropertiesImpl = PassportLogoutPropertiesImpl.fromBundle(extras)

    private val uid: PassportUidImpl = logoutProperties.uid

    val progressProperties: ProgressPropertiesImpl = logoutProperties.progressProperties
}
