/*
 * Wraps a fragment as a function that returns that same fragment on each call.
 */
package com.yandex.payment.divkit.select

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
