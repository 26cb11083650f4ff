/*
 * Inflates the BDUI feature's navigation graph from its XML resource with the given controller's
 * inflater; every call builds a new NavGraph.
 */
package com.yandex.fintechsdk.features.bdui.internal.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider
import com.yandex.fintechsdk.features.bdui.R

/**
 * Provider for the BDUI feature navigation graph.
 */
internal class BduiFeatureGraphProvider : FeatureGraphProvider {

    override fun createNavGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.xml.finsdk_bdui_graph)
}
