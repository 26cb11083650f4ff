/*
 * Declares a memberless interface that camera card scanner providers return.
 */
package com.yandex.payment.sdk.core.camerascanner

internal interface CameraCardScanner
