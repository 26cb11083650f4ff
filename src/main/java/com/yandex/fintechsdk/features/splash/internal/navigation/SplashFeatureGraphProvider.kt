/*
 * Supplies the splash feature's navigation graph by inflating the finsdk_splash_graph XML resource
 * with the given controller's inflater.
 */
package com.yandex.fintechsdk.features.splash.internal.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider
import com.yandex.fintechsdk.features.splash.R

internal class SplashFeatureGraphProvider : FeatureGraphProvider {

    /**
     * Each call inflates a new graph, and nothing is cached.
     */
    override fun createNavGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.xml.finsdk_splash_graph)
}
