/*
 * Maps parameter rules in both directions between the data-model and public API types. It copies
 * the value and translates the sign case by case, so INCLUDE and EXCLUDE keep their meaning either
 * way.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.PassportParameterRule
import com.yandex.passport.data.models.ParameterRule

internal fun ParameterRule.toPassportParameterRule(): PassportParameterRule = when (sign) {
    ParameterRule.Sign.INCLUDE -> PassportParameterRule(PassportParameterRule.Sign.INCLUDE, value)
    ParameterRule.Sign.EXCLUDE -> PassportParameterRule(PassportParameterRule.Sign.EXCLUDE, value)
}

internal fun PassportParameterRule.toParameterRule(): ParameterRule = when (sign) {
    PassportParameterRule.Sign.INCLUDE -> ParameterRule(ParameterRule.Sign.INCLUDE, value)
    PassportParameterRule.Sign.EXCLUDE -> ParameterRule(ParameterRule.Sign.EXCLUDE, value)
}
