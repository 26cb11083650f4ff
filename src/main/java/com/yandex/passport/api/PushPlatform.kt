package com.yandex.passport.api

/**
 * Which push messaging service to use, one constant per provider.
 */
enum class PushPlatform {
    /**
     * Use Firebase Cloud Messaging
     */
    FCM,

    /**
     * Use Huawei Mobile Services
     */
    HMS,

    /**
     * Use RuStore
     */
    RuStore;
}
