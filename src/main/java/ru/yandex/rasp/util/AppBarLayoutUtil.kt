package ru.yandex.rasp.util

import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object AppBarLayoutUtil {

    /**
     * Emits the vertical offset of the app bar each time it moves; the listener is removed when
     * the collector stops.
     */
    @JvmStatic
    fun observeOffset(appBarLayout: AppBarLayout): Flow<Int> = callbackFlow {
        val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            trySend(verticalOffset)
        }
        appBarLayout.addOnOffsetChangedListener(listener)
        awaitClose { appBarLayout.removeOnOffsetChangedListener(listener) }
    }
}
