/*
 * Reads and writes FlagName by ordinal under key flag_name.
 */
package com.yandex.passport.internal.methods

internal object FlagNameHandler : EnumHandler<FlagName>("flag_name", FlagName::class)
