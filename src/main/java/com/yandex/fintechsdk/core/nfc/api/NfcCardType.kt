package com.yandex.fintechsdk.core.nfc.api

/**
 * Transport cards the controller can read a number from.
 */
enum class NfcCardType {
    TROIKA,
}
