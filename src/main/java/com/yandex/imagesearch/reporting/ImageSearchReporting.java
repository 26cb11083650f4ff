package com.yandex.imagesearch.reporting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names of the events, errors and parameter keys that image search reports.
 */
public final class ImageSearchReporting {

    /**
     * SOURCE retention means the annotation is dropped at compile time and only these strings matter.
     * Renaming a value changes the error name that gets reported.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Error {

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

    /**
     * Only the string values survive compilation. Changing one changes the reported event name.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {

        String CAPTURE = "IMAGE_SEARCH_CAPTURE";
        String GALLERY = "IMAGE_SEARCH_GALLERY";
        String STARTED_CROP = "IMAGE_SEARCH_STARTED_CROP";
        String STARTED_CAMERA = "IMAGE_SEARCH_STARTED_CAMERA";
        String STARTED_EXTERNAL_SHARE = "IMAGE_SEARCH_STARTED_EXTERNAL_SHARE";
        String UPLOAD_STARTED_CROP = "IMAGE_SEARCH_UPLOAD_STARTED_CROP";
        String UPLOAD_STARTED_CAMERA = "IMAGE_SEARCH_UPLOAD_STARTED_CAMERA";
        String UPLOAD_STARTED_GALLERY = "IMAGE_SEARCH_UPLOAD_STARTED_GALLERY";
        String UPLOAD_COMPLETED = "IMAGE_SEARCH_UPLOAD_COMPLETED";
        String QR_HIDE = "IMAGE_SEARCH_QR_HIDE";
        String QR_SHOW = "IMAGE_SEARCH_QR_SHOW";
        String QR_ACTION = "IMAGE_SEARCH_QR_ACTION";
        String AUTO_SHOT_CAPTURE = "IMAGE_SEARCH_AUTO_SHOT_CAPTURE";
    }

    /**
     * Parameter key names. Changing a value changes the logged key.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Param {

        String ADDITIONAL_INFO = "additionalInfo";
        String APPEARANCE = "appearance";
        String CAMERA_MODE = "cameraMode";
        String REQUEST_ID = "requestId";
        String TIMESTAMP = "timestamp";
        String ERROR = "error";
    }
}
