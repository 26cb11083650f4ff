package com.yandex.passport.internal.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.Stack

/**
 * The screens of a back-stack activity, newest on top. The activity shows the top entry's fragment;
 * an entry whose fragment was destroyed makes a new one from its callable, with the state saved
 * when it was covered.
 */
class FragmentBackStack {

    private val entries = Stack<BackStackEntry>()

    private val listeners = ArrayList<OnBackStackChangedListener>()

    fun interface OnBackStackChangedListener {
        fun onBackStackChanged(backStack: FragmentBackStack)
    }

    class BackStackEntry internal constructor(
        private val fragmentCallable: java.util.concurrent.Callable<Fragment>,
        val className: String,
        val addToBackStack: Boolean,
        val animationType: ShowFragmentInfo.AnimationType,
    ) : LifecycleObserver {

        var savedState: Fragment.SavedState? = null

        var fragment: Fragment? = null
            private set

        /**
         * The fragment to show: the live one, or a new one from the callable with the saved state.
         */
        fun requireFragment(): Fragment = fragment ?: fragmentCallable.call().also { created ->
            savedState?.let { created.setInitialSavedState(it) }
            fragment = created
            created.lifecycle.addObserver(this)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onViewCreated() {
            savedState = null
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onViewDestroy() {
            fragment?.lifecycle?.removeObserver(this)
            fragment = null
        }
    }

    /**
     * A screen that does not go to the back stack replaces the top one.
     */
    fun push(info: ShowFragmentInfo) {
        if (!entries.isEmpty() && !entries.peek().addToBackStack) {
            entries.pop()
        }
        entries.push(BackStackEntry(info.fragmentCallable, info.className, info.addToBackStack, info.animationType))
        notifyChanged()
    }

    fun pop(): BackStackEntry? {
        if (entries.isEmpty()) {
            return null
        }
        val entry = entries.pop()
        notifyChanged()
        return entry
    }

    fun peek(): BackStackEntry? = if (entries.isEmpty()) null else entries.peek()

    fun isEmpty(): Boolean = entries.isEmpty()

    fun size(): Int = entries.size

    fun clear() {
        entries.clear()
        notifyChanged()
    }

    fun addOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        listeners.add(listener)
    }

    fun removeOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        listeners.remove(listener)
    }

    private fun notifyChanged() {
        // A listener may remove itself while being called.
        for (listener in ArrayList(listeners)) {
            listener.onBackStackChanged(this)
        }
    }
}
