/*
 * Builds and installs the navigation graph for the payment-kit nav host, then links the
 * component's router to that same controller. setUpNavigation inflates the base graph, adds one
 * destination per enabled feature, picks the start destination by its label, and then sets the
 * graph. registerNavigation wraps the controller so that a finish publishes the activity
 * finisher's current result. Both methods look up the host fragment through the fragment manager,
 * so the nav host must already be present in it.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.yandex.fintechsdk.core.navigation.impl.api.navigationcontroller.NavigationController
import com.yandex.fintechsdk.flows.payment.kit.R
import com.yandex.fintechsdk.flows.payment.kit.databinding.FinsdkActivityPaymentKitBinding
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitComponent

internal class NavigationSetupHelper(
    private val binding: FinsdkActivityPaymentKitBinding,
    private val component: PaymentKitComponent,
    private val viewModel: PaymentKitViewModel
) {

    private fun FragmentManager.findNavController(): NavController {
        return findNavHostFragment().navController
    }

    private fun FragmentManager.findNavHostFragment(): NavHostFragment {
        // The cast throws if no fragment is found under the host view's id or if that fragment is
        // not a NavHostFragment.
        return findFragmentById(binding.paymentKitHost.id) as NavHostFragment
    }

    fun setUpNavigation(fragmentManager: FragmentManager): NavController {
        val navController = fragmentManager.findNavController()
        val navDaemonGraph = navController.navInflater.inflate(R.xml.finsdk_payment_kit_graph)

        // Filling navgraph with features' destinations
        navController.apply {
            // Add all element from enabledFeatures as destination
            component.getEnabledFeatures().forEach { feature ->
                navDaemonGraph.addDestination(feature.createNavGraph(this))
            }

            val startDestination = viewModel.startDestination
            // first throws NoSuchElementException when no destination has that label. With the
            // view model's value, this is the destination labelled splash.
            navDaemonGraph.startDestination = navDaemonGraph.first { it.label == startDestination }.id

            // The graph is set last, so the controller opens it at the start destination chosen
            // above.
            graph = navDaemonGraph
        }
        return navController
    }

    fun registerNavigation(fragmentManager: FragmentManager) {
        val navigationController = NavigationController(
            fragmentManager.findNavController(),
            onFinish = {
                val result = component.activityFinisher.getResult()
                component.activityFinisher.publish(result)
            },
        )
        // onFinish publishes the same result that the bottom sheet's swipe-down dismissal
        // publishes.
        component.router.attachNavigationController(navigationController)
    }
}
