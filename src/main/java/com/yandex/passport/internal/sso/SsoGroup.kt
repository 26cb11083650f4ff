package com.yandex.passport.internal.sso

/**
 * The applications signed with one certificate, newest version first.
 */
data class SsoGroup(val applications: List<SsoApplication>)
