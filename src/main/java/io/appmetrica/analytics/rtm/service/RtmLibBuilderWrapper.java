/*
 * Wraps RTMLib's static newBuilder and upload calls in instance methods, so callers hold an object
 * that a subclass can replace. Each method passes its arguments straight through and returns the
 * library's result.
 */
package io.appmetrica.analytics.rtm.service;

import androidx.annotation.NonNull;

import com.yandex.browser.rtm.RTMLib;
import com.yandex.browser.rtm.RTMUploadResult;
import com.yandex.browser.rtm.RTMUploadScheduler;

public class RtmLibBuilderWrapper {

    @NonNull
    public RTMLib.Builder newBuilder(@NonNull final String projectName,
                                     @NonNull final String version,
                                     @NonNull final RTMUploadScheduler rtmUploadScheduler) {
        return RTMLib.newBuilder(projectName, version, rtmUploadScheduler);
    }


    public RTMUploadResult uploadEventAndWaitResult(@NonNull final String url) {
        return RTMLib.upload(url);
    }
}
