/*
 * Gathers the five feature toggles into allFeatures and forwards manual enable or disable
 * overrides to FeatureFlagResolver. Of the five, only makePushGreatAgain is also exposed on its
 * own.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.FeatureFlagResolver

/**
 * Сущность, содержащая все фичи.
 */
class Features internal constructor(
    private val featureFlagResolver: FeatureFlagResolver,
    val makePushGreatAgain: MakePushGreatAgainFeature,
    private val roundabout: RoundaboutFeature,
    private val sloth: SlothFeature,
    private val challenge: ChallengeFeature,
    private val childrenInfo: ChildrenInfoFeature
) {
    /**
     * The list order is the order in which callers such as the debug screen see the features.
     */
    val allFeatures: List<Feature> = listOf<Feature>(makePushGreatAgain, roundabout, sloth, challenge, childrenInfo)

    internal fun setFeatureEnabled(feature: Feature, enabled: Boolean) =
        featureFlagResolver.setEnabled(feature, enabled)
}
