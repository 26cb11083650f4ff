package com.yandex.passport.common.network

/**
 * Данные отчета об ошибки бекенда.
 */
data class BackendErrorReportData(
    val innerError: String,
    val description: String? = null,
    val requestId: String? = null,
)
