/*
 * Names the side that triggered an external error.
 */
package com.yandex.xplat.payment.sdk

enum class ExternalErrorTrigger {
    internal_sdk,
    mobile_backend,
    diehard,
    nspk,
    passport
}
