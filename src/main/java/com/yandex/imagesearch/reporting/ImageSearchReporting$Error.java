package com.yandex.imagesearch.reporting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation is dropped at compile time and only these strings matter.
 * Renaming a value changes the error name that gets reported.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageSearchReporting$Error {

    String CAMERA_OPEN = "IMAGE_SEARCH_ERROR_CAMERA_OPEN";
    String CAMERA_PREVIEW = "IMAGE_SEARCH_ERROR_CAMERA_PREVIEW";
    String CAMERA_FOCUS = "IMAGE_SEARCH_ERROR_CAMERA_FOCUS";
    String CAMERA_ACCESS = "IMAGE_SEARCH_ERROR_CAMERA_ACCESS";
    String CAMERA_CAPTURE = "IMAGE_SEARCH_ERROR_CAMERA_CAPTURE";
    String SCALE_CAMERA = "IMAGE_SEARCH_ERROR_SCALE_CAMERA";
    String SCALE_GALLERY = "IMAGE_SEARCH_ERROR_SCALE_GALLERY";
    String GALLERY = "IMAGE_SEARCH_ERROR_GALLERY";
    String UPLOAD_TIMEOUT = "IMAGE_SEARCH_ERROR_UPLOAD_TIMEOUT";
    String UPLOAD_UNKNOWN_HOST = "IMAGE_SEARCH_ERROR_UPLOAD_UNKNOWN_HOST";
    String UPLOAD_INVALID_RESPONSE = "IMAGE_SEARCH_ERROR_UPLOAD_INVALID_RESPONSE";
    String UPLOAD_UNKNOWN = "IMAGE_SEARCH_ERROR_UPLOAD_UNKNOWN";
    String FRONT_CAMERA_CHECK = "IMAGE_SEARCH_ERROR_FRONT_CAMERA_CHECK";
}
