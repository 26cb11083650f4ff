package com.yandex.passport.internal

/**
 * Values the SDK declares in the manifest and shares with the system account manager.
 */
object ManifestConst {

    object AccountType {
        const val ACCOUNT_TYPE = "com.yandex.passport"

        @JvmStatic
        fun get(): String = ACCOUNT_TYPE
    }
}
