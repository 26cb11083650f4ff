package com.yandex.fintechsdk.core.analytics.impl.api.rum

/**
 * Configuration for RUM module
 */
public abstract class RumConfiguration
