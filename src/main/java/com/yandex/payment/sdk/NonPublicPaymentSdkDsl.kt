package com.yandex.payment.sdk

/**
 * Marks the SDK's classes that are public only for its generated code, not for the apps.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class NonPublicPaymentSdkDsl
