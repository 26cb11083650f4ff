/*
 * reset() shows the smart-rate dialog through the given fragment's parent fragment manager under a
 * fixed tag.
 */
package ru.yandex.rasp.ui.main.search

import androidx.fragment.app.Fragment
import ru.yandex.rasp.navigation.ITripSearchRouter
import ru.yandex.rasp.ui.view.SmartRateDialogFragment

class TripSearchRouter(
    private val fragment: Fragment
) : ITripSearchRouter {

    override fun reset() {
        SmartRateDialogFragment.newInstance()
            .show(fragment.parentFragmentManager, "SmartRateDialogFragment")
    }
}
