/*
 * Lets a view model hand a lifecycle observer to its screen.
 */
package ru.yandex.rasp.ui.tickets.cards

import ru.yandex.rasp.base.ui.ScreenLifecycleObserver

interface IScreenLifecycleViewModel {
    val screenLifecycleObserver: ScreenLifecycleObserver
}
