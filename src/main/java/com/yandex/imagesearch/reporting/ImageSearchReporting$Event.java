package com.yandex.imagesearch.reporting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only the string values survive compilation. Changing one changes the reported event name.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageSearchReporting$Event {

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
