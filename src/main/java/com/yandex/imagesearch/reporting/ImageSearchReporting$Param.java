package com.yandex.imagesearch.reporting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parameter key names. Changing a value changes the logged key.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageSearchReporting$Param {

    String ADDITIONAL_INFO = "additionalInfo";
    String APPEARANCE = "appearance";
    String CAMERA_MODE = "cameraMode";
    String REQUEST_ID = "requestId";
    String TIMESTAMP = "timestamp";
    String ERROR = "error";
}
