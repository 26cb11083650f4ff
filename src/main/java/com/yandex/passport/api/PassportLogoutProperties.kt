package com.yandex.passport.api

import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl

interface PassportLogoutProperties {
	val headers: Map<String, String>
	val canLogoutOnDevice: Boolean
	val progressProperties: PassportProgressProperties
	val source: String?
	val theme: PassportTheme
	val uid: PassportUid
	interface Builder : PassportLogoutProperties {
		// build is declared nullable, unlike the login and filter builders, so callers must handle
		// null.
		fun build(): PassportLogoutProperties?

		/**
		 * Устанавливает Uid для logout.
		 *
		 * @param uid - uid аккаунта, который необходимо разлогинить.
		 * @return этот же объект
		 */
		fun setUid(uid: PassportUid): Builder

		/**
		 * Устанавливает тему.
		 *
		 * @param theme - тема
		 * @return этот же объект
		 */
		fun setTheme(theme: PassportTheme): Builder

		fun setLogoutOnDeviceAllowed(canLogoutOnDevice: Boolean): Builder
		companion object Factory {
			/**
			 * Each call returns a new PassportLogoutPropertiesImpl.Builder.
			 */
			fun create(): Builder = PassportLogoutPropertiesImpl.Builder()
		}
	}
}
