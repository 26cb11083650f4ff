package com.yandex.passport.common.common

/**
 * What the backend is told about the host application.
 */
interface ApplicationDetailsProvider {
    /**
     * The id the application signs in under: the package name set in the SDK's properties, or the
     * installed package's.
     */
    val applicationId: String

    /**
     * The installed package's name.
     */
    val packageName: String

    /**
     * The package name set in the SDK's properties, if any.
     */
    val applicationPackageName: String?

    /**
     * The version set in the SDK's properties, or the installed version name.
     */
    val applicationVersion: String?

    /**
     * The installed version code.
     */
    val buildNumber: Long
}
