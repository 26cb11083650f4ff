/*
 * A single-method interface that supplies a device public key as a string, or null when there is
 * none.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge

fun interface DevicePubkeyProvider {

    fun getPubkey(): String?
}
