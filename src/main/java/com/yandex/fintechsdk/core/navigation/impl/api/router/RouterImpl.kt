package com.yandex.fintechsdk.core.navigation.impl.api.router

import com.yandex.fintechsdk.core.navigation.api.FintechNavOptions
import com.yandex.fintechsdk.core.navigation.api.Router
import com.yandex.fintechsdk.core.navigation.impl.api.navigationcontroller.NavigationController

/**
 * The router features navigate through. Commands given before the activity attaches its
 * [NavigationController] wait and run, in order, once it is attached.
 */
class RouterImpl : Router {

    private var navigationController: NavigationController? = null
    private val pendingCommands = ArrayDeque<(NavigationController) -> Unit>()

    fun attachNavigationController(navigationController: NavigationController) {
        this.navigationController = navigationController
        while (pendingCommands.isNotEmpty()) {
            pendingCommands.removeFirst().invoke(navigationController)
        }
    }

    fun detachNavigationController() {
        navigationController = null
    }

    override fun toScreen(route: String, args: Map<String, Any?>, navOptions: FintechNavOptions?) {
        execute { it.navigate(route, args, navOptions) }
    }

    override fun navigateUp() {
        execute { it.navigateUp() }
    }

    private fun execute(command: (NavigationController) -> Unit) {
        val controller = navigationController
        if (controller != null) {
            command(controller)
        } else {
            pendingCommands.addLast(command)
        }
    }
}
