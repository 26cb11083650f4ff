/*
 * Adds a sender-id token lookup that may return null.
 */
package com.yandex.passport.api

interface PassportFcmPushTokenProvider : PassportCommonPushTokenProvider {
	fun getToken2(senderId: String): String?
}
