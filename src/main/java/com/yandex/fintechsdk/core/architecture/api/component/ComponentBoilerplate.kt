/*
 * Walks up from the fragment's parent, never the fragment itself, and returns the first
 * FeatureDependenciesResolver, else the hosting activity.
 */
package com.yandex.fintechsdk.core.architecture.api.component

import androidx.fragment.app.Fragment
import com.yandex.fintechsdk.core.architecture.api.feature.dependencies.FeatureDependenciesResolver

fun Fragment.findFeatureDependenciesResolver(): FeatureDependenciesResolver {
    var fragment = parentFragment

    while (fragment != null) {
        if (fragment is FeatureDependenciesResolver) {
            return fragment
        }
        fragment = fragment.parentFragment
    }

    // requireActivity throws if the fragment is detached, and the cast throws if the activity is
    // not a resolver.
    return requireActivity() as FeatureDependenciesResolver
}
