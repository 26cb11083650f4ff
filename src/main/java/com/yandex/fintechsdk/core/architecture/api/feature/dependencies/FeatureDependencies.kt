package com.yandex.fintechsdk.core.architecture.api.feature.dependencies

/**
 * Marker interface for feature dependencies classes.
 */
interface FeatureDependencies
