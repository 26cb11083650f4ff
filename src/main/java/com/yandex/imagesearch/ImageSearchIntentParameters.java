/*
 * Turns the extras of a launching Intent into a value object of image search options and exposes
 * them through getters. parse() reads each option under its own "external.params." key and falls
 * back to a default for that option when the extra is missing. A null intent skips reading
 * altogether and yields defaultParameters(). Small helper readers handle the Serializable mode and
 * appearance, the booleans with their defaults, and the optional integer, which has to tell an
 * absent extra apart from a present one.
 */
package com.yandex.imagesearch;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.imagesearch.ImageSearchActivity.Mode;

import java.io.Serializable;

public class ImageSearchIntentParameters {
    /**
     * Used both when the mode extra is missing and by defaultParameters().
     */
    static final Mode defaultMode = Mode.CAMERA;
    static final ImageSearchAppearance defaultAppearance = ImageSearchAppearance.ALICE;

    @NonNull
    private final ImageSearchActivity.Mode mode;
    @NonNull
    private final ImageSearchAppearance appearance;
    /**
     * Stored as the raw string extra. Nothing here checks its value.
     */
    @Nullable
    private final String cameraMode;
    @Nullable
    private String requestId;
    @Nullable
    private final String scanArea;
    /**
     * Null means the max_image_side extra was absent. This is distinct from an extra that is
     * present and set to 0.
     */
    @Nullable
    private final Integer maxImageSide;
    private final boolean qrEnabled;
    private final boolean frontCameraEnabled;
    private final boolean lockscreen;
    private final boolean switchModesEnabled;
    @Nullable
    private final String captionDescription;
    private final boolean shouldReturnQrValue;
    @Nullable
    private final Uri imageUri;

    private ImageSearchIntentParameters(@NonNull ImageSearchActivity.Mode mode,
                                        @NonNull ImageSearchAppearance appearance,
                                        @Nullable String requestId,
                                        @Nullable String cameraMode,
                                        @Nullable String scanArea,
                                        @Nullable Integer maxImageSide,
                                        boolean qrEnabled,
                                        boolean frontCameraEnabled,
                                        boolean lockscreen,
                                        boolean switchModesEnabled,
                                        @Nullable String captionDescription,
                                        boolean shouldReturnQrValue,
                                        @Nullable Uri imageUri) {
        this.mode = mode;
        this.appearance = appearance;
        this.cameraMode = cameraMode;
        this.requestId = requestId;
        this.scanArea = scanArea;
        this.maxImageSide = maxImageSide;
        this.qrEnabled = qrEnabled;
        this.frontCameraEnabled = frontCameraEnabled;
        this.lockscreen = lockscreen;
        this.switchModesEnabled = switchModesEnabled;
        this.captionDescription = captionDescription;
        this.shouldReturnQrValue = shouldReturnQrValue;
        this.imageUri = imageUri;
    }

    /**
     * Reads params from intent.
     *
     * @param intent from which to read params
     * @return {@link ImageSearchIntentParameters}
     */
    @NonNull
    public static ImageSearchIntentParameters parse(@Nullable Intent intent) {
        // A null intent gets defaultParameters(), whose boolean defaults match the ones applied
        // below to missing extras.
        if (intent == null) {
            return defaultParameters();
        }

        // The helpers do not check the extra's type. The cast to Mode happens on this assignment,
        // so a Serializable of another type under this key would throw a ClassCastException here.
        Mode mode = readExtraOrDefault(intent, "external.params.mode", defaultMode);
        ImageSearchAppearance appearance =
            readExtraOrDefault(intent, "external.params.appearance", defaultAppearance);

        boolean isQrEnabled = readQrEnabled(intent);
        boolean isLockscreen = readLockscreen(intent);
        // Defaults to false when the extra is absent.
        boolean shouldReturnQrValue = intent.getBooleanExtra("external.params.should_return_qr_value", false);

        // The arguments must stay in constructor order. For example, a missing
        // switch_modes_enabled extra gives true, and the image URI is read as a Parcelable extra.
        return new ImageSearchIntentParameters(
            mode,
            appearance,
            intent.getStringExtra("external.params.request_id"),
            intent.getStringExtra("external.params.camera_mode"),
            intent.getStringExtra("external.params.scan_area"),
            readInteger(intent, "external.params.max_image_side"),
            isQrEnabled,
            readFrontCameraEnabled(intent),
            isLockscreen,
            readBooleanOrDefault(intent, "external.params.switch_modes_enabled", true),
            intent.getStringExtra("external.params.capture_description"),
            shouldReturnQrValue,
            intent.getParcelableExtra("external.params.image_uri")
        );
    }

    @Nullable
    private static Integer readInteger(@NonNull Intent intent, @NonNull String paramName) {
        // hasExtra is checked first because getIntExtra alone cannot tell a missing extra from one
        // set to 0. An absent extra gives null, and an extra of 0 gives 0.
        return intent.hasExtra(paramName) ? intent.getIntExtra(paramName, 0) : null;
    }

    @NonNull
    private static <S extends Serializable> S readExtraOrDefault(@NonNull Intent intent,
                                                                 @NonNull String paramName,
                                                                 @NonNull S defaultValue) {
        //noinspection unchecked
        S modeExtra = (S) readSerializable(intent, paramName);
        // Any null result, whether the extra is absent or explicitly null, is replaced by
        // defaultValue.
        return (modeExtra == null) ? defaultValue : modeExtra;
    }

    private static boolean readBooleanOrDefault(@Nullable Intent intent,
                                                @NonNull String param,
                                                boolean booleanDefaultValue) {
        // Accepts a null intent, although parse() calls it only with a non-null one.
        return intent != null ? intent.getBooleanExtra(param, booleanDefaultValue) : booleanDefaultValue;
    }

    @Nullable
    private static <S extends Serializable> S readSerializable(@NonNull Intent intent, @NonNull String name) {
        //noinspection unchecked
        return (S)intent.getSerializableExtra(name);
    }

    private static boolean readFrontCameraEnabled(@Nullable Intent intent) {
        return readBooleanOrDefault(intent, "external.params.is_front_camera_enabled", true);
    }

    private static boolean readLockscreen(@Nullable Intent intent) {
        return readBooleanOrDefault(intent, "external.params.is_lockscreen", false);
    }

    private static boolean readQrEnabled(@Nullable Intent intent) {
        return readBooleanOrDefault(intent, "external.params.is_qr_enabled", true);
    }

    /**
     * Used only for a null intent. Its booleans match the fallbacks parse() uses for missing
     * extras: QR, front camera and mode switching are on, while lockscreen and QR-value return are
     * off.
     */
    @NonNull
    private static ImageSearchIntentParameters defaultParameters() {
        return new ImageSearchIntentParameters(
            defaultMode, defaultAppearance, "", null, null, null,
            true, true, false, true, null, false, null
        );
    }

    @NonNull
    public ImageSearchAppearance getAppearance() {
        return appearance;
    }

    @Nullable
    public String getCameraMode() {
        return cameraMode;
    }

    @Nullable
    public String getCaptionDescription() {
        return captionDescription;
    }

    @Nullable
    public Uri getImageUri() {
        return imageUri;
    }

    @Nullable
    public Integer getMaxImageSide() {
        return maxImageSide;
    }

    @NonNull
    public Mode getMode() {
        return mode;
    }

    @Nullable
    public String getRequestId() {
        return requestId;
    }

    @Nullable
    public String getScanArea() {
        return scanArea;
    }

    public boolean isCropMode() {
        // True only for CROP, so the default CAMERA mode gives false.
        return getMode() == ImageSearchActivity.Mode.CROP;
    }

    public boolean isFrontCameraEnabled() {
        return frontCameraEnabled;
    }

    public boolean isLockscreen() {
        return lockscreen;
    }

    public boolean isQrEnabled() {
        return qrEnabled;
    }

    public boolean isSwitchModesEnabled() {
        return switchModesEnabled;
    }

    public boolean shouldReturnQrValue() {
        return shouldReturnQrValue;
    }
}
