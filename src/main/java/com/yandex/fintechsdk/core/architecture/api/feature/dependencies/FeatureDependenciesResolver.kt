package com.yandex.fintechsdk.core.architecture.api.feature.dependencies

/**
 * Interface for `Dependencies` objects injection through the Fragment hierarchy.
 */
interface FeatureDependenciesResolver {
    /**
     * Found by findFeatureDependenciesResolver via parent fragments, then the activity.
     */
    val featureDependencies: FeatureDependencies
}
