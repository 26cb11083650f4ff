/*
 * Defines the kinds of contextual panel. Favorites carries a removal action.
 */
package ru.yandex.rasp.ui.main.contextual

import java.lang.Runnable

sealed interface ContextualPanel {
    data class Favorites(val onRemove: () -> Unit) : ContextualPanel {
        companion object {
            /**
             * Lets Java callers pass a Runnable, which is wrapped as a Kotlin function.
             */
            @JvmStatic
            fun create(onRemove: Runnable): Favorites {
                return Favorites(onRemove::run)
            }
        }
    }
}
