/*
 * The interface a user-menu activity uses to get its UI controller, its menu properties and its
 * requests processor.
 */
package com.yandex.passport.internal.ui.sloth.menu

import com.yandex.passport.internal.properties.UserMenuProperties

internal interface UserMenuActivityComponent {

    val uiController: UserMenuUiController

    val userMenuProperties: UserMenuProperties

    val userMenuRequestsProcessor: UserMenuRequestsProcessor
}
