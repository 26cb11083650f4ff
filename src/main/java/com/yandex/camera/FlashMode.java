/*
 * Each constant writes its auto-exposure mode, and in most cases a flash mode, into a
 * CaptureRequest.Builder. ON sets the auto-exposure mode to always flash and turns FLASH_MODE off,
 * leaving the firing to auto-exposure. OFF sets plain auto-exposure with FLASH_MODE off. TORCH
 * keeps plain auto-exposure and sets FLASH_MODE to torch.
 */
package com.yandex.camera;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

@Deprecated
@PublicApi
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public enum FlashMode {

    ON {
        @Override
        public void apply(@NonNull final CaptureRequest.Builder builder) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        }
    },
    OFF {
        @Override
        public void apply(@NonNull final CaptureRequest.Builder builder) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        }
    },
    TORCH {
        @Override
        public void apply(@NonNull final CaptureRequest.Builder builder) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
        }
    },
    /**
     * Only the auto-exposure mode is set here, so FLASH_MODE keeps whatever value the builder
     * already held.
     */
    AUTO {
        @Override
        public void apply(@NonNull final CaptureRequest.Builder builder) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
        }
    };

    public abstract void apply(@NonNull CaptureRequest.Builder builder);
}
