@file:JvmName("CookiesKt")

package com.dorvivex.darkside.cookies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

/**
 * Density-independent pixels to pixels, by the system display metrics.
 */
fun dp(value: Int): Int = sizeInt(value)

fun Int.dpToPx(): Int = sizeInt(this)

val Int.dp: Int get() = sizeInt(this)

/**
 * The getter of a write-only property: reading it is a mistake.
 */
fun noGetter(): Nothing = throw UnsupportedOperationException("This property has no getter")

/**
 * The entries whose value is not null, in their order.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>

fun <T> T.toResult(): Result<T> = Result.success(this)

fun <T> T.asResult(): Result<T> = Result.success(this)

fun <T> fail(exception: Throwable): Result<T> = Result.failure(exception)

/**
 * Throws an [IllegalStateException] with [message]; for `?:` on a value that must be there.
 */
fun fail(message: String): Nothing = throw IllegalStateException(message)

/**
 * An explicit intent for [target] carrying [extras] (none when null).
 */
fun Context.intent(target: Class<*>, extras: Bundle? = null): Intent =
    Intent(this, target).apply {
        if (extras != null) {
            putExtras(extras)
        }
    }

inline fun <reified T : Any> intentFor(context: Context, extras: Bundle? = null): Intent =
    context.intent(T::class.java, extras)

/**
 * A set of view attributes applied in code.
 */
class Style<V : View>(private val style: V.() -> Unit) {
    fun applyTo(view: V) {
        view.style()
    }
}
