/*
 * Picks the view group that overlays go on: the decor view of the deepest dialog fragment along
 * the chain of last-added fragments, or else the activity's decor view. Listeners are filed under
 * the id of whichever decor view is current when they are added or removed. Observers on the
 * activity and on dialog fragments report destruction by that id. This sends DETACH to that id's
 * listeners, or to all listeners when the activity's decor view goes.
 */
package flex.feature.flexoverlaycontroller.decorviewprovider

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class DecorViewProviderImpl(activity: Activity, activityLifecycle: Lifecycle) : DecorViewProvider {

    /**
     * Keyed by decor-view id, so a listener added while a dialog is shown lives under that
     * dialog's id.
     */
    private val listeners =
        mutableMapOf<Int, MutableList<(DecorViewLifecycle) -> Unit>>()
    private val handler = Handler(Looper.getMainLooper())
    private var activity: FragmentActivity? = null

    init {
        init(activity, activityLifecycle)
    }

    private inner class LifecycleObserver(private val decorViewId: Int) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            onViewDestroyed(decorViewId)
        }
    }

    private fun init(activity: Activity, lifecycle: Lifecycle) {
        if (activity.isActive()) {
            this.activity = activity as? FragmentActivity
            // Posted to the main looper, so the decor view used for the observer's id is resolved
            // after the current work, not during construction.
            handler.post {
                registerObserver(lifecycle)
            }
        } else {
            Timber.d("$activity is destroyed")
        }
    }

    private fun onViewDestroyed(id: Int) {
        // detachAll also clears every key, so no listener outlives the activity, while a dialog's
        // destroy drops only its own key.
        if (isActivityDecorView(id)) {
            detachAll()
        } else {
            detachAndRemove(id)
        }
    }

    override fun getDecorView(): ViewGroup? {
        val fragment = activity?.supportFragmentManager?.fragments?.lastOrNull()
        val (leafFragment, decorView) = findDecorHost(fragment, null, null)
        if (leafFragment != null && decorView != null) {
            // Every call registers another observer on the dialog fragment, so its destruction
            // reaches onViewDestroyed with that dialog's decor-view id.
            leafFragment.lifecycle.addObserver(LifecycleObserver(decorView.id))
        }
        return decorView ?: getActivityDecorView()
    }

    override fun addListener(listener: (DecorViewLifecycle) -> Unit) {
        getDecorView()?.let {
            listeners.getOrPut(it.id, ::mutableListOf).add(listener)
        }
    }

    override fun removeListener(listener: (DecorViewLifecycle) -> Unit) {
        getDecorView()?.let {
            listeners[it.id]?.remove(listener)
        }
    }

    private fun Activity.isActive(): Boolean {
        return !isDestroyed && !isFinishing
    }

    private fun isActivityDecorView(id: Int) = id == getActivityDecorView()?.id

    private fun getActivityDecorView(): ViewGroup? {
        return activity?.window?.decorView as? ViewGroup
    }

    private fun detachAll() {
        listeners.keys.toList().forEach(::notifyDetached)
        listeners.clear()
    }

    private fun detachAndRemove(decorViewId: Int) {
        notifyDetached(decorViewId)
        listeners.remove(decorViewId)
    }

    private fun notifyDetached(decorViewId: Int) {
        // The list is copied because a DETACH handler may remove itself, as the overlay
        // controller's hideOverlay does through removeListener.
        listeners[decorViewId]?.toList()?.forEach { listener ->
            listener(DecorViewLifecycle.DETACH)
        }
    }

    // Walks down the top-most child fragments and keeps the deepest dialog with its decor view.
    private fun findDecorHost(
        fragment: Fragment?,
        lastFragment: Fragment?,
        lastDecorView: ViewGroup?
    ): Pair<Fragment?, ViewGroup?> {
        return try {
            // Example: fragment A holds child dialog D, which holds plain fragment C; the walk
            // returns D with D's decor view, because C is not a dialog.
            val (leafFragment, decorView) = if (fragment is DialogFragment) {
                val dialogDecorView =
                    fragment.dialog?.window?.decorView as? ViewGroup
                if (dialogDecorView == null) {
                    lastFragment to lastDecorView
                } else {
                    fragment to dialogDecorView
                }
            } else {
                lastFragment to lastDecorView
            }
            val nextFragment =
                fragment?.childFragmentManager?.fragments?.lastOrNull()
            if (nextFragment != null) {
                findDecorHost(nextFragment, leafFragment, decorView)
            } else {
                leafFragment to decorView
            }
        } catch (exception: IllegalStateException) {
            lastFragment to lastDecorView
        }
    }


    private fun registerObserver(lifecycle: Lifecycle) {
        getDecorView()?.let {
            lifecycle.addObserver(LifecycleObserver(decorViewId = it.id))
        }
    }
}
