package com.yandex.strannik.api.internal

import com.yandex.strannik.api.PassportLoginProperties

/**
 * The properties of the login flow.
 */
interface PassportLoginPropertiesInternal : PassportLoginProperties {
    /**
     * May be null, so callers must handle a missing package name.
     */
    val applicationPackageName: String?

    interface Builder : PassportLoginProperties.Builder
}
