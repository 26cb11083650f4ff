/*
 * An empty marker interface, marked deprecated, that declares no members.
 */
package com.yandex.passport.api

@Deprecated("This API will not be used in future")
public interface PassportPushTokenProvider
