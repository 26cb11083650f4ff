/*
 * Marker interface with no members; implementers gain only the type itself.
 */
package com.yandex.passport.api.limited

public interface PassportTwoFactorOtpProvider
