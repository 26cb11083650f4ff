/*
 * Callback receiving a preview session's lifecycle events: ready, ended and failed.
 */
package com.yandex.imagesearch.preview;

public interface PreviewSessionCallback {
    void onSessionEnded();

    void onSessionFailed();

    void onSessionReady();
}
