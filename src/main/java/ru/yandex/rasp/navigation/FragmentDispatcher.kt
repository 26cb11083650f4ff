/*
 * Runs fragment replace transactions only while the host activity is resumed. Otherwise it queues
 * them and replays them in order on the next resume, so commit() is never called while the
 * activity is paused or stopped. Queued items hold factories, so each fragment is created only
 * when its transaction actually runs.
 */
package ru.yandex.rasp.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.LinkedList

class FragmentDispatcher(private val host: FragmentActivity) {

    /**
     * First in, first out: items are added at the tail and removed from the head.
     */
    private val pendingTransactions = LinkedList<TransactionItem>()

    init {
        host.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Drains the whole queue in one resume, and each item replaces its container's
                // content, so if several items target one container only the last one queued stays
                // shown.
                while (pendingTransactions.isNotEmpty()) {
                    replaceFragment(pendingTransactions.remove())
                }
            }
        })
    }

    private fun replaceFragment(transactionItem: TransactionItem) {
        host.supportFragmentManager.beginTransaction()
            .replace(transactionItem.containerViewId, transactionItem.fragmentCreateInstanceFunc())
            .commit()
    }

    fun dispatchTransaction(transactionItem: TransactionItem) {
        if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            replaceFragment(transactionItem)
        } else {
            pendingTransactions.add(transactionItem)
        }
    }

    data class TransactionItem(
        val containerViewId: Int,
        val fragmentCreateInstanceFunc: () -> Fragment
    )
}
