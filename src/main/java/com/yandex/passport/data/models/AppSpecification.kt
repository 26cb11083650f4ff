/*
 * Describes an app by an optional AM version rule, app version rule and app id list.
 */
package com.yandex.passport.data.models

data class AppSpecification(
    val amVersion: VersionRule?,
    val appVersion: VersionRule?,
    val appId: List<String>?,
)
