/*
 * Lists known installation stores, each with a network name and the installer package name used to
 * match it; UNKNOWN serves as the fallback.
 */
package ru.yandex.rasp.core.appinfo.api

enum class InstallationStore(
    val networkName: String,
    val packageName: String
) {
    GOOGLE_PLAY("GOOGLE_PLAY", "com.android.vending"),
    HUAWEI_APP_GALLERY("HUAWEI_APP_GALLERY", "com.huawei.appmarket"),
    XIAOMI_STORE("XIAOMI_STORE", "com.xiaomi.mipicks"),
    SAMSUNG_STORE("SAMSUNG_STORE", "com.sec.android.app.samsungapps"),
    RU_STORE("RU_STORE", "ru.vk.store"),
    UNKNOWN("UNKNOWN", "")
}
