/*
 * Supplies the Error feature's navigation graph by inflating its XML resource with the given
 * controller's inflater; ErrorModule adds an instance to the set of FeatureGraphProvider bindings.
 */
package com.yandex.fintechsdk.features.error.internal.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph

import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider
import com.yandex.fintechsdk.features.error.R

/**
 * Provider for Error feature navigation graph.
 */
internal class ErrorFeatureGraphProvider : FeatureGraphProvider {

    override fun createNavGraph(navController: NavController): NavGraph {
        val navInflater = navController.navInflater
        // A new graph is inflated on each call.
        return navInflater.inflate(R.xml.finsdk_error_graph)
    }
}
