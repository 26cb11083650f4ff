package com.yandex.passport.api

import com.yandex.passport.internal.properties.LoginProperties

/**
 * An object that describes login activity properties.
 */
interface PassportLoginProperties {
	/**
	 * Both keys and values are nullable, so consumers must handle null entries.
	 */
	val additionalParams: Map<String?, String?>?
	val animationTheme: PassportAnimationTheme?
	val bindPhoneProperties: PassportBindPhoneProperties?
	val extras: Map<String?, String?>?
	val filter: PassportFilter?
	val isFinishAfterLogin: Boolean
	val isPhoneAuthAllowed: Boolean
	val isRegistrationEnabled: Boolean
	val isSkipRegistration: Boolean
	val login: String?
	val loginHint: String?
	val returnUrl: String?
	val screenOrientation: PassportScreenOrientation?
	val socialConfiguration: PassportSocialConfiguration?
	val socialRegistrationProperties: PassportSocialRegistrationProperties?
	val source: String?
	val theme: PassportTheme?
	val turboAuthParams: PassportTurboAuthParams?
	val uid: PassportUid?
	val visualProperties: PassportVisualProperties?
	val webAmProperties: PassportWebAmProperties?
	interface Builder : PassportLoginProperties {
		// Unlike the logout builder, build here is declared non-null.
		fun build(): PassportLoginProperties

		/**
		 * Sets the filter.
		 *
		 * @param filter the filter
		 */
		fun setFilter(filter: PassportFilter?)

		/**
		 * Sets the Social Reg properties.
		 *
		 * @param socialRegistrationProperties the SocialRegistrationProperties
		 */
		fun setSocialRegistrationProperties(socialRegistrationProperties: PassportSocialRegistrationProperties?)

		/**
		 * Sets the uid of the account to authorize.
		 *
		 * @param uid of account to authorize
		 */
		fun setUid(uid: PassportUid?)
		// The set* methods return Unit. The with* methods return the Builder so that calls can be
		// chained.
		fun setVisualProperties(visualProperties: PassportVisualProperties?)
		fun withFilter(filter: PassportFilter?): Builder
		fun withTheme(theme: PassportTheme?): Builder
		fun withTurboAuthParams(turboAuthParams: PassportTurboAuthParams?): Builder
		fun withUid(uid: PassportUid?): Builder
		fun withVisualProperties(visualProperties: PassportVisualProperties?): Builder
		companion object Factory {
			/**
			 * Each call returns a new LoginProperties.Builder. The Builder is itself a
			 * PassportLoginProperties, so it can be read before build.
			 */
			fun create(): Builder = LoginProperties.Builder()
		}
	}
}
