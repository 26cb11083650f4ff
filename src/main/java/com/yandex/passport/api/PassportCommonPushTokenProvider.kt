/*
 * Supplies a push platform and a token that may be null.
 */
package com.yandex.passport.api

public interface PassportCommonPushTokenProvider {
    public val platform: PushPlatform

    public val token: String?
}
