package com.yandex.fintechsdk.core.analytics.impl.api.errorbooster

/**
 * Provider for project name in error booster
 */
public interface ErrorBoosterProjectNameProvider {

    /**
     * @return reporter project name
     */
    public fun get(): String
}
