/*
 * A contract for building a navigation graph bound to a given NavController.
 */
package com.yandex.fintechsdk.core.architecture.api.feature.graph

import androidx.navigation.NavController
import androidx.navigation.NavGraph

interface FeatureGraphProvider {

    fun createNavGraph(navController: NavController): NavGraph
}
