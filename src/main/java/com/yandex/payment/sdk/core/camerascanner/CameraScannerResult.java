/*
 * Declares no members, so any class can implement it and it acts only as a shared type.
 */
package com.yandex.payment.sdk.core.camerascanner;

public interface CameraScannerResult {
}
