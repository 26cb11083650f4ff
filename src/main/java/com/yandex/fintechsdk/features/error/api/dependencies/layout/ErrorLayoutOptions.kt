package com.yandex.fintechsdk.features.error.api.dependencies.layout

/**
 * Options for configuring error layout.
 */
public interface ErrorLayoutOptions {
    /**
     * True to show the error layout full-screen, otherwise false.
     */
    public val isFullScreen: Boolean
}
