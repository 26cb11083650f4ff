/*
 * Parses birthday strings through one shared formatter, giving null for null or unparseable input.
 */
package com.yandex.passport.internal.util

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Разбирает дату рождения в формате `yyyy-MM-dd`, при ошибке возвращает null.
 */
internal fun parseBirthday(value: String?): Date? {
    return if (value == null) {
        null
    } else {
        try {
            // SimpleDateFormat is not thread-safe, so access to the shared instance is serialized.
            synchronized(birthdayFormat) { birthdayFormat.parse(value) }
        } catch (e: ParseException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "Failed to parse birthday $value")
            }
            null
        }
    }
}

/**
 * Parsing uses the default locale and is lenient, so, for example, 2020-13-01 rolls over to
 * January 2021.
 */
private val birthdayFormat = SimpleDateFormat("yyyy-MM-dd")
