package com.yandex.passport.common.ui.compose.theme

/**
 * As a data class, two instances with the same flag compare equal.
 */
data class WhiteLabel(val isWhiteLabel: Boolean)
