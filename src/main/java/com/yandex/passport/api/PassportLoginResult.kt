/*
 * Deprecated login result exposing a nullable uid; its factory delegates Intent parsing to
 * Passport.createPassportLoginResult.
 */
package com.yandex.passport.api

import android.content.Intent


@Deprecated("")
interface PassportLoginResult {
	val uid: PassportUid?
	@Deprecated("")
	companion object Factory {
		fun fromIntent(intent: Intent): PassportLoginResult = Passport.createPassportLoginResult(intent)
	}
}
