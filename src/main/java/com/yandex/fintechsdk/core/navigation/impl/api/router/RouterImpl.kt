package com.yandex.fintechsdk.core.navigation.impl.api.router

import android.os.Handler
import android.os.Looper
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
    private val mainHandler = Handler(Looper.getMainLooper())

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
        // Features navigate from their coroutines; the navigation controller runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { execute(command) }
            return
        }
        val controller = navigationController
        if (controller != null) {
            command(controller)
        } else {
            pendingCommands.addLast(command)
        }
    }
}
