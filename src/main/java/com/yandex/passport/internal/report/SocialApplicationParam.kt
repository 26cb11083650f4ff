/*
 * Reports the application text unchanged under key "social_application_value".
 */
package com.yandex.passport.internal.report

class SocialApplicationParam(application: String) : Param {
    override val name: String = "social_application_value"
    override val value: String = application
}
