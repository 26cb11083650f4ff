/*
 * Read-only social-registration properties: an optional message, an optional uid, and an empty
 * Builder type.
 */
package com.yandex.strannik.api

interface PassportSocialRegistrationProperties {
    val message: String?
    val uid: PassportUid?

    interface Builder

}
