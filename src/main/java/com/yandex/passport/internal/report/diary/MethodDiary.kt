package com.yandex.passport.internal.report.diary

/**
 * The diary's own database operations, named in the error report when one fails.
 */
internal enum class MethodDiary(val value: String) {
    INSERT_METHOD("insert_method"),
    INSERT_PARAMETER("insert_parameter"),
}
