package com.yandex.passport.api

/**
 * Available variants for the identifier hint.
 */
enum class PassportIdentifierHintVariant {
	/**
	 * Ask for login or phone.
	 */
	LOGIN_OR_PHONE,  /**
	 * Ask for login.
	 */
	LOGIN,  /**
	 * Ask for phone.
	 */
	PHONE
}
