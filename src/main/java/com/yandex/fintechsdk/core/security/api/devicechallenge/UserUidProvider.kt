/*
 * Supplies the current user's uid as a string, or null.
 */
package com.yandex.fintechsdk.core.security.api.devicechallenge

interface UserUidProvider {
    fun getUserUid(): String?
}
