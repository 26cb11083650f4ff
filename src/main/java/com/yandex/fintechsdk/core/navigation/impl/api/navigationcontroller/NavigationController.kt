package com.yandex.fintechsdk.core.navigation.impl.api.navigationcontroller

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.yandex.fintechsdk.core.navigation.api.FintechNavOptions

/**
 * Navigates the host's [NavController] by route names. A route is the label of a destination in
 * the controller's graph, nested graphs included. [onFinish] runs when there is nothing left to go
 * back to.
 */
class NavigationController(
    private val navController: NavController,
    private val onFinish: () -> Unit,
) {

    fun navigate(route: String, args: Map<String, Any?>, navOptions: FintechNavOptions?) {
        val destination = findDestination(route)
            ?: throw IllegalArgumentException("No destination for route $route")
        val bundle = bundleOf(*args.toList().toTypedArray())
        // A destination inside another feature's nested graph is reached through that graph,
        // which starts at it; the controller looks up ids only among the current graph's nodes.
        val parent = destination.parent
        val target = if (parent != null && parent != navController.graph && parent.startDestination == destination.id) parent else destination
        navController.navigate(target.id, bundle, navOptions?.toNavOptions())
    }

    fun navigateUp() {
        if (!navController.popBackStack()) {
            onFinish()
        }
    }

    private fun findDestination(route: String): NavDestination? = findDestination(navController.graph, route)

    private fun findDestination(graph: NavGraph, route: String): NavDestination? {
        if (graph.label == route) return graph
        for (destination in graph) {
            val found = if (destination is NavGraph) {
                findDestination(destination, route)
            } else {
                destination.takeIf { it.label == route }
            }
            if (found != null) return found
        }
        return null
    }

    /**
     * Navigation 2.3 keeps no saved back stacks, so restoreState and popUpToSaveState have no
     * counterpart here.
     */
    private fun FintechNavOptions.toNavOptions(): NavOptions {
        val builder = NavOptions.Builder().setLaunchSingleTop(singleTop)
        popUpToRoute?.let(::findDestination)?.let { builder.setPopUpTo(it.id, popUpToInclusive) }
        enterAnim?.let(builder::setEnterAnim)
        exitAnim?.let(builder::setExitAnim)
        popEnterAnim?.let(builder::setPopEnterAnim)
        popExitAnim?.let(builder::setPopExitAnim)
        return builder.build()
    }
}
