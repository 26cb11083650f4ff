/*
 * Mirrors the top of a FragmentBackStack into the fragment container. showFragment saves the
 * covered fragment's state, pushes the new entry and replaces the container. Back pops the top
 * entry and shows the new top, or calls onBackStackEmpty when nothing is left; by default that
 * finishes the activity.
 */
package com.yandex.passport.internal.ui.base

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentTransaction
import com.yandex.passport.R
import com.yandex.passport.internal.ui.BaseActivity

/**
 * An activity whose screens are fragments kept in a [FragmentBackStack]; back leaves the top
 * screen, and the activity finishes when none is left.
 */
open class BaseBackStackActivity : BaseActivity() {

    val fragmentBackStack = FragmentBackStack()

    @IdRes
    protected open val fragmentContainerId: Int = R.id.container

    fun showFragment(info: ShowFragmentInfo) {
        fragmentBackStack.peek()?.let { current ->
            current.fragment?.takeIf { it.isAdded }?.let { current.savedState = supportFragmentManager.saveFragmentInstanceState(it) }
        }
        fragmentBackStack.push(info)
        showTop(forward = true)
    }

    override fun onBackPressed() {
        fragmentBackStack.pop()
        if (fragmentBackStack.isEmpty()) {
            onBackStackEmpty()
        } else {
            showTop(forward = false)
        }
    }

    protected open fun onBackStackEmpty() {
        finish()
    }

    private fun showTop(forward: Boolean) {
        val entry = fragmentBackStack.peek() ?: return
        val transaction = supportFragmentManager.beginTransaction()
        if (entry.animationType == ShowFragmentInfo.AnimationType.SLIDE) {
            transaction.setTransition(if (forward) FragmentTransaction.TRANSIT_FRAGMENT_OPEN else FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
        }
        transaction.replace(fragmentContainerId, entry.requireFragment(), entry.className)
        // A transaction committed after state saving does not throw here, but the change may not
        // survive recreation.
        transaction.commitAllowingStateLoss()
    }
}
