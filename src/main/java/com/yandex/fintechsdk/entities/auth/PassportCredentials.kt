/*
 * Value-equal pair of client and secret identifiers, both held as plain strings.
 */
package com.yandex.fintechsdk.entities.auth

data class PassportCredentials(
    val clientId: String,
    val secretId: String
)
