/*
 * Holds an optional command string inside a nested data class.
 */
package com.yandex.passport.api

class PassportUserMenuCommand {
    data class UserMenuCommand(
        val command: String?
    )
}
