/*
 * Auto-login modes, chosen through PassportAutoLoginProperties.Builder.setMode.
 */
package com.yandex.passport.api

public enum class PassportAutoLoginMode {
    EXACTLY_ONE_ACCOUNT,
    ONE_OR_MORE_ACCOUNT
}
