/*
 * Describes the inputs of an ESIA bind request and a mutable builder for them. The factory builder
 * starts with the follow-system theme, and its other fields must be assigned before they are read.
 */
package com.yandex.passport.api

interface PassportEsiaBindProperties {
	val application: String
	val consumer: String
	val scope: String
	val theme: PassportTheme
	val uid: PassportUid
	interface Builder : PassportEsiaBindProperties {
		override var application: String
		override var consumer: String
		override var scope: String
		override var theme: PassportTheme
		override var uid: PassportUid
		/**
		 * Copies only theme and uid; null leaves the builder unchanged.
		 */
		fun copyFrom(properties: PassportEsiaBindProperties?): Builder {
			if (properties != null) {
				theme = properties.theme
				uid = properties.uid
			}
			return this
		}
		companion object Factory {
			fun create(): Builder = object : Builder {
				override lateinit var uid: PassportUid
				override var theme: PassportTheme = PassportTheme.FOLLOW_SYSTEM
				override lateinit var application: String
				override lateinit var consumer: String
				override lateinit var scope: String
			}
		}
	}
}
