package com.yandex.payment.sdk.ui.cardscanner;

import androidx.annotation.NonNull;

/**
 * Camera based card scanner.
 */
public interface CameraCardScanner {
    /**
     * Delivers a scan result
     */
    public abstract void deliverResult(@NonNull CameraScannerResult result);

    /**
     * Whether the scanner is available
     */
    public abstract boolean isAvailable();
}
